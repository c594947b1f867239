/*
 * Shows a POI's pictures full screen in a swipeable pager. The "wzapoi" extra carries a
 * semicolon-separated picture list, and each entry becomes one page whose image Glide loads. When
 * "type" is 1 the entry is used as a full URL, and then the "index" extra picks the first page
 * shown; otherwise the entry is appended to a fixed server path. A row of small indicator views is
 * added, one per picture.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.bean.WzaPoiInfo;
import cn.org.calravex.rongchang.widget.ZoomImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShowWZAPoiImageActivity extends BaseActivity {
    private ViewPager viewPager;
    private ViewGroup group;
    private PagerAdapter adapter;
    private ImageView imageView;
    private ImageView[] imageViews;
    private List<String> imageUrls = new ArrayList<>();
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_wzapoi_image);
        // Without this extra, no views are looked up and the pager gets no adapter.
        WzaPoiInfo wzaPoiInfo = (WzaPoiInfo) getIntent().getSerializableExtra("wzapoi");
        type = getIntent().getIntExtra("type", -1);
        if (wzaPoiInfo != null) {
            String tpmc = wzaPoiInfo.getTpmc();
            if (!TextUtils.isEmpty(tpmc)) {
                // For example, "a.jpg;b.jpg" gives two pages, while an empty or missing list
                // leaves zero pages; Arrays.asList returns a fixed-size list backed by the array.
                imageUrls = Arrays.asList(tpmc.split(";"));
            }
            // initView must run first, because initPointer adds views to group and initEvent uses
            // viewPager.
            initView();
            initPageAdapter();
            initPointer();
            initEvent();
        }

    }

    private void initEvent() {
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new GuidePageChangeListener());
        if (type == 1) {
            int index = getIntent().getIntExtra("index", -1);
            // -1 means the index is absent; the jump skips the scroll animation.
            if (index != -1) {
                viewPager.setCurrentItem(index, false);
            }
        }

    }

    private void initPageAdapter() {
        LayoutInflater inflater = LayoutInflater.from(this);
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page view that instantiateItem returned.
                container.removeView((View) object);

            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {

                // Each page is inflated fresh, filled, added to the container and returned as its
                // own key, which isViewFromObject compares by identity.
                View rootView = LayoutInflater.from(ShowWZAPoiImageActivity.this).inflate(R.layout.img_wza_big, null);

                ZoomImageView imageView = (ZoomImageView) rootView.findViewById(R.id.imgview);
                String s;
                if (type == 1) {
                    s = imageUrls.get(position);
                } else {
                    s = "http://images.example:8011/imgserver/wza/1500/" + imageUrls.get(position);
                }
                Glide.with(ShowWZAPoiImageActivity.this).load(s).into(imageView);
                container.addView(rootView);
                return rootView;
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {

                return arg0 == arg1;
            }
        };
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        group = (ViewGroup) findViewById(R.id.viewGroup);
    }

    private void initPointer() {

        // One 25 x 25 pixel view with 20 pixels of side padding per picture; no drawable is set on
        // them here.
        imageViews = new ImageView[imageUrls.size()];
        for (int i = 0; i < imageViews.length; i++) {
            imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(25, 25));
            imageView.setPadding(20, 0, 20, 0);
            imageViews[i] = imageView;
            group.addView(imageViews[i]);
        }
    }

    public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int pos) {
            for (int i = 0; i < imageViews.length; i++) {
            }
        }
    }
}
