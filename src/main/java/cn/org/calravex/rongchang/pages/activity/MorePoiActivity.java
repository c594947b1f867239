/*
 * Builds a search screen from two sources. Each small-text TextView inside the static llMore tree
 * opens BaiduPoiListActivity with its text as tag_name. Each entry of a cached or fetched category
 * list becomes a cell in rows of three that open WzaPoiListActivity. onCreate reads the from,
 * latlng and baidu extras, wires the static labels, then loads the categories and draws the rows;
 * a network fetch redraws the rows from its callback. Every tap first speaks the chosen label
 * through TtsManager.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.SharedPreferencesManager;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseWzaCateList;
import cn.org.calravex.rongchang.base.utils.BaseUtil;
import cn.org.calravex.rongchang.bean.WzaCateInfo;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多页面关键词搜索
 *
 */
public class MorePoiActivity extends BaseActivity {

    /**
     * Holds the static search labels that setOnclick walks and wires.
     */
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.root_view_wza)
    LinearLayout wzaRootView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Pixel size equal to 12sp; TextViews larger than this are treated as headings and get no
     * listener.
     */
    private int textSize;
    /**
     * Both are passed on to WzaPoiListActivity and stay null when the launching intent lacks the
     * latlng or baidu extras.
     */
    private LatLng latlng;
    private MapStatus mapStatus;

    /**
     * Null until the cache or the server fills it; loadWzaCateView draws nothing while it is null
     * or empty.
     */
    private List<WzaCateInfo> mWZACateInfoList; // 类别结果集

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_poi);
        ButterKnife.bind(this);
        findViewById(R.id.view_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin("返回");
                finish();
            }
        });
        // Calling equals on the constant keeps a missing from extra from throwing; any other value
        // leaves the layout's own title.
        if ("Main".equals(getIntent().getStringExtra("from"))) {
            tvTitle.setText("搜索周边");
        }
        latlng = getIntent().getParcelableExtra("latlng");
        // The extra read under the key baidu is forwarded to the category list under the key map.
        mapStatus = getIntent().getParcelableExtra("baidu");
        // This must be set before setOnclick runs below, because the click wiring compares against
        // it.
        textSize = BaseUtil.sp2px(this, 12);
        // Each direct child is walked recursively, so TextViews nested in inner layouts get
        // listeners too.
        int childCount = llMore.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = llMore.getChildAt(i);
            setOnclick(view);
        }
        initWzaCateList();  // 获取类别列表
        // If the list came from the cache it is drawn here; if a fetch was started instead,
        // onBaseNext calls this method again once data arrives.
        loadWzaCateView();
    }


    /**
     * removeAllViews comes first so that a second call, such as the one from onBaseNext, replaces
     * the rows rather than adding to them.
     */
    private void loadWzaCateView() {
        wzaRootView.removeAllViews();
        if (mWZACateInfoList != null && mWZACateInfoList.size() > 0) {
            // The loop works on a copy, so it sees the list exactly as it stood when drawing
            // began.
            final List<WzaCateInfo> wzaCateInfos = new ArrayList<>();
            for (int i = 0; i < mWZACateInfoList.size(); i++) {
                wzaCateInfos.add(mWZACateInfoList.get(i));
            }
            // 每行显示三个类别
            for (int i = 0; i < wzaCateInfos.size(); i++) {
                // The index also moves forward inside the body, so each pass takes up to three
                // items. With 7 categories, passes start at 0, 3 and 6, and the last row fills
                // only cate1.
                View view = LayoutInflater.from(this).inflate(R.layout.row_view_wzacate, null);
                TextView cate1 = (TextView) view.findViewById(R.id.tv_cate1);
                TextView cate2 = (TextView) view.findViewById(R.id.tv_cate2);
                TextView cate3 = (TextView) view.findViewById(R.id.tv_cate3);
                final WzaCateInfo wzaCateInfo1 = wzaCateInfos.get(i);
                cate1.setText(wzaCateInfo1.getName());
                // Only categories flagged isShow get a listener; the others are drawn grey and do
                // nothing when tapped.
                if (wzaCateInfo1.isShow()) {
                    cate1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MorePoiActivity.this, WzaPoiListActivity.class);
                            // Location extras are added only when latlng is set; mapStatus goes
                            // along with it and may itself be null.
                            if (latlng != null) {
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("latlng", latlng);
                                bundle.putParcelable("map", mapStatus);
                                intent.putExtras(bundle);
                            }
                            TtsManager.getInstance().speakYuyin(wzaCateInfo1.getName());
                            // The category code is sent as search_key, and the name as
                            // searchKeyName.
                            intent.putExtra("search_key", wzaCateInfo1.getCode());
                            intent.putExtra("searchKeyName", wzaCateInfo1.getName());
                            startActivity(intent);
                        }
                    });
                } else {
                    cate1.setTextColor(0xFF999999);
                }

                // This guard keeps i within the list. When the list runs out, cate2 and cate3 keep
                // whatever the row layout gives them and get no listener.
                if (i + 1 < wzaCateInfos.size()) {
                    i++;
                    final WzaCateInfo wzaCateInfo2 = wzaCateInfos.get(i);
                    cate2.setText(wzaCateInfo2.getName());
                    if (wzaCateInfo2.isShow()) {
                        cate2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MorePoiActivity.this, WzaPoiListActivity.class);
                                if (latlng != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("latlng", latlng);
                                    bundle.putParcelable("map", mapStatus);
                                    intent.putExtras(bundle);
                                }
                                TtsManager.getInstance().speakYuyin(wzaCateInfo2.getName());
                                intent.putExtra("search_key", wzaCateInfo2.getCode());
                                intent.putExtra("searchKeyName", wzaCateInfo2.getName());
                                startActivity(intent);
                            }
                        });
                    } else {
                        cate2.setTextColor(0xFF999999);
                    }
                }
                // Same bounds check for the third cell, which uses the already advanced index.
                if (i + 1 < wzaCateInfos.size()) {
                    i++;
                    final WzaCateInfo wzaCateInfo3 = wzaCateInfos.get(i);
                    cate3.setText(wzaCateInfo3.getName());
                    if (wzaCateInfo3.isShow()) {
                        cate3.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MorePoiActivity.this, WzaPoiListActivity.class);
                                if (latlng != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("latlng", latlng);
                                    bundle.putParcelable("map", mapStatus);
                                    intent.putExtras(bundle);
                                }
                                TtsManager.getInstance().speakYuyin(wzaCateInfo3.getName());
                                intent.putExtra("search_key", wzaCateInfo3.getCode());
                                intent.putExtra("searchKeyName", wzaCateInfo3.getName());
                                startActivity(intent);
                            }
                        });
                    } else {
                        cate3.setTextColor(0xFF999999);
                    }
                }
                // Rows are appended in list order, one per pass of the loop.
                wzaRootView.addView(view);
            }
        }
    }

    /**
     * Depth-first walk: ViewGroups recurse into their children, TextViews get a search listener,
     * and any other view is left alone.
     */
    private void setOnclick(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup layout = (ViewGroup) view;
            int count = layout.getChildCount();
            for (int i = 0; i < count; i++) {
                setOnclick(layout.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            final TextView textView = (TextView) view;
            // getTextSize returns pixels, the same unit as textSize.
            int viewTextSize = (int) textView.getTextSize();
            // 大号文字为标题，不可点击
            if (viewTextSize > textSize) {
                // A label of exactly 12sp is not larger than the threshold, so it stays clickable.
                return;
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is read at click time, so whatever the label shows then is what
                    // gets spoken and searched.
                    TtsManager.getInstance().speakYuyin(textView.getText().toString());
                    Intent intent = new Intent(MorePoiActivity.this, BaiduPoiListActivity.class);
                    intent.putExtra("tag_name", textView.getText().toString());
                    startActivity(intent);
                }
            });

        }
    }


    /**
     * The cached JSON under "KEY_WZA_CATElIST" wins. The server is asked only when it is empty,
     * and the response is then kept in the field alone and the rows are rebuilt from it.
     */
    public void initWzaCateList() {
        // An empty or missing cache value starts the request; otherwise the cached JSON is parsed
        // by Gson into a list of WzaCateInfo.
        String strWzaCateList = new SharedPreferencesManager(this).getString("KEY_WZA_CATElIST");
        if (!TextUtils.isEmpty(strWzaCateList)) {
            mWZACateInfoList = new Gson().fromJson(strWzaCateList, new TypeToken<List<WzaCateInfo>>() {
            }.getType());
        } else {
            ApiClient.wzaCateList(new BaseObserver<ResponseBase<ResponseWzaCateList>>(this) {
                @Override
                protected boolean isNeedProgressDialog() {
                    // The fetch runs in the background without a progress dialog.
                    return false;
                }

                @Override
                protected void onBaseNext(ResponseBase<ResponseWzaCateList> responseBase) {
                    // If any level of the response is null, the list stays as it was and no rows
                    // are redrawn.
                    if (responseBase != null && responseBase.getData() != null && responseBase.getData().lst != null) {
                        mWZACateInfoList = responseBase.getData().lst;
                        loadWzaCateView();
                    }
                }

                @Override
                protected void onBaseError(Throwable e) {

                }

                @Override
                protected String getTitleMsg() {
                    return null;
                }
            });
        }

    }
}
