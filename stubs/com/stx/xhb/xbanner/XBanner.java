// Stand-in for XBanner (com.stx.xhb.xbanner), which no registry here serves: a banner showing one
// item at a time in a ViewPager; the user swipes between items. Each item's view is inflated from
// the layout given to setBannerData and filled by the app's XBannerAdapter (which sets the title
// and image in it); a tap on an item is reported to the OnItemClickListener.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;

import java.util.Collections;
import java.util.List;

public class XBanner extends FrameLayout {
    private final ViewPager pager;
    private int layoutRes;
    private List<? extends BaseBannerInfo> items = Collections.emptyList();
    private XBannerAdapter itemLoader;
    private OnItemClickListener clickListener;

    /** Fills the view of the item model (a BaseBannerInfo) at position. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows items, each in a view inflated from layoutRes; starts at the first. */
    public void setBannerData(int layoutRes, List<? extends BaseBannerInfo> items) {
        this.layoutRes = layoutRes;
        this.items = items;
        pager.setAdapter(new ItemPagerAdapter());
    }

    /** Sets the item filler; views already made are made again with it. */
    public void loadImage(XBannerAdapter itemLoader) {
        this.itemLoader = itemLoader;
        if (pager.getAdapter() != null) {
            pager.setAdapter(new ItemPagerAdapter());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    private class ItemPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(getContext()).inflate(layoutRes, container, false);
            BaseBannerInfo model = items.get(position);
            if (itemLoader != null) {
                itemLoader.loadBanner(XBanner.this, model, view, position);
            }
            view.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(XBanner.this, model, v, position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
