/*
 * Shows a bottom sheet with details of one point of interest: its name, its distance, a stored
 * address or a geocoded city, a status text, a horizontal strip of images and a favorite toggle.
 * The caller builds it with a WzaPoiInfo, can set a floor name, registers an OnClickListener and
 * then shows it. onCreate sizes the window, and initView fills the views and wires the buttons
 * once. Start, end and search taps go back to the caller through the listener. Error reports,
 * login, image viewing and favorites are handled here. Favorites use three ApiClient calls whose
 * callbacks set the favorite button's icon and tag.
 */
package cn.org.calravex.rongchang.pages.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.baidu.GeoCoderUtil;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.common.ViewUtil;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.AppException;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.request.RequestAddFavorties;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseSelectFavorites;
import cn.org.calravex.rongchang.base.utils.StringUtil;
import cn.org.calravex.rongchang.bean.IndoorPoiInfo;
import cn.org.calravex.rongchang.bean.WzaPoiInfo;
import cn.org.calravex.rongchang.pages.activity.CommitErrorActivity;
import cn.org.calravex.rongchang.pages.activity.LoginActivity;
import cn.org.calravex.rongchang.pages.activity.MorePoiActivity;
import cn.org.calravex.rongchang.pages.activity.ShowWZAPoiImageActivity;
import cn.org.calravex.rongchang.pages.adapter.WZAPoiImgAdapter;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * The two data constructors differ only in which info field they set. initView reads mWzaPoiInfo
 * alone, so a dialog built from IndoorPoiInfo stops in initView right after the view lookups.
 */
public class CommonPoiDialog extends Dialog {
    private TextView viewPoiStart;
    private TextView viewPoiEnd;
    private Context mContext;
    private WzaPoiInfo mWzaPoiInfo;
    private IndoorPoiInfo mIndoorPoiInfo;
    private boolean mIsStart;
    private boolean mIsEnd;
    /**
     * Read once in initView. When it is empty, the start and end labels get fixed texts and
     * mIsStart/mIsEnd are ignored, so set it before the dialog is shown.
     */
    private String mCurrFloorName;

    public CommonPoiDialog setCurrFloorName(String currFloorName) {
        mCurrFloorName = currFloorName;
        return this;
    }


    /**
     * viewPoiStart is assigned in initView, which runs from onCreate, so this and setEnd need the
     * dialog to have been shown first. The text set here replaces whatever label initView chose.
     */
    public CommonPoiDialog setStart(String start) {
        viewPoiStart.setText(start);
        return this;
    }

    public CommonPoiDialog setEnd(String end) {
        viewPoiEnd.setText(end);
        return this;
    }

    public CommonPoiDialog(Context context) {
        super(context);
    }

    /**
     * Stores the point and whether it is already the route start or end. These flags choose the
     * label texts only when a floor name is set.
     */
    public CommonPoiDialog(Context context, int themeResId, WzaPoiInfo info, boolean isStart, boolean isEnd) {
        super(context, themeResId);
        mContext = context;
        mWzaPoiInfo = info;
        mIsStart = isStart;
        mIsEnd = isEnd;
    }

    public CommonPoiDialog(Context context, int themeResId, IndoorPoiInfo info, boolean isStart, boolean isEnd) {
        super(context, themeResId);
        mContext = context;
        mIndoorPoiInfo = info;
        mIsStart = isStart;
        mIsEnd = isEnd;
    }

    protected CommonPoiDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_idoor_poi);
        // Full-width panel anchored to the bottom of the screen
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = WindowManager.LayoutParams.FILL_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.alpha = 1f;
        getWindow().setAttributes(wl);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        TextView tvPoiName = findViewById(R.id.tv_poi_name);
        TextView tvPoiDistance = findViewById(R.id.tv_poi_distance);
        TextView tvPoiCity = findViewById(R.id.tv_poi_city);
        TextView tvFloor = findViewById(R.id.tv_floor);
        TextView tvGlAddress = findViewById(R.id.tv_gl_address);
        TextView tvGlName = findViewById(R.id.tv_gl_name);
        TextView tvWszt = findViewById(R.id.tv_wszt);
        viewPoiStart = findViewById(R.id.view_poi_start);
        viewPoiEnd = findViewById(R.id.view_poi_end);
        TextView searchPoi = findViewById(R.id.search_poi);
        View btnCommitError = findViewById(R.id.btn_commit_error);
        View llMore = findViewById(R.id.ll_more);
        View llCommit = findViewById(R.id.ll_commit);
        View llMain = findViewById(R.id.ll_main);
        ImageView btnFavorites = findViewById(R.id.btn_favorites);

        // With a null point, the view lookups above still run but nothing below does, so the
        // labels keep their layout text and no button responds.
        if (mWzaPoiInfo == null) {
            return;
        }
        tvPoiName.setText(StringUtil.formatStr(mWzaPoiInfo.getWbmName()));
        String distancestr;
        // Distances below 1000 are shown whole with an M suffix, and larger ones in kilometres
        // with at most one decimal. For example, 456.7 gives 457M and 1530 gives 1.5KM. 2000 gives
        // 2KM, because the # pattern drops a trailing zero.
        if (mWzaPoiInfo.getDistance() < 1000) {
            distancestr = new DecimalFormat("#").format(mWzaPoiInfo.getDistance()) + "M";
        } else {
            distancestr = new DecimalFormat("#.#").format(mWzaPoiInfo.getDistance() / 1000.0) + "KM";
        }
        tvPoiDistance.setVisibility(View.VISIBLE);
        tvPoiDistance.setText(distancestr);
        tvWszt.setText("\u5b8c\u635f\u72b6\u6001\uff1a" + mWzaPoiInfo.getWsztStr());

        // The favorite state is fetched only for a logged-in user. Until the response arrives, the
        // button's tag stays unset, and the click handler treats that as not favorited.
        if (TianjinAccessibilityApplication.getInstance().isLogin()) {
           selectFavorites(String.valueOf(mWzaPoiInfo.getGid()),btnFavorites);
        }


        // This button and llCommit open the same error-report screen with the point's id and its
        // jd/wd coordinates as strings. Without a logged-in user, both open the login screen
        // instead; llCommit also speaks a prompt first.
        btnCommitError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TianjinAccessibilityApplication.getInstance().isLogin()) {
                    Intent intent = new Intent(mContext, CommitErrorActivity.class);
                    intent.putExtra("poiId", mWzaPoiInfo.getWbm());
                    intent.putExtra("lo", mWzaPoiInfo.getJd() + "");
                    intent.putExtra("la", mWzaPoiInfo.getWd() + "");
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }


            }
        });

        llCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin("\u4e0a\u62a5");
                if (TianjinAccessibilityApplication.getInstance().isLogin()) {
                    Intent intent = new Intent(mContext, CommitErrorActivity.class);
                    intent.putExtra("poiId", mWzaPoiInfo.getWbm());
                    intent.putExtra("lo", mWzaPoiInfo.getJd() + "");
                    intent.putExtra("la", mWzaPoiInfo.getWd() + "");
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }


            }
        });

        // Does nothing without a listener. Otherwise it speaks the button's current label and
        // passes the listener an unstarted MorePoiActivity intent that carries the point's
        // lat/lon, so the caller decides whether to start it.
        searchPoi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {

                    TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.search_poi, CommonPoiDialog.this));
                    Intent i = new Intent(mContext, MorePoiActivity.class);
                    i.putExtra("from", "Main");
                    Bundle b = new Bundle();
                    b.putParcelable("latlng", new LatLng(mWzaPoiInfo.getLat(), mWzaPoiInfo.getLon()));
                    i.putExtras(b);
                    onClickListener.onSearch(i);
                }
            }
        });

        btnFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin("\u6536\u85cf");
                if (!TianjinAccessibilityApplication.getInstance().isLogin()) {
                    Toast.makeText(mContext, "\u8bf7\u5148\u767b\u5f55", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The tag holds the current favorite state
                if (Boolean.TRUE.equals(btnFavorites.getTag())) {
                    removeFavorites(String.valueOf(mWzaPoiInfo.getGid()), btnFavorites);
                } else {
                    addFavorites(mWzaPoiInfo, btnFavorites);
                }
            }
        });

        // Without a stored address, resolve the city from the coordinates
        if (!TextUtils.isEmpty(mWzaPoiInfo.getGlAddress())) {
            tvGlAddress.setVisibility(View.VISIBLE);
            tvGlAddress.setText(StringUtil.formatStr(mWzaPoiInfo.getGlAddress()));
            // The city comes from getXzmc only when an address is stored; otherwise it is resolved
            // below.
            tvPoiCity.setText(StringUtil.formatStr(mWzaPoiInfo.getXzmc()));
        } else {
            tvGlAddress.setVisibility(View.GONE);
            // OnSuccess replaces the city text with the resolved address. On failure the city view
            // keeps its layout text.
            GeoCoderUtil.getInstance().LatToAddress(new LatLng(mWzaPoiInfo.getLat(), mWzaPoiInfo.getLon()), new GeoCoderUtil.OnGetGeoCodeResult() {
                @Override
                public void OnSuccess(PoiInfo info) {
                    tvPoiCity.setText(StringUtil.formatStr(info.getAddress()));
                }

                @Override
                public void OnFail() {
                }
            });

        }

        if (!TextUtils.isEmpty(mWzaPoiInfo.getGlName())) {
            tvGlName.setVisibility(View.VISIBLE);
            tvGlName.setText(StringUtil.formatStr(mWzaPoiInfo.getGlName()));
        } else {
            tvGlName.setVisibility(View.GONE);
        }

        final RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // tpmc holds image paths separated by semicolons. Without it the list gets no adapter, but
        // btnExpand below still toggles the list's visibility.
        String tpmc = mWzaPoiInfo.getTpmc();
        if (!TextUtils.isEmpty(tpmc)) {
            final String[] tupianlj = tpmc.split(";");
            final WZAPoiImgAdapter adapter = new WZAPoiImgAdapter(mContext, Arrays.asList(tupianlj), new WZAPoiImgAdapter.Listener() {
                @Override
                public void onPoiItemClick(String image, int position) {
                    // Every image opens the same viewer with the whole point; the tapped image and
                    // its position are not passed on.
                    Intent intent = new Intent(mContext, ShowWZAPoiImageActivity.class);
                    intent.putExtra("wzapoi", mWzaPoiInfo);
                    mContext.startActivity(intent);
                }
            });

            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }

        View btnExpand = findViewById(R.id.btn_expand);
        btnExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView.getVisibility() == View.GONE) {
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });

        if (mWzaPoiInfo !=null ) {
            // Without a floor name, both labels take fixed texts. With one, each label depends on
            // whether the point is already the start or the end.
            if(TextUtils.isEmpty(mCurrFloorName)) {
                viewPoiStart.setText("\u4ece\u8fd9\u91cc\u51fa\u53d1");
                viewPoiEnd.setText("\u5230\u8fd9\u91cc\u53bb");
            }else {
                if (mIsStart) {
                    viewPoiStart.setText("\u53d6\u6d88\u8d77\u70b9");
                } else {
                    viewPoiStart.setText("\u8bbe\u4e3a\u8d77\u70b9");
                }

                if (mIsEnd) {
                    viewPoiEnd.setText("\u53d6\u6d88\u7ec8\u70b9");
                } else {
                    viewPoiEnd.setText("\u8bbe\u4e3a\u7ec8\u70b9");
                }
            }

        }

        // Like search, start and end taps are ignored until a listener is set. They speak the
        // label's current text before calling the listener.
        viewPoiStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_poi_start, CommonPoiDialog.this));
                    onClickListener.onStart();
                }
            }
        });
        viewPoiEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_poi_end, CommonPoiDialog.this));
                    onClickListener.onEnd();
                }
            }
        });

    }


    /**
     * On success the button shows the normal icon and its tag becomes false, so the next tap adds
     * the favorite again. An error leaves both the icon and the tag unchanged.
     */
    private void removeFavorites(String gid, ImageView btnFavorites) {
        ApiClient.removeFavorites(gid, new BaseObserver<ResponseBase>(mContext) {
            @Override
            protected void onBaseNext(ResponseBase baseResponse) {
                Toast.makeText(mContext, "\u53d6\u6d88\u6536\u85cf\u6210\u529f", Toast.LENGTH_SHORT).show();
                btnFavorites.setImageResource(R.mipmap.ic_shoucang_normal);
                btnFavorites.setTag(false);
            }


            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException exception = (AppException) e;
                }
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

        });
    }

    /**
     * The initial icon and tag come from the server's isSelected flag. true gives the selected
     * icon and tag true, and false gives the normal icon and tag false.
     */
    private void selectFavorites(String gid, ImageView btnFavorites) {
        ApiClient.selectFavorites(gid, new BaseObserver<ResponseBase<ResponseSelectFavorites>>(mContext) {
            @Override
            protected void onBaseNext(ResponseBase<ResponseSelectFavorites> baseResponse) {
                ResponseSelectFavorites responseSelectFavorites = baseResponse.getData();
                if (responseSelectFavorites.isSelected()) {
                    btnFavorites.setImageResource(R.mipmap.ic_shoucang_select);
                    btnFavorites.setTag(true);
                } else {
                    btnFavorites.setImageResource(R.mipmap.ic_shoucang_normal);
                    btnFavorites.setTag(false);
                }
            }


            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException exception = (AppException) e;
                }
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

        });
    }

    /**
     * Builds the request from the point: its gid as the position id, the first image path as the
     * url, and its name, stored address and floor. For a tpmc of a.jpg;b.jpg the url is a.jpg, and
     * it is null when tpmc is empty. On success the icon and tag switch to favorited.
     */
    private void addFavorites(WzaPoiInfo wzaPoiInfo, ImageView btnFavorites) {
        RequestAddFavorties requestAddFavorties = new RequestAddFavorties();
        requestAddFavorties.latitude = wzaPoiInfo.getLat();
        requestAddFavorties.longitude = wzaPoiInfo.getLon();
        requestAddFavorties.positionId = String.valueOf(wzaPoiInfo.getGid());
        String tpmc = wzaPoiInfo.getTpmc();
        String url = null;
        if (!TextUtils.isEmpty(tpmc)) {
            final String[] tupianlj = tpmc.split(";");
            if (tupianlj != null) {
                if (tupianlj.length > 0) {
                    url = tupianlj[0];
                }
            }

        }
        requestAddFavorties.positionUrl = url;
        requestAddFavorties.positionName = wzaPoiInfo.getWbmName();
        requestAddFavorties.positionAddress = wzaPoiInfo.getGlAddress();
        requestAddFavorties.positionDescription = "";
        requestAddFavorties.positionFloor = wzaPoiInfo.getSslc();

        ApiClient.addFavorites(requestAddFavorties, new BaseObserver<ResponseBase>(mContext) {
            @Override
            protected void onBaseNext(ResponseBase baseResponse) {
                Toast.makeText(mContext, "\u6dfb\u52a0\u6536\u85cf\u5939\u6210\u529f", Toast.LENGTH_SHORT).show();
                btnFavorites.setImageResource(R.mipmap.ic_shoucang_select);
                btnFavorites.setTag(true);

            }


            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException exception = (AppException) e;
                }
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

        });
    }

    /**
     * Handlers read this field at tap time, so it may be set before or after show. Until it is
     * set, search, start and end do nothing.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private OnClickListener onClickListener;

    /**
     * Callbacks for taps the dialog does not handle itself. onSearch receives a prepared intent,
     * which the dialog never starts on its own.
     */
    public interface OnClickListener {
        void onSearch(Intent intent);

        void onStart();

        void onEnd();
    }
}
