/*
 * Runs a Baidu map screen for finding accessibility facilities. It centres on a place or facility
 * passed in the launch intent or picked on search screens, draws facility markers for the visible
 * bounds, and opens bottom dialogs for whatever is tapped. Finished map moves steer the indoor
 * side by zoom. From 17 a city-wide indoor tile layer appears; from 19 the nearest venue is
 * fetched and a floor switcher is built, and checking a floor swaps in that venue's own tile layer
 * and sets mCurrFloorName. That field switches modes: while it is empty, long presses
 * reverse-geocode outdoor places and route buttons open the outdoor planner; once it is set,
 * facility searches are filtered by floor, map taps query indoor POIs, and start and end picks
 * request an indoor route drawn as dotted segments. A street-view button pins a marker at the
 * screen centre, looks up a nearby panorama on a worker thread and shows its thumbnail through
 * panoHandler.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.baidu.GeoCoderUtil;
import cn.org.calravex.rongchang.baidu.IndoorUtils;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.SharedPreferencesManager;
import cn.org.calravex.rongchang.base.common.ViewUtil;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.AppException;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.request.RequestAddFavorties;
import cn.org.calravex.rongchang.base.network.request.RequestGetIndoorShopList;
import cn.org.calravex.rongchang.base.network.request.RequestIndoorRoutePlan;
import cn.org.calravex.rongchang.base.network.request.RequestSearchAccessibility;
import cn.org.calravex.rongchang.base.network.request.RequestSearchIndoorPoiInfo;
import cn.org.calravex.rongchang.base.network.request.RequestWZASummary;
import cn.org.calravex.rongchang.base.network.response.IndoorPoiInfoResponse;
import cn.org.calravex.rongchang.base.network.response.IndoorRoutePlanResponse;
import cn.org.calravex.rongchang.base.network.response.IndoorShopList;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseSearchWzxPoiMerge;
import cn.org.calravex.rongchang.base.network.response.ResponseSelectFavorites;
import cn.org.calravex.rongchang.base.network.response.ResponseWZASummary;
import cn.org.calravex.rongchang.base.network.response.ResponseWzaCateList;
import cn.org.calravex.rongchang.base.utils.BaseUtil;
import cn.org.calravex.rongchang.base.utils.CustomDistanceUtil;
import cn.org.calravex.rongchang.base.utils.DrawUtil;
import cn.org.calravex.rongchang.base.utils.StringUtil;
import cn.org.calravex.rongchang.bean.ChangeFloorInfo;
import cn.org.calravex.rongchang.bean.IndoorInfo;
import cn.org.calravex.rongchang.bean.IndoorPoiInfo;
import cn.org.calravex.rongchang.bean.IndoorRoutePlanStep;
import cn.org.calravex.rongchang.bean.MegerCenter;
import cn.org.calravex.rongchang.bean.SearchPoiInfo;
import cn.org.calravex.rongchang.bean.WzaCateInfo;
import cn.org.calravex.rongchang.bean.WzaPoiInfo;
import cn.org.calravex.rongchang.pages.adapter.WZASummaryAdapter;
import cn.org.calravex.rongchang.pages.dialog.CommonPoiDialog;

import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.lbsapi.tools.CoordinateConverter;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TileOverlay;
import com.baidu.mapapi.map.TileOverlayOptions;
import com.baidu.mapapi.map.UrlTileProvider;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.Glide;
import com.example.library.AutoFlowLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    /**
     * Message code for viewHandler. Handling it hides the floor switcher and empties
     * mCurrFloorName, which puts facility searches, map taps, long presses and route buttons back
     * into outdoor mode.
     */
    private static final int WHAT_VIEW_HANDLER_HIDE_CHANGE_FLOOR = 200;
    private MapView mMapView;
    private BaiduMap mBaiduMap;

    @BindView(R.id.rg_wzacate)
    RadioGroup rgWZACate;

    @BindView(R.id.view_wzacate)
    View viewWZACate;

    @BindView(R.id.rg_change_floor)
    RadioGroup radioGroupChangeFloor;

    @BindView(R.id.dialog_indoor_route_navi)
    View viewIndoorRoutePlanNavi;

    /**
     * Category code sent as the wbm filter of every facility search. It is set from the tag of the
     * checked category button, and the first button of the bar carries an empty code.
     */
    private String mCurrWbm = "";
    /**
     * Name of the selected floor of the current venue. Empty means outdoor mode.
     * loadSignIdoorAndTitleOverlay sets it and the viewHandler message clears it. Facility
     * searches, indoor POI lookups, route requests, the long-press result and the facility
     * dialog's route buttons all read it.
     */
    private String mCurrFloorName = "";
    /**
     * Street-view pin at the map centre. While it is non-null street view mode is on, and every
     * finished map move repeats the panorama lookup.
     */
    private Marker mPanoMarker;
    /**
     * Thumbnail view shown in an InfoWindow; it is inflated once and reused for later panoramas.
     */
    private View mPanoSmallView;
    private GeoCoder mCoder;//reverse geocoding
    private Overlay long_click_overlay = null;//marker of the long-pressed location
    /**
     * True while the facility layer is switched on. The layer dialog sets it, and
     * loadWzaPoiMarkerList also sets it whenever it draws at least one marker. While it is true,
     * each finished map move reloads the facilities for the new bounds.
     */
    private boolean isShowWzaPoi = false;
    /**
     * Lets only the first floor switcher that contains an F1 button auto-select it; after that,
     * new switchers start with no floor checked.
     */
    private boolean mIsFirstCheck = true;
    private ImageView panoSmalImageView;
    /**
     * Removed when zoom drops below 17 or when a single-venue layer is loaded; initIndoor creates
     * it.
     */
    private TileOverlay tileOverlay;//tile layer of all indoor venues
    /**
     * Start and end points of an indoor route. calcIndoorRoute only sends a request once both are
     * non-null; removeIndoorRoutePlan and the route panel's close button reset both.
     */
    private LatLng mIndoorStartLatLng;
    private LatLng mIndoorEndLatLng;
    /**
     * POIs chosen as indoor start and end. Only their gid is read, to decide whether a second tap
     * cancels the choice; for facility POIs they are new objects that hold nothing but that gid.
     */
    private IndoorPoiInfo mIndoorStartPoi;
    private IndoorPoiInfo mIndoorEndPoi;
    /**
     * Start and end markers. Their extra bundle holds the chosen POI under indoorPoiInfo or
     * wzaPoiInfo, plus the point under latlon, and the marker listener and the route panel read
     * these keys back.
     */
    private Marker mMarkerIndoorPoiStart;
    private Marker mMarkerIndoorPoiEnd;
    /**
     * Dotted polyline segments of the drawn indoor route, kept so clearIndoorRoutePlan can remove
     * them.
     */
    private List<Overlay> mIndoorRouteStepOverlayList;
    /**
     * Overlays that removeWzaPoiMarker removes together. Each load replaces the list with its
     * facility or cluster markers, and later code appends the highlighted facility, the map-tap
     * pin and the searched facility pin to it.
     */
    private List<Overlay> mWzaPoioverlayList;
    /**
     * Highlighted marker of the tapped facility. A marker tap compares against it to detect a
     * repeat tap, and it is set to null before every reload and every category or floor change.
     */
    private Overlay big_option;
    /**
     * Pin dropped by the last map tap inside a venue; it is removed before the next one is placed.
     */
    private Overlay Indoor_option;

    /**
     * Facility passed in the launch intent under wzaInfo; it is read only when no poiInfo extra
     * was given.
     */
    WzaPoiInfo wzaPoiInfo=null;

    private boolean isMarkerClicked = false;

    /**
     * Layer dialog, built on first use and shown again afterwards, so its views, colours and
     * listeners persist between showings.
     */
    private Dialog mDialogTuceng;

    private boolean isFirst = true;

    /**
     * Favourite state read back from the favourites button tag on click; one field is shared by
     * every place dialog.
     */
    private boolean isFavorites = false;

    /**
     * Toggles street view mode. Turning it off removes the pin and the thumbnail InfoWindow.
     * Turning it on pins a marker at the map centre, fixed to that screen point so it stays put
     * while the map pans, then starts the panorama lookup for that centre.
     */
    @OnClick(R.id.btn_pano)
    void showPano(View view) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_pano, this));
        if (mPanoMarker != null) {
            mPanoMarker.remove();
            mPanoMarker = null;
            mBaiduMap.hideInfoWindow();
        } else {
            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_markc);
            LatLng center = mBaiduMap.getMapStatus().target;
            Point p = mBaiduMap.getProjection().toScreenLocation(center);
            // fixedScreenPosition holds the pin at screen point p, so the map centre under it is
            // what getPanoSmallImgUrl and onMapStatusChangeFinish look up.
            OverlayOptions ooA = new MarkerOptions().position(center).icon(mCurrentMarker).perspective(true).fixedScreenPosition(p);
            mPanoMarker = (Marker) mBaiduMap.addOverlay(ooA);
            getPanoSmallImgUrl();
        }
    }


    /**
     * Looks up the street panorama near the map center and posts the result to panoHandler.
     */
    public void getPanoSmallImgUrl() {
        // The lookup runs on a worker thread. Results reach the UI only as panoHandler messages: 1
        // when a panorama was found, 3 when none is usable.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                PanoramaRequest align = PanoramaRequest.getInstance(SearchActivity.this);
                LatLng center = mBaiduMap.getMapStatus().target;
                // This call takes longitude first and latitude second.
                BaiduPanoData reslutAlign = align.getPanoramaInfoByLatLon(center.longitude, center.latitude);
                // The panorama position comes back in Mercator coordinates and is converted to
                // latitude and longitude so its distance from the centre can be measured. A
                // panorama 40 metres or more away counts as none: at 55 m, message 3 is sent.
                if (reslutAlign.hasStreetPano()) {
                    com.baidu.lbsapi.tools.Point ll = CoordinateConverter.MCConverter2LL(reslutAlign.getX(), reslutAlign.getY());
                    LatLng changeLatLng = new LatLng(ll.y, ll.x);
                    double dist = DistanceUtil.getDistance(center, changeLatLng);
                    if (dist < 40) {
                        Logger.d("\u6709\u8857\u666f");
                        Message message = new Message();
                        message.what = 1;
                        message.obj = reslutAlign;
                        panoHandler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 3;
                        panoHandler.sendMessage(message);
                    }
                } else {
                    Message message = new Message();
                    message.what = 3;
                    panoHandler.sendMessage(message);
                    Logger.d("\u65e0\u8857\u666f");
                }
            }
        });
        t.start();
    }

    @OnClick(R.id.btn_review)
    void fankui(View view) {
        // Feedback needs a login; without one the login screen opens instead.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_review, this));
        if (TianjinAccessibilityApplication.getInstance().isLogin()) {
            Intent ii = new Intent(this.getApplication(), UserFeedbackActivity.class);
            this.startActivity(ii);
        } else {
            Intent ii = new Intent(this, LoginActivity.class);
            this.startActivity(ii);
        }
    }

    /**
     * Shows the small panorama preview above the map center.
     */
    private void showPanoImageView(final BaiduPanoData location) {
        Log.e("test", "showInfoWindow");
        // The pin may have been removed while the lookup ran; then nothing is shown.
        if (mPanoMarker == null) {
            return;
        }
        // The thumbnail URL is this prefix plus the panorama id. With no panorama the URL goes
        // unused and a bundled placeholder image is loaded instead.
        String urlPre = "http://pcsv1.map.bdimg.com/scape/?qt=pdata&pos=0_0&z=0&sid=";
        if (location != null) {
            urlPre = urlPre + location.getPid();
        }
        // The thumbnail view is inflated once and made visible again when it is reused.
        if (mPanoSmallView == null) {
            mPanoSmallView = LayoutInflater.from(this).inflate(R.layout.pano_overlay, null);
            panoSmalImageView = (ImageView) mPanoSmallView.findViewById(R.id.panoImageView);
        } else {
            mPanoSmallView.setVisibility(View.VISIBLE);
        }
        // The listener is set again on every call, so a tap opens the panorama from the latest
        // lookup; taps on the placeholder do nothing.
        mPanoSmallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (location != null) {
                    TtsManager.getInstance().speakYuyin("\u5168\u666f");
                    showPanoViewActivity(location);
                }
            }
        });
        if (location != null) {
            Glide.with(this).load(urlPre).into(panoSmalImageView);
        } else {
            Glide.with(this).load(R.drawable.bg_quanjing).into(panoSmalImageView);
        }
        LatLng ll = mBaiduMap.getMapStatus().target;
        // The window is anchored at the current map centre with a y offset of -90, which places it
        // above the pin.
        InfoWindow mInfoWindowSmall = new InfoWindow(mPanoSmallView, ll, -90);
        mBaiduMap.showInfoWindow(mInfoWindowSmall);
    }

    @OnClick(R.id.et_search)
    void onClick() {
        // Opens the search screen with the current text; its result comes back under request code
        // 9996.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.et_search, this));
        Intent intent = new Intent(SearchActivity.this, SearchPoiNewActivity.class);
        intent.putExtra("searchName", et_search.getText().toString().trim());
        startActivityForResult(intent, 9996);
    }

    @BindView(R.id.et_search)
    TextView et_search;

    @OnClick(R.id.btn_back)
    void onClick1() {
        TtsManager.getInstance().speakYuyin("\u8fd4\u56de");
        finish();
    }


    /**
     * Opens the full panorama view.
     */
    private void showPanoViewActivity(BaiduPanoData reslutAlign) {
        // Uses the pin's position rather than the panorama's own, so mPanoMarker must still exist
        // when the thumbnail is tapped.
        Intent intent = new Intent(SearchActivity.this, PanoDemoMain.class);
        intent.putExtra("latitude", mPanoMarker.getPosition().latitude);
        intent.putExtra("longitude", mPanoMarker.getPosition().longitude);
        intent.putExtra("pid", reslutAlign.getPid());
        intent.putExtra("title", reslutAlign.getName());
        startActivity(intent);
    }

    private SearchPoiInfo searchPoiInfo;
    private Marker mMarkerPoi;

    /**
     * Binds views, reads the launch extras, then builds the map. The extras must be read before
     * initMapView, which centres on them. The category bar is built from the cache first and
     * rebuilt once a fresh list has been fetched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_wza);
        // Binding must come before initMapView, which writes to et_search.
        ButterKnife.bind(this);
        mMapView = (MapView) findViewById(R.id.mapView);
        mBaiduMap = mMapView.getMap();

        // A searched place arrives as a parcelable under poiInfo. A facility arrives as a
        // serializable under wzaInfo and is only checked when there is no place.
        searchPoiInfo = getIntent().getParcelableExtra("poiInfo");
        if(searchPoiInfo == null) {
            wzaPoiInfo =  (WzaPoiInfo)getIntent().getSerializableExtra("wzaInfo");
            if(wzaPoiInfo!=null){
                Log.e("test","\u5e26\u53c2\u6570"+wzaPoiInfo.toString());
            }
        }
        initMapView();
        initWzaCateRadioGroup();
        initWzaCateList();
    }

    /**
     * Loads the accessibility facility categories and caches them.
     */
    public void initWzaCateList() {
        // On success the list is stored as JSON under KEY_WZA_CATElIST, the key
        // initWzaCateRadioGroup reads, and the bar is rebuilt from it. Failures are ignored, which
        // leaves the bar built from any earlier cache.
        ApiClient.wzaCateList(new BaseObserver<ResponseBase<ResponseWzaCateList>>(this) {
            @Override
            protected void onBaseNext(ResponseBase<ResponseWzaCateList> response) {
                if (response != null && response.getData() != null && response.getData().lst != null) {
                    String listJson = new Gson().toJson(response.getData().lst);
                    new SharedPreferencesManager(SearchActivity.this).saveString("KEY_WZA_CATElIST", listJson);
                    initWzaCateRadioGroup();
                }
            }

            @Override
            protected void onBaseError(Throwable e) {

            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }
        });
    }

    /**
     * Builds the category bar from the cached JSON list: an all button carrying an empty code,
     * then one button for each category whose isShow is true. Nothing is built when no list has
     * been cached yet.
     */
    private void initWzaCateRadioGroup() {
        // The bar is cleared first because this runs once from the cache and again after the
        // fetch; without this the buttons would repeat.
        rgWZACate.removeAllViews();
        String listJson = new SharedPreferencesManager(this).getString("KEY_WZA_CATElIST");
        if (TextUtils.isEmpty(listJson)) {
            return;
        }
        List<WzaCateInfo> list = new Gson().fromJson(listJson, new TypeToken<List<WzaCateInfo>>() {
        }.getType());
        RadioButton radioButton = new RadioButton(this);
        radioButton.setButtonDrawable(null);
        radioButton.setText("\u5168\u90e8");
        ColorStateList textColor = getResources().getColorStateList(R.color.rg_text_color_change_floor);
        radioButton.setTextColor(textColor);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        radioButton.setLayoutParams(lp);
        int padding = BaseUtil.dip2px(this, 5);
        radioButton.setPadding(padding, 0, padding, 0);
        radioButton.setGravity(Gravity.CENTER);
        final WzaCateInfo wzaCateInfojiekou = new WzaCateInfo();
        wzaCateInfojiekou.setCode("");
        radioButton.setTag(wzaCateInfojiekou);
        rgWZACate.addView(radioButton);
        // On the first build this check happens before any change listener is attached, so it does
        // not start a search.
        radioButton.setChecked(true);
        for (int i = 0; i < list.size(); i++) {
            final WzaCateInfo wzaCateInfo = list.get(i);
            // Hidden categories get no button.
            if (!wzaCateInfo.isShow()) {
                continue;
            }
            RadioButton rb = new RadioButton(this);
            rb.setButtonDrawable(null);
            // Category buttons use 16sp text, while the all button uses 12sp.
            rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            rb.setText(wzaCateInfo.getName());
            rb.setTextColor(textColor);
            RadioGroup.LayoutParams LP = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rb.setLayoutParams(LP);
            rb.setPadding(padding, 0, padding, 0);
            rb.setGravity(Gravity.CENTER);
            rb.setTag(wzaCateInfo);
            rgWZACate.addView(rb);


        }
        rgWZACate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every label is spoken aloud except the all button's.
                RadioButton checkedButton = rgWZACate.findViewById(checkedId);
                String text = ViewUtil.getInstant().getText(checkedButton);
                if(!text.equals("\u5168\u90e8")) {
                    TtsManager.getInstance().speakYuyin(text);
                }
                // The tag set when the button was built carries the category code. Switching
                // category drops the handles of the highlighted and tapped markers and reloads
                // facilities for the visible bounds.
                WzaCateInfo tag = (WzaCateInfo) checkedButton.getTag();
                mCurrWbm = tag.getCode();
                Log.e("test","3");

                big_option = null;
                Indoor_option = null;

                searchWzxPoiList(1,null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //keep the map view in step with the activity lifecycle
        MobclickAgent.onResume(this);
        mMapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        //keep the map view in step with the activity lifecycle
        MobclickAgent.onPause(this);
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //keep the map view in step with the activity lifecycle
        mMapView.onDestroy();
        // mCoder is created in initMapView, which onCreate runs before any lifecycle teardown.
        mCoder.destroy();
    }

    /**
     * Sets up the map listeners and the initial map content.
     */
    private void initMapView() {
        // One reverse geocoder serves every long press; its listener turns the answer into a pin
        // and a place dialog.
        mCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener2 = new OnGetGeoCoderResultListener() {
            //reverse geocoding result
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult detailResult) {
                // Only successful results are used; a failed lookup leaves any earlier pin in
                // place.
                if (detailResult != null && detailResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    // At most one long-press pin is kept.
                    if (long_click_overlay != null && long_click_overlay.isVisible()) {
                        long_click_overlay.remove();
                    }
                    // Outdoor mode only. With a floor selected the answer only removes the old pin
                    // and adds nothing.
                    if (TextUtils.isEmpty(mCurrFloorName)) {
                        Bundle bundle = new Bundle();
                        final PoiInfo poiInfo = new PoiInfo();
                        poiInfo.setLocation(detailResult.getLocation());
                        poiInfo.setName(detailResult.getAddress());
                        poiInfo.setAddress(detailResult.getSematicDescription());
                        // The marker listener uses the bundle key poiInfos to recognise this pin
                        // and remove it when it is tapped.
                        bundle.putParcelable("poiInfos", poiInfo);
                        // marker icon
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_long_click));
                        // marker options
                        OverlayOptions option = new MarkerOptions().position(detailResult.getLocation()).icon(bitmap).extraInfo(bundle);
                        long_click_overlay = mBaiduMap.addOverlay(option);
                        // Passing true shows the nearby-search button and hides favourites.
                        showPoiDialog(new SearchPoiInfo(poiInfo), true);
                    }
                }
            }

            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }
        };
        mCoder.setOnGetGeoCodeResultListener(listener2);

        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
            }
        });

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                // Taps only count when a single-venue layer is shown and a venue is known; outdoor
                // taps do nothing.
                if (signIdoorAndPoiTileOverlay != null & mLastIndoorInfo != null) {
                    big_option = null;

                    if(Indoor_option!= null){
                        Indoor_option.remove();
                    }

                    Bundle bundle = new Bundle();
                    final PoiInfo poiInfo = new PoiInfo();
                    // The bundle key poi matches none of the keys the marker listener checks, so
                    // tapping this pin opens nothing.
                    bundle.putParcelable("poi", poiInfo);
                    // marker icon
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_long_click));
                    // marker options
                    OverlayOptions option = new MarkerOptions().position(point).anchor(0.5f, 0.8f).icon(bitmap).extraInfo(bundle);
                    Indoor_option = mBaiduMap.addOverlay(option);
                    if (mWzaPoioverlayList == null) {
                        mWzaPoioverlayList = new ArrayList<>();
                    }
                    // The pin is added to the facility overlay list, so the next facility reload
                    // removes it.
                    mWzaPoioverlayList.add(Indoor_option);
                    //query the indoor POI at the clicked point
                    onIndoorMapClick(point);
                }

            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

        BaiduMap.OnMapLongClickListener listener = new BaiduMap.OnMapLongClickListener() {
            //reverse geocode the pressed point
            @Override
            public void onMapLongClick(LatLng latLng) {
                // Searches a 500 metre radius around the pressed point; the answer arrives in the
                // geocoder listener set up above.
                mCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng).radius(500));
            }
        };
        mBaiduMap.setOnMapLongClickListener(listener);

        // Every branch of this listener returns false.
        BaiduMap.OnMarkerClickListener listener1 = new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Start and end markers reopen the dialog for the POI stored in their bundle, with
                // the start or end flag set so the matching button offers to cancel. Indoor POIs
                // reuse the saved point; facility POIs use their own coordinates.
                if (marker == mMarkerIndoorPoiStart) {
                    IndoorPoiInfo indoorPoiInfo = (IndoorPoiInfo) marker.getExtraInfo().get("indoorPoiInfo");
                    WzaPoiInfo wzaPoiInfo = (WzaPoiInfo) marker.getExtraInfo().get("wzaPoiInfo");
                    if (indoorPoiInfo != null) {
                        LatLng latLng = (LatLng) marker.getExtraInfo().get("latlon");
                        showIndoorPoiDialog(latLng, mCurrFloorName, indoorPoiInfo, true, false);
                    } else if (wzaPoiInfo != null) {
                        LatLng latLng = new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon());
                        showWZAPoiDialog(latLng, null, wzaPoiInfo, true, false);
                    }

                } else if (marker == mMarkerIndoorPoiEnd) {
                    IndoorPoiInfo indoorPoiInfo = (IndoorPoiInfo) marker.getExtraInfo().get("indoorPoiInfo");
                    WzaPoiInfo wzaPoiInfo = (WzaPoiInfo) marker.getExtraInfo().get("wzaPoiInfo");
                    if (indoorPoiInfo != null) {
                        LatLng latLng = (LatLng) marker.getExtraInfo().get("latlon");
                        showIndoorPoiDialog(latLng, mCurrFloorName, indoorPoiInfo, false, true);
                    } else if (wzaPoiInfo != null) {
                        LatLng latLng = new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon());
                        showWZAPoiDialog(latLng, null, wzaPoiInfo, false, true);
                    }
                } else {
                    Bundle extraInfo = marker.getExtraInfo();
                    if (extraInfo != null) {
                        // Other markers are told apart by the bundle key they carry: wza_poi for a
                        // facility, wza_poi_meger for a cluster, poiInfo for the searched place
                        // and poiInfos for the long-press pin.
                        isMarkerClicked = true;
                        WzaPoiInfo poi = (WzaPoiInfo) extraInfo.getSerializable("wza_poi");
                        MegerCenter center = (MegerCenter) extraInfo.getSerializable("wza_poi_meger");
                        PoiInfo poiInfo = extraInfo.getParcelable("poiInfo");
                        PoiInfo poiInfos = extraInfo.getParcelable("poiInfos");
                        if (poi != null) {
                            // Tapping the facility that is already highlighted, matched by wbm,
                            // only reopens its dialog.
                            if(big_option!=null){
                                WzaPoiInfo infoBig = (WzaPoiInfo) big_option.getExtraInfo().getSerializable("wza_poi");
                                if(infoBig != null && poi.getWbm().equals(infoBig.getWbm())){
                                    showWZAPoiDialog(new LatLng(poi.getLat(), poi.getLon()), null, poi, false, false);
                                    return false;
                                }
                            }

                            // The tapped facility is drawn again as a new marker at the same spot,
                            // using the status bitmap for its wbm and the tapped marker's own
                            // bundle so a later tap is recognised. The previous highlight is
                            // removed first.
                            Bitmap status = DrawUtil.getStatusBitmap(getApplication(),poi.getWbm());
                            LatLng latLng = marker.getPosition();
                            BitmapDescriptor bitmapDescriptor = marker.getIcon();
                            if(big_option != null){
                                Log.e("test","\u4e0d\u4e3anull");
                                big_option.remove();

                            }else{
                                Log.e("test","\u4e3anull");
                            }

                            OverlayOptions  options = new MarkerOptions()
											.position(latLng).anchor(0.5f, 0.8f)
											.icon(BitmapDescriptorFactory.fromBitmap(status))
											.extraInfo(extraInfo);
							Overlay mMarker = mBaiduMap.addOverlay(options);
                            big_option = mMarker;
                            // Facility markers only come from a load, which has already filled
                            // this list, so the next reload also removes the highlight.
                            mWzaPoioverlayList.add(mMarker);

                            LatLng latLng1 = new LatLng(poi.getLat(), poi.getLon());
                            showWZAPoiDialog(latLng1, null, poi, false, false);

                        } else if (center != null) {
                            // Tapping a cluster zooms in on its centre: to 19 from zoom 19 or
                            // below, otherwise to 20. For example, 17.5 becomes 19 and 19.4
                            // becomes 20.
                            LatLng latLng = new LatLng(center.lat, center.lon);
                            MapStatus.Builder status = new MapStatus.Builder();
                            int centerZoom = mBaiduMap.getMapStatus().zoom <= 19 ? 19 : 20;
                            status.target(latLng).zoom(centerZoom);
                            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status.build()));
                        } else if (poiInfo != null) {
                            // Opens the dialog for the searchPoiInfo field, not for the copy in
                            // the bundle.
                            showPoiDialog(searchPoiInfo, true);
                        } else if (poiInfos != null && long_click_overlay != null && long_click_overlay.isVisible()) {
                            long_click_overlay.remove();
                        }
                    }
                }

                return false;
            }
        };
        mBaiduMap.setOnMarkerClickListener(listener1);

        // Baidu's own indoor maps stay off; venues are drawn by this screen's tile layers instead.
        mBaiduMap.setIndoorEnable(false);

        //map status change listener
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                // Any map movement hides the panorama thumbnail through message 2; it is shown
                // again after the move finishes.
                if (mPanoMarker != null && mPanoSmallView != null) {
                    panoHandler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {
                if (mPanoMarker != null && mPanoSmallView != null) {
                    panoHandler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onMapStatusChange(MapStatus status) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                // In street view mode, the panorama at the new centre is looked up.
                if (mPanoMarker != null) {
                    getPanoSmallImgUrl();
                }

                Logger.d("Map Zoom " + status.zoom);

                //show the indoor tile layer
                if (status.zoom >= 17 && tileOverlay == null && signIdoorAndPoiTileOverlay == null) {
                    initIndoor();
                }

                //load the indoor venues in view
                if (status.zoom >= 19) {
                    getIndoorShopListInMap();

                } else if (status.zoom < 17) {
                    if(tileOverlay != null) {
                        tileOverlay.clearTileCache();
                        tileOverlay.removeTileOverlay();
                        tileOverlay = null;
                    }
                } else {
                    //hide the single venue layer
                    clearSignTileOverlay();

                    //hide the indoor route
                    removeIndoorRoutePlan();
                }

                // While the facility layer is on, facilities are reloaded for the new bounds.
                if (isShowWzaPoi) {
                    big_option = null;
                    Indoor_option = null;
                    Log.e("test","true1");
                    searchWzxPoiList(0,null);
                }


            }
        });
        // Launched with a place: the map jumps straight to it at zoom 19, loads facilities and
        // venues there and opens its dialog.
        if (searchPoiInfo != null && searchPoiInfo.poiInfo != null) {

            PoiInfo poiInfo = searchPoiInfo.poiInfo;
            et_search.setText(poiInfo.getName());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(poiInfo.getLocation()).zoom(19.0f);
            MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(builder.build());
            mBaiduMap.setMapStatus(update);

            Log.e("test","true2");
            searchWzxPoiList(0, null);

            showPoiDialog(searchPoiInfo, true);

            getIndoorShopListInMap();

        }else if(wzaPoiInfo!=null){
            et_search.setText(wzaPoiInfo.getWbmName());
            final MapStatus.Builder builder = new MapStatus.Builder();
            LatLng llnew = new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon());
            builder.target(llnew).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            if(mMarkerPoi!=null){
                mMarkerPoi.remove();
            }
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_wza_poi);
            LatLng latLng = new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon());
            OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmapDescriptor).draggable(true);
            // The pin joins the facility overlay list, so a facility reload removes it along with
            // the other markers.
            Overlay tempMarker = (Overlay) mBaiduMap.addOverlay(option);
            if (mWzaPoioverlayList == null) {
                mWzaPoioverlayList = new ArrayList<>();
            }
            mWzaPoioverlayList.add(tempMarker);
            Marker tempMaker1 = (Marker) tempMarker;
            mMarkerPoi = tempMaker1;
            searchWzxPoiList(0,wzaPoiInfo);
            showWZAPoiDialog(llnew, null, wzaPoiInfo, false, false);
        }
    }


    /**
     * Called when the map is clicked inside a loaded indoor venue.
     */
    private void onIndoorMapClick(final LatLng latLng) {
        // Looks up the POI at the tapped point on the current floor. No dialog opens when the
        // server finds none, and errors are ignored.
        RequestSearchIndoorPoiInfo requestSearchIndoorPoiInfo = new RequestSearchIndoorPoiInfo();
        requestSearchIndoorPoiInfo.setSslc(mCurrFloorName);
        requestSearchIndoorPoiInfo.setLat(latLng.latitude);
        requestSearchIndoorPoiInfo.setLon(latLng.longitude);
        ApiClient.searchIndoorPoi(requestSearchIndoorPoiInfo, new BaseObserver<ResponseBase<IndoorPoiInfoResponse>>(this) {
            @Override
            protected void onBaseNext(ResponseBase<IndoorPoiInfoResponse> indoorPoiInfoResponseResponseBase) {
                IndoorPoiInfo indoorPoiInfo = null;
                // The dialog opens only when the server returned a POI for the floor and point.
                if (indoorPoiInfoResponseResponseBase != null && indoorPoiInfoResponseResponseBase.getData() != null && indoorPoiInfoResponseResponseBase.getData().obj != null) {
                    indoorPoiInfo = indoorPoiInfoResponseResponseBase.getData().obj;
                }
                if (indoorPoiInfo != null) {
                    showIndoorPoiDialog(latLng, mCurrFloorName, indoorPoiInfo, false, false);
                }
            }

            @Override
            protected void onBaseError(Throwable e) {
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }
        });
    }

    /**
     * Bottom dialog for an indoor POI. isStatHad and isEndHad tell whether this POI is already the
     * route start or end, which picks the cancel or set label for each button. Setting and
     * cancelling work through the shared start and end fields, and every set calls
     * calcIndoorRoute, which only sends a request once both ends exist.
     */
    private void showIndoorPoiDialog(final LatLng latLng, final String floor, final IndoorPoiInfo indoorPoiInfo, boolean isStatHad, boolean isEndHad) {
        if (long_click_overlay != null && long_click_overlay.isVisible()) {
            long_click_overlay.remove();
        }
        final Dialog dialog = new Dialog(SearchActivity.this, R.style.DialogStyle_not_DimEnabled);
        View viewDialog = LayoutInflater.from(SearchActivity.this).inflate(R.layout.dialog_idoor_poi, null);
        dialog.setContentView(viewDialog);

        Display d = getWindowManager().getDefaultDisplay(); // screen size

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        lp.width = (int) (d.getWidth() * 0.9); // 90% of the screen width

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        lp.alpha = 1.0f; // opacity
        dialog.getWindow().setAttributes(lp);

        dialog.getWindow().setGravity(Gravity.BOTTOM); // show at the bottom
        dialog.setCanceledOnTouchOutside(true);

        TextView tvPoiName = (TextView) viewDialog.findViewById(R.id.tv_poi_name);
        TextView tvPoiDistance = (TextView) viewDialog.findViewById(R.id.tv_poi_distance);
        TextView tvPoiCity = (TextView) viewDialog.findViewById(R.id.tv_poi_city);
        TextView tvFloor = (TextView) viewDialog.findViewById(R.id.tv_floor);
        final TextView viewPoiStart = (TextView) viewDialog.findViewById(R.id.view_poi_start);
        final TextView viewPoiEnd = (TextView) viewDialog.findViewById(R.id.view_poi_end);
        final TextView tv_wszt = (TextView) viewDialog.findViewById(R.id.tv_wszt);
        View btnCommitError = viewDialog.findViewById(R.id.btn_commit_error);
        final TextView search_poi = viewDialog.findViewById(R.id.search_poi);
        View ll_commit = viewDialog.findViewById(R.id.ll_commit);
        // The error report button, the distance and the damage status are hidden for indoor POIs,
        // though the status text is still filled in.
        btnCommitError.setVisibility(View.GONE);
        tvPoiName.setText(indoorPoiInfo.getMc());
        tvPoiDistance.setVisibility(View.GONE);
        tvFloor.setVisibility(View.VISIBLE);
        tvFloor.setText("\u6240\u5c5e\u697c\u5c42: " + indoorPoiInfo.getSslc());
        tv_wszt.setVisibility(View.GONE);
        tv_wszt.setText("\u5b8c\u635f\u72b6\u6001\uff1a" + indoorPoiInfo.getWsztStr());
        if (isStatHad) {
            viewPoiStart.setText("\u53d6\u6d88\u8d77\u70b9");
        } else {
            viewPoiStart.setText("\u8bbe\u4e3a\u8d77\u70b9");
        }

        // Nearby search starts MorePoiActivity with the point and the map status; its result comes
        // back under 9999.
        search_poi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.search_poi, dialog));
                Intent intent = new Intent(SearchActivity.this, MorePoiActivity.class);
                intent.putExtra("from","Main");
                Bundle bundle = new Bundle();
                bundle.putParcelable("latlng",latLng);
                bundle.putParcelable("baidu", mBaiduMap.getMapStatus());
                intent.putExtras(bundle);
                startActivityForResult(intent, 9999);
            }
        });

        // Reporting needs a login; the POI id and both coordinates are sent as strings.
        ll_commit.setOnClickListener(new View.OnClickListener() {//report an error
            @Override
            public void onClick(View view) {
                TtsManager.getInstance().speakYuyin("\u4e0a\u62a5");
                if (TianjinAccessibilityApplication.getInstance().isLogin()) {
                    Intent intent = new Intent(SearchActivity.this, CommitErrorActivity.class);
                    intent.putExtra("poiId", indoorPoiInfo.getBm());
                    intent.putExtra("lo", "" + latLng.longitude);
                    intent.putExtra("la", "" + latLng.latitude);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SearchActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });


        viewPoiStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_poi_start, dialog));
                // When the stored start's gid compares equal with == to this POI's, the tap
                // cancels the start and erases any drawn route. Otherwise this POI becomes the
                // start and replaces any earlier start marker.
                if (null!=mIndoorStartPoi&&indoorPoiInfo.getGid() == mIndoorStartPoi.getGid()) {//cancel start
                    viewPoiStart.setText("\u8bbe\u4e3a\u8d77\u70b9");
                    mIndoorStartPoi = null;
                    mIndoorStartLatLng = null;
                    removeIndoorStartMarher();
                    clearIndoorRoutePlan();
                } else {//set as start
                    viewPoiStart.setText("\u53d6\u6d88\u8d77\u70b9");
                    mIndoorStartPoi = indoorPoiInfo;
                    removeIndoorStartMarher();
                    addIndoorStartMarker(latLng, indoorPoiInfo);
                    mIndoorStartLatLng = latLng;
                    // Passing the dialog lets calcIndoorRoute close it once a route answer
                    // arrives.
                    calcIndoorRoute(floor, dialog);
                }
            }
        });
        if (isEndHad) {
            viewPoiEnd.setText("\u53d6\u6d88\u7ec8\u70b9");
        } else {
            viewPoiEnd.setText("\u8bbe\u4e3a\u7ec8\u70b9");
        }
        viewPoiEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_poi_end, dialog));
                // Same toggle as the start button, but for the route end.
                if (null!=mIndoorEndPoi&&indoorPoiInfo.getGid() == mIndoorEndPoi.getGid()) {//cancel end
                    viewPoiEnd.setText("\u8bbe\u4e3a\u7ec8\u70b9");
                    mIndoorEndPoi = null;
                    mIndoorEndLatLng = null;
                    removeIndoorEndMarher();
                    clearIndoorRoutePlan();
                } else {//set as end
                    viewPoiEnd.setText("\u53d6\u6d88\u7ec8\u70b9");
                    mIndoorEndPoi = indoorPoiInfo;
                    removeIndoorEndMarher();
                    addIndoorEndMarker(latLng, indoorPoiInfo);
                    mIndoorEndLatLng = latLng;
                    calcIndoorRoute(floor, dialog);
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows the POI info dialog.
     */
    private void showPoiDialog(final SearchPoiInfo searchPoiInfo, boolean flag) {
        // flag true means the dialog was opened for a searched or long-pressed place: the
        // long-press pin is kept and a nearby-search button replaces favourites. With false the
        // pin is removed and the favourites button is live.
        if (long_click_overlay != null && long_click_overlay.isVisible() && !flag) {
            long_click_overlay.remove();
        }
        final Dialog dialog = new Dialog(SearchActivity.this, R.style.DialogStyle_not_DimEnabled);
        
        View viewDialog = LayoutInflater.from(SearchActivity.this).inflate(R.layout.dialog_poi, null);
        dialog.setContentView(viewDialog);

        Display d = getWindowManager().getDefaultDisplay(); // screen size

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        lp.width = (int) (d.getWidth() * 0.9); // 90% of the screen width

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        lp.alpha = 1.0f; // opacity
        dialog.getWindow().setAttributes(lp);

        dialog.getWindow().setGravity(Gravity.BOTTOM); // show at the bottom
        dialog.setCanceledOnTouchOutside(true);

        final PoiInfo poiInfo = searchPoiInfo.poiInfo;
        TextView tvPoiName = (TextView) viewDialog.findViewById(R.id.tv_poi_name);
        if(flag){
            TextView searchTv = (TextView) viewDialog.findViewById(R.id.dialog_search);
            searchTv.setVisibility(View.VISIBLE);
            searchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.dialog_search, dialog));

                    Intent intent = new Intent(SearchActivity.this, MorePoiActivity.class);
                    intent.putExtra("from","Main");
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("latlng",poiInfo.getLocation());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 9999);
                }
            });

        }
        TextView tvPoiDistance = (TextView) viewDialog.findViewById(R.id.tv_poi_distance);
        TextView tvPoiCity = (TextView) viewDialog.findViewById(R.id.tv_poi_city);
        TextView tvPoiAddress = (TextView) viewDialog.findViewById(R.id.tv_poi_addr);
        View viewPoiStart = viewDialog.findViewById(R.id.view_poi_start);
        View viewPoiEnd = viewDialog.findViewById(R.id.view_poi_end);
        AutoFlowLayout afl = (AutoFlowLayout)viewDialog.findViewById(R.id.afl);
        tvPoiName.setText(poiInfo.getName());
        // Distance is measured from the location stored in the application object, not from the
        // map centre.
        LatLng latLng1 = new LatLng(TianjinAccessibilityApplication.getInstance().getLatitude(), TianjinAccessibilityApplication.getInstance().getLongitude());
        String distance = CustomDistanceUtil.getDistance(latLng1, poiInfo.getLocation());
        tvPoiDistance.setText(distance);
        if (!TextUtils.isEmpty(poiInfo.getCity())) {
            tvPoiCity.setText(poiInfo.getCity());
        }

        // When there is no address, one is geocoded and filled in later; on failure the field
        // stays as inflated.
        if (!TextUtils.isEmpty(poiInfo.getAddress())) {
            tvPoiAddress.setText(poiInfo.getAddress());
        } else {
            GeoCoderUtil.getInstance().LatToAddress(poiInfo.getLocation(), new GeoCoderUtil.OnGetGeoCodeResult() {
                @Override
                public void OnSuccess(PoiInfo info) {
                    tvPoiAddress.setText(StringUtil.formatStr(info.getAddress()));
                }

                @Override
                public void OnFail() {

                }
            });
        }


        final ImageButton btnFavorites = (ImageButton) viewDialog.findViewById(R.id.btn_favorites);
        // Favourites appear only when flag is false. The current state is fetched when logged in,
        // and from then on the button tag decides between add and remove.
        if(!flag) {
            if (TianjinAccessibilityApplication.getInstance().isLogin()) {
                selectFavorites(poiInfo.getUid(), btnFavorites);
            }
            btnFavorites.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TtsManager.getInstance().speakYuyin("\u6536\u85cf");
                    if (!TianjinAccessibilityApplication.getInstance().isLogin()) {
                        Toast.makeText(SearchActivity.this, "\u8bf7\u5148\u767b\u5f55", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The tag is a Boolean set by the favourite calls. Before any of them has set
                    // it the unboxing throws, the exception is swallowed and isFavorites keeps its
                    // last value.
                    try {
                        isFavorites = (boolean) btnFavorites.getTag();
                    } catch (Exception e) {
                    }
                    if (isFavorites) {
                        removeFavorites(poiInfo.getUid(), btnFavorites);
                    } else {
                        addFavorites(poiInfo, btnFavorites);
                    }
                }
            });
        }else{
            btnFavorites.setVisibility(View.GONE);
        }


        // Route buttons hand the place to RoutePlanDemo as start_poi or end_poi.
        viewPoiStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_poi_start, dialog));
                Intent intent = new Intent(SearchActivity.this, RoutePlanDemo.class);
                intent.putExtra("start_poi", poiInfo);
                startActivity(intent);
            }
        });

        viewPoiEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_poi_end, dialog));
                Intent intent = new Intent(SearchActivity.this, RoutePlanDemo.class);
                intent.putExtra("end_poi", poiInfo);
                startActivity(intent);
            }
        });

        // Fetches the accessibility summary for this place by name and position and fills the flow
        // layout; an empty or failed answer leaves the layout empty.
        RequestWZASummary requestWZASummary = new RequestWZASummary();
        requestWZASummary.name = poiInfo.getName();
        requestWZASummary.lat = poiInfo.getLocation().latitude;
        requestWZASummary.lon = poiInfo.getLocation().longitude;
        ApiClient.wzaSummary(requestWZASummary, new BaseObserver<ResponseBase<ResponseWZASummary>>(this) {
            @Override
            protected void onBaseNext(ResponseBase<ResponseWZASummary> responseWZASummaryResponseBase) {
                if (responseWZASummaryResponseBase != null &&
                        responseWZASummaryResponseBase.getData() != null &&
                        responseWZASummaryResponseBase.getData().lst != null &&
                        responseWZASummaryResponseBase.getData().lst.size() > 0) {
                    WZASummaryAdapter adapter = new WZASummaryAdapter(SearchActivity.this, responseWZASummaryResponseBase.getData().lst);
                    afl.setAdapter(adapter);
                }
            }

            @Override
            protected void onBaseError(Throwable e) {

            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }
        });
        dialog.show();
    }

    /**
     * Saves the place as a favourite. On success the button turns selected and its tag becomes
     * true. Url, description and floor are sent empty, and errors are dropped without a message.
     */
    private void addFavorites(final PoiInfo poiInfo, final ImageButton btnFavorites) {
        RequestAddFavorties requestAddFavorties = new RequestAddFavorties();
        requestAddFavorties.latitude = poiInfo.getLocation().latitude;
        requestAddFavorties.longitude = poiInfo.getLocation().longitude;
        requestAddFavorties.positionId = poiInfo.getUid();
        requestAddFavorties.positionUrl = "";
        requestAddFavorties.positionName = poiInfo.getName();
        requestAddFavorties.positionAddress = poiInfo.getAddress();
        requestAddFavorties.positionDescription = "";
        requestAddFavorties.positionFloor = "";
        ApiClient.addFavorites(requestAddFavorties, new BaseObserver<ResponseBase>(this) {
            @Override
            protected void onBaseNext(ResponseBase responseBase) {
                Toast.makeText(SearchActivity.this, "\u6dfb\u52a0\u6536\u85cf\u5939\u6210\u529f", Toast.LENGTH_SHORT).show();
                btnFavorites.setImageResource(R.mipmap.ic_shoucang_select);
                btnFavorites.setTag(true);
            }

            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException ae = (AppException) e;
                }
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }
        });
    }

    /**
     * Removes the favourite by position id; on success the icon and tag return to the unselected
     * state.
     */
    private void removeFavorites(String positionId, final ImageView btnFavorites) {
        ApiClient.removeFavorites(positionId, new BaseObserver<ResponseBase>(this) {
            @Override
            protected void onBaseNext(ResponseBase responseBase) {
                Toast.makeText(SearchActivity.this, "\u53d6\u6d88\u6536\u85cf\u6210\u529f", Toast.LENGTH_SHORT).show();
                btnFavorites.setImageResource(R.mipmap.ic_shoucang_normal);
                btnFavorites.setTag(false);
            }

            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException ae = (AppException) e;
                }
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }
        });
    }

    /**
     * Reads whether the position id is a favourite and sets icon and tag to match, so the click
     * handler knows which call to make.
     */
    private void selectFavorites(String positionId, final ImageView btnFavorites) {
        ApiClient.selectFavorites(positionId, new BaseObserver<ResponseBase<ResponseSelectFavorites>>(this) {
            @Override
            protected void onBaseNext(ResponseBase<ResponseSelectFavorites> response) {
                if (response.getData().isSelected()) {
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
                    AppException ae = (AppException) e;
                }
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }
        });
    }


    /**
     * Requests the indoor venues inside the visible map bounds.
     */
    private void getIndoorShopListInMap() {
        Logger.d("\u83b7\u53d6\u5f53\u524d\u5730\u56fe\u5185\u7684\u573a\u9986\u56fe\u5f62");
        if (mBaiduMap == null) {
            Logger.d("\u5730\u56fe\u4e3a\u52a0\u8f7d\u6210\u529f");
            return;
        }
        // No request is made without visible bounds.
        LatLngBounds bounds = mBaiduMap.getMapStatus().bound;
        if (bounds == null) {
            return;
        }
        LatLng southwest = bounds.southwest;
        LatLng northeast = bounds.northeast;
        if (northeast == null || southwest == null) {
            return;
        }
        // Lat1 and Lon1 are the south-west corner; Lat2 and Lon2 are the north-east corner.
        RequestGetIndoorShopList requestGetIndoorShopList = new RequestGetIndoorShopList();
        requestGetIndoorShopList.setLat1(southwest.latitude);
        requestGetIndoorShopList.setLon1(southwest.longitude);
        requestGetIndoorShopList.setLat2(northeast.latitude);
        requestGetIndoorShopList.setLon2(northeast.longitude);
        Log.e("test",requestGetIndoorShopList.toString());
        ApiClient.getIndoorShopList(requestGetIndoorShopList, new BaseObserver<ResponseBase<IndoorShopList>>(this) {
            @Override
            protected void onBaseNext(ResponseBase<IndoorShopList> response) {
                // Success hands the list to onGetIndoorShopListSuccess. An AppException failure
                // shows a toast and leaves venue mode; other errors are ignored.
                onGetIndoorShopListSuccess(response.getData());
            }

            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    onGetIndoorShopListFail((AppException) e);
                }
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }
        });
    }

    /**
     * Venue nearest the map centre from the last successful fetch; null outside venue mode. Map
     * taps need it, and calcIndoorRoute takes the venue id from it.
     */
    private IndoorInfo mLastIndoorInfo;

    /**
     * Picks the venue nearest to the map center and shows its floor switcher.
     */
    private void onGetIndoorShopListSuccess(IndoorShopList indoorShopList) {
        // An empty or missing list ends venue mode.
        if (indoorShopList != null && indoorShopList.lst != null && indoorShopList.lst.size() > 0) {
            Logger.d("\u5f53\u524d\u5730\u56fe\u663e\u793a\u573a\u9986\u4e2a\u6570\uff1a" + indoorShopList.lst.size());
        } else {
            clearSignTileOverlay();
            return;
        }

        LatLng center = mBaiduMap.getMapStatus().bound.getCenter();
        // IndoorUtils picks the venue from the list relative to the centre of the visible area.
        IndoorInfo nearestIndoorInfo = IndoorUtils.chooseNearIndoor(indoorShopList.lst, center);
        // The floor switcher is rebuilt only when no single-venue layer is shown and the nearest
        // venue's keyid differs from the last one's; the nearest venue is recorded either way.
        if (signIdoorAndPoiTileOverlay == null && (mLastIndoorInfo == null || nearestIndoorInfo.getKeyid() != mLastIndoorInfo.getKeyid()) && (mLastIndoorInfo == null || nearestIndoorInfo.getKeyid() != mLastIndoorInfo.getKeyid())) {
            showChangeFloorView(nearestIndoorInfo);
        }
        mLastIndoorInfo = nearestIndoorInfo;
    }

    /**
     * Shows the floor switcher of the given venue.
     */
    private void showChangeFloorView(final IndoorInfo indoorInfo) {
        // lcqd holds the venue's floor names separated by commas, for example B1,F1,F2; with none
        // there is no switcher.
        if (TextUtils.isEmpty(indoorInfo.getLcqd())) {
            return;
        }
        String[] split = indoorInfo.getLcqd().split(",");
        if (split != null && split.length > 0) {
            radioGroupChangeFloor.setVisibility(View.VISIBLE);
            // The listener is detached before the old buttons are removed and attached again
            // before new ones are added, so only checks on the new buttons reach it.
            radioGroupChangeFloor.setOnCheckedChangeListener(null);
            radioGroupChangeFloor.removeAllViews();
            radioGroupChangeFloor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Switching floor drops any indoor route, then loads that floor's tile layer,
                    // whose loader also reloads facilities for it. The floor name is the button
                    // text.
                    removeIndoorRoutePlan();
                    //switch floor
                    RadioButton checkedButton = radioGroupChangeFloor.findViewById(checkedId);
                    Logger.d("\u5207\u6362\u697c\u5c42:" + checkedButton.getText().toString());
                    ChangeFloorInfo changeFloorInfo = new ChangeFloorInfo();
                    changeFloorInfo.floorName = checkedButton.getText().toString();
                    changeFloorInfo.indoorInfo = indoorInfo;
                    loadSignIdoorAndTitleOverlay(checkedButton.getText().toString(), indoorInfo);

                    LatLng latLng = new LatLng(indoorInfo.getWgs84Lat(), indoorInfo.getWgs84Lon());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(latLng);
                }
            });
            // Buttons are added in reverse, so for B1,F1,F2 the column reads F2, F1, B1 from the
            // top. F1 is checked automatically only while mIsFirstCheck holds, and that check
            // fires the listener and loads the floor.
            for (int i = split.length - 1; i >= 0; i--) {
                RadioButton item = createFloorRadioBtn(split[i]);
                radioGroupChangeFloor.addView(item);
                if (split[i].equals("F1") && mIsFirstCheck) {
                    mIsFirstCheck = false;
                    item.setChecked(true);
                }
            }
        }
    }

    /**
     * Creates a floor switch button.
     */
    private RadioButton createFloorRadioBtn(String text) {
        // Full-width floor button with the switcher background and vertical padding of 5dp
        // converted to pixels.
        RadioButton radioButton = new RadioButton(this);
        radioButton.setButtonDrawable(null);
        radioButton.setText(text);
        radioButton.setBackgroundResource(R.drawable.rg_b_item_change_floor);
        int textColor = getResources().getColor(R.color.rg_text_color_change_floor);
        radioButton.setTextColor(textColor);
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        radioButton.setLayoutParams(lp);
        int padding = BaseUtil.dip2px(this, 5);
        radioButton.setPadding(0, padding, 0, padding);
        radioButton.setGravity(Gravity.CENTER);
        return radioButton;
    }

    /*tile layer of the selected venue and floor*/
    private TileOverlay signIdoorAndPoiTileOverlay;

    /**
     * Enters single-venue mode for currFloor. It stores the floor, reloads facilities filtered by
     * it, removes both tile layers and adds one whose tile URLs IndoorUtils builds for this venue
     * and floor. mCurrFloorName must be set before the search, which reads it.
     */
    private void loadSignIdoorAndTitleOverlay(final String currFloor, final IndoorInfo indoorInfo) {
        Logger.d("\u52a0\u8f7d\u5355\u4e2a\u573a\u9986\u56fe\u5c42:" + indoorInfo.getName());
        mCurrFloorName = currFloor;
        big_option = null;
        Indoor_option=null;
        Log.e("test","true3");
        searchWzxPoiList(0,null);
        if (tileOverlay != null) {
            tileOverlay.clearTileCache();
            tileOverlay.removeTileOverlay();
            tileOverlay = null;
        }
        if (signIdoorAndPoiTileOverlay != null) {
            if (signIdoorAndPoiTileOverlay.clearTileCache()) {
                Logger.d("signIdoorAndPoiTileOverlay");
            } else {
                Logger.d("signIdoorAndPoiTileOverlay");
            }
            signIdoorAndPoiTileOverlay.removeTileOverlay();
            signIdoorAndPoiTileOverlay = null;
        }
        final UrlTileProvider urlTileProvider = new UrlTileProvider() {
            @Override
            public String getTileUrl() {
                return IndoorUtils.generateSingleIndoorAndPoiUrl(mBaiduMap, currFloor, indoorInfo);
            }

            @Override
            public int getMaxDisLevel() {
                // Tiles show only between zoom levels 17 and 21.
                return 21;
            }

            @Override
            public int getMinDisLevel() {
                return 17;
            }
        };

        TileOverlayOptions options = new TileOverlayOptions();
        // The layer is limited to the rectangle between these two corners, and its tile cache
        // limit is 10 * 2 * 1024 * 1024 = 20971520.
        LatLng northEast = new LatLng(40.39755, 118.211228);
        LatLng southWest = new LatLng(38.500654, 116.353101);
        signIdoorAndPoiTileOverlay = (TileOverlay) mBaiduMap.addTileLayer(options.tileProvider(urlTileProvider).setMaxTileTmp(10 * 2 * 1024 * 1024).setPositionFromBounds(new LatLngBounds.Builder().include(northEast).include(southWest).build()));
    }

    @OnCheckedChanged(R.id.cb_show_traffic)
    void enableTraffic(CheckBox cb, boolean isChecked) {
        // Speaks the label, then switches the live traffic layer to match the box.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.cb_show_traffic, this));
        this.enableTraffic(isChecked);
    }

    /**
     * Turns the real-time traffic layer on or off.
     */
    private void enableTraffic(boolean traffic) {
        // The map is read again from the view before traffic is switched.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setTrafficEnabled(traffic);
    }

    @OnClick(R.id.change_tuceng)
    void changeTuceng(View v) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.change_tuceng, this));
        showTucengDialog();
    }

    private boolean isShowNormal = true;
    private boolean isShowSatellite = false;

    /**
     * Side dialog at the right edge, 38% of the screen wide and full height, for the map type and
     * the facility layer. It is built once: highlight colours are set from the flags at that
     * moment and kept current afterwards by its own click handlers.
     */
    private void showTucengDialog() {
        if (mDialogTuceng == null) {
            mDialogTuceng = new Dialog(SearchActivity.this, R.style.DialogStyle);
            final View viewDialog = LayoutInflater.from(SearchActivity.this).inflate(R.layout.dialog_tuceng, null);
            mDialogTuceng.setContentView(viewDialog);

            Display d = getWindowManager().getDefaultDisplay(); // screen size

            WindowManager.LayoutParams lp = mDialogTuceng.getWindow().getAttributes();

            lp.width = (int) (d.getWidth() * 0.38); // 38% of the screen width

            lp.height = WindowManager.LayoutParams.MATCH_PARENT;

            lp.alpha = 1.0f; // opacity
            mDialogTuceng.getWindow().setAttributes(lp);

            mDialogTuceng.getWindow().setGravity(Gravity.RIGHT); // show at the right edge
            mDialogTuceng.setCanceledOnTouchOutside(true);
            final View viewnormal = viewDialog.findViewById(R.id.img_normal);
            final View viewsig = viewDialog.findViewById(R.id.img_satellite);
            final View viewsignover = viewDialog.findViewById(R.id.img_accessibility);
            final TextView tvNormal = (TextView) viewDialog.findViewById(R.id.tv_normal);
            final TextView tvsig = (TextView) viewDialog.findViewById(R.id.tv_satellite);
            final TextView tvsignover = (TextView) viewDialog.findViewById(R.id.tv_accessibility);

            // Selected options get the framed background and green text; the others get a white
            // background and dark grey text.
            if (isShowNormal) {
                viewnormal.setBackgroundResource(R.drawable.bg_item_tuceng);
                tvNormal.setTextColor(0xFF30AF66);
            } else {
                tvNormal.setTextColor(0xFF333333);
                viewnormal.setBackgroundColor(0xffffffff);
            }
            if (isShowSatellite) {
                viewsig.setBackgroundResource(R.drawable.bg_item_tuceng);
                tvsig.setTextColor(0xFF30AF66);
            } else {
                tvsig.setTextColor(0xFF333333);
                viewsig.setBackgroundColor(0xffffffff);
            }
            if (isShowWzaPoi) {
                tvsignover.setTextColor(0xFF30AF66);
                viewsignover.setBackgroundResource(R.drawable.bg_item_tuceng);
            } else {

                tvsignover.setTextColor(0xFF333333);
                viewsignover.setBackgroundColor(0xffffffff);
            }
            viewnormal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TtsManager.getInstance().speakYuyin("\u6807\u51c6\u5730\u56fe");
                    // Type 1 is Baidu's normal map and type 2 its satellite map; the two flags
                    // always change together.
                    changeMapType(1);
                    viewnormal.setBackgroundResource(R.drawable.bg_item_tuceng);
                    viewsig.setBackgroundColor(0xffffffff);
                    tvNormal.setTextColor(0xFF30AF66);
                    tvsig.setTextColor(0xFF333333);
                    isShowNormal = true;
                    isShowSatellite = false;
                }
            });
            viewsig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TtsManager.getInstance().speakYuyin("\u536b\u661f\u5730\u56fe");
                    changeMapType(2);
                    viewnormal.setBackgroundColor(0xffffffff);
                    viewsig.setBackgroundResource(R.drawable.bg_item_tuceng);
                    tvNormal.setTextColor(0xFF333333);
                    tvsig.setTextColor(0xFF30AF66);
                    isShowNormal = false;
                    isShowSatellite = true;
                }
            });
            viewsignover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TtsManager.getInstance().speakYuyin("\u65e0\u969c\u788d\u5206\u5e03\u56fe");
                    mBaiduMap.getMapType();
                    // Switches the facility layer. Off removes markers, the indoor route, the
                    // floor switcher and both tile layers; on loads facilities and the tile layers
                    // for the current zoom.
                    if (isShowWzaPoi) {
                        if (!isShowNormal && !isShowSatellite) {
                            return;
                        }
                        removeAllWza();
                        isShowWzaPoi = false;
                        viewsignover.setBackgroundColor(0xffffffff);
                        tvsignover.setTextColor(0xFF333333);
                    } else {
                        showAllWza();
                        tvsignover.setTextColor(0xFF30AF66);
                        viewsignover.setBackgroundResource(R.drawable.bg_item_tuceng);
                        isShowWzaPoi = true;
                    }
                }
            });
        }
        mDialogTuceng.show();
    }

    /**
     * Turns the facility layer on. It reloads facilities for the current category, shows the
     * category bar, then applies the same zoom bands as onMapStatusChangeFinish. The caller sets
     * isShowWzaPoi afterwards.
     */
    private void showAllWza() {
        big_option = null;
        Indoor_option=null;
        searchWzxPoiList(1,null);
        viewWZACate.setVisibility(View.VISIBLE);
        if (mBaiduMap.getMapStatus().zoom >= 17 && tileOverlay == null && signIdoorAndPoiTileOverlay == null) {
            initIndoor();
        }

        //load the indoor venues in view
        if (mBaiduMap.getMapStatus().zoom >= 19) {
            getIndoorShopListInMap();

        } else if (mBaiduMap.getMapStatus().zoom < 17) {
            if(tileOverlay != null) {
                tileOverlay.clearTileCache();
                tileOverlay.removeTileOverlay();
                tileOverlay = null;
            }
        } else {
            //hide the single venue layer
            clearSignTileOverlay();

            //hide the indoor route
            removeIndoorRoutePlan();
        }
    }

    /**
     * Turns the facility layer off and ends venue mode; the floor is cleared through the
     * viewHandler message.
     */
    private void removeAllWza() {
        removeWzaPoiMarker();
        removeIndoorRoutePlan();
        viewHandler.sendEmptyMessage(WHAT_VIEW_HANDLER_HIDE_CHANGE_FLOOR);
        viewWZACate.setVisibility(View.GONE);
        if (tileOverlay != null) {
            tileOverlay.clearTileCache();
            tileOverlay.removeTileOverlay();
            tileOverlay = null;

        }
        if (signIdoorAndPoiTileOverlay != null) {
            signIdoorAndPoiTileOverlay.clearTileCache();
            signIdoorAndPoiTileOverlay.removeTileOverlay();
            signIdoorAndPoiTileOverlay = null;
        }
    }

    private void changeMapType(final int type) {
        // The map is read again from the view before its type is changed.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(type);
    }

    //searches the accessibility facilities inside the visible bounds
    private void searchWzxPoiList(final int i, final WzaPoiInfo flag) {
        // The request carries the user's stored location, the visible bounds (south-west as 1,
        // north-east as 2), the current floor and the category code. flag names a facility to draw
        // highlighted. The raw response string goes to onSearchWZAPoiResult, and both parse errors
        // and request errors are dropped.
        big_option = null;
        LatLngBounds bounds = mBaiduMap.getMapStatus().bound;
        LatLng southwest = bounds.southwest;
        LatLng northeast = bounds.northeast;
        RequestSearchAccessibility requestSearchAccessibility = new RequestSearchAccessibility();
        requestSearchAccessibility.setMylat(TianjinAccessibilityApplication.getInstance().getLatitude());
        requestSearchAccessibility.setMylon(TianjinAccessibilityApplication.getInstance().getLongitude());
        requestSearchAccessibility.setLat1(southwest.latitude);
        requestSearchAccessibility.setLon1(southwest.longitude);
        requestSearchAccessibility.setLat2(northeast.latitude);
        requestSearchAccessibility.setLon2(northeast.longitude);
        requestSearchAccessibility.setSslc(mCurrFloorName);
        requestSearchAccessibility.setWbm(mCurrWbm);
        ApiClient.searchWZAPoi(requestSearchAccessibility, new BaseObserver<String>(this) {
            @Override
            protected void onBaseNext(String response) {
                Logger.d(response);
                try {
                    onSearchWZAPoiResult(response,flag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onBaseError(Throwable e) {
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }
        });
    }

    /**
     * Reads the raw JSON. A code other than 200 shows the msg text, if any, and stops. Otherwise
     * data.ismerge picks the shape of data.lst: 1 means clusters with counts, and any other value
     * means single facilities.
     */
    private void onSearchWZAPoiResult(String responses, WzaPoiInfo wzaPoiInfo) throws Exception {
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(responses);
        JsonObject object = element.getAsJsonObject();
        if (!"200".equals(object.get("code").getAsString())) {
            String msg = object.get("msg").getAsString();
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(SearchActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        JsonObject dataObject = object.get("data").getAsJsonObject();
        int level = dataObject.get("ismerge").getAsInt();
        if (level == 1) {
            Gson gson = new Gson();
            Type getType = new TypeToken<List<ResponseSearchWzxPoiMerge>>() {
            }.getType();
            List<ResponseSearchWzxPoiMerge> lst = gson.fromJson(dataObject.get("lst"), getType);
            loadWzaPoiMarkerMegerList(lst);
        } else {
            Gson gson = new Gson();
            Type getType = new TypeToken<List<WzaPoiInfo>>() {
            }.getType();
            List<WzaPoiInfo> lst = gson.fromJson(dataObject.get("lst"), getType);
            loadWzaPoiMarkerList(lst,wzaPoiInfo);
        }

    }


    /**
     * Only filled during a load, and reset to null after its marker is drawn.
     */
    private WzaPoiInfo temp_wzapoiinfo;//the clicked POI, drawn with the highlighted icon
    /**
     * Replaces the facility markers. The facility matching info by wbm is set aside, the rest are
     * added in one batch, and the set-aside one is added last with the status bitmap and becomes
     * big_option. Then the searched place pin, if any, is drawn again. An empty list leaves the
     * map without facility markers.
     */
    private void loadWzaPoiMarkerList(List<WzaPoiInfo> lst, WzaPoiInfo info) {
        removeWzaPoiMarker();
        if (lst != null && lst.size() > 0) {
            List<OverlayOptions> optionList = new ArrayList<>();
            for (int i = 0; i < lst.size(); i++) {
                WzaPoiInfo info1 = lst.get(i);
                // Matching is by wbm; if several facilities match, the last one is highlighted.
                if(info != null &&info1.getWbm().equals(info.getWbm())){
                    //keep the clicked POI to draw it separately
                    temp_wzapoiinfo = info1;
                    continue;
                }

                BitmapDescriptor marker = DrawUtil.getStatusBitmap(info1.getWbm());
                Log.e("test",info1.toString());
                // Facilities in this list are placed by wd and jd.
                LatLng latLng = new LatLng(info1.getWd(), info1.getJd());
                Bundle bundle = new Bundle();
                bundle.putSerializable("wza_poi", info1);
                optionList.add(new MarkerOptions().position(latLng).anchor(0.5f, 0.8f).icon(marker).extraInfo(bundle));
            }
            // The returned overlays become the new list; the old ones were removed at the top.
            mWzaPoioverlayList = mBaiduMap.addOverlays(optionList);
            if(temp_wzapoiinfo != null){
                LatLng latLng = new LatLng(temp_wzapoiinfo.getWd(), temp_wzapoiinfo.getJd());
                Bundle bundle = new Bundle();
                bundle.putSerializable("wza_poi", temp_wzapoiinfo);
                OverlayOptions options = new MarkerOptions()
                        .position(latLng).anchor(0.5f, 0.8f)
                        .icon(BitmapDescriptorFactory.fromBitmap(DrawUtil.getStatusBitmap(this,
                                temp_wzapoiinfo.getWbm())))
                        .extraInfo(bundle);
                Overlay mMarker = mBaiduMap.addOverlay(options);
                big_option = mMarker;
                mWzaPoioverlayList.add(mMarker);
                temp_wzapoiinfo = null;

            }


            // The searched place pin is rebuilt with a poiInfo bundle, so tapping it reopens the
            // place dialog.
            if(searchPoiInfo != null && searchPoiInfo.poiInfo != null) {
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(DrawUtil.getSearchPoi2(this));
                Bundle bundle = new Bundle();
                bundle.putParcelable("poiInfo", searchPoiInfo.poiInfo);
                OverlayOptions option = new MarkerOptions()
                        .position(searchPoiInfo.poiInfo.getLocation())
                        .icon(bitmapDescriptor).draggable(true).extraInfo(bundle);

                if (mMarkerPoi != null) {
                    mMarkerPoi.remove();
                }
                mMarkerPoi = (Marker) mBaiduMap.addOverlay(option);
                isFirst = false;
            }

            // Set only when the list was non-empty.
            isShowWzaPoi = true;
        }
    }


    /**
     * Draws one marker per cluster, with the cluster count drawn into its icon, and stores the
     * centre under wza_poi_meger so a tap zooms in. An empty list only logs, which leaves the map
     * bare after the removal.
     */
    private void loadWzaPoiMarkerMegerList(List<ResponseSearchWzxPoiMerge> lst) {
        removeWzaPoiMarker();
        if (lst != null && lst.size() > 0) {
            Logger.d("\u533a\u57df\u5185\u65e0\u969c\u788d\u8bbe\u65bd\u6570\u91cf\uff1a" + lst.size());
            List<OverlayOptions> optionList = new ArrayList<>();
            for (int i = 0; i < lst.size(); i++) {
                ResponseSearchWzxPoiMerge megerInfo = lst.get(i);
                BitmapDescriptor marker = BitmapDescriptorFactory.fromBitmap(DrawUtil.getDrawMarker(this, megerInfo.center.count));
                LatLng latLng = new LatLng(megerInfo.center.lat, megerInfo.center.lon);
                Bundle bundle = new Bundle();
                bundle.putSerializable("wza_poi_meger", megerInfo.center);
                optionList.add(new MarkerOptions().position(latLng).icon(marker).extraInfo(bundle));
            }
            mWzaPoioverlayList = mBaiduMap.addOverlays(optionList);
        } else {
            Logger.d("\u533a\u57df\u5185\u6ca1\u6709\u65e0\u969c\u788d\u8bbe\u65bd");
        }
    }


    /**
     * Removes every overlay in the list but keeps the list object; the next non-empty load
     * replaces it.
     */
    private void removeWzaPoiMarker() {
        Log.e("test","test");
        if (mWzaPoioverlayList != null && mWzaPoioverlayList.size() > 0) {
            for (int i = 0; i < mWzaPoioverlayList.size(); i++) {
                mWzaPoioverlayList.get(i).remove();
            }
        }
    }
    /**
     * Ends any indoor route: clears both points, both markers and the drawn segments, and hides
     * the route panel. mIndoorStartPoi and mIndoorEndPoi are left as they are.
     */
    private void removeIndoorRoutePlan() {
        mIndoorStartLatLng = null;
        mIndoorEndLatLng = null;
        removeIndoorStartMarher();
        removeIndoorEndMarher();
        clearIndoorRoutePlan();
        viewIndoorRoutePlanNavi.setVisibility(View.GONE);
    }

    /**
     * Removes the drawn indoor route.
     */
    private void clearIndoorRoutePlan() {
        if (mIndoorRouteStepOverlayList != null) {
            if (mIndoorRouteStepOverlayList.size() > 0) {
                for (int i = 0; i < mIndoorRouteStepOverlayList.size(); i++) {
                    mIndoorRouteStepOverlayList.get(i).remove();
                }
            }
            // The list is emptied so the same overlays are not removed twice.
            mIndoorRouteStepOverlayList.clear();
        }

    }

    /**
     * Removes the indoor route start marker.
     */
    private void removeIndoorStartMarher() {
        // The field keeps the removed marker; callers overwrite it when they add a new one.
        if (mMarkerIndoorPoiStart != null) {
            mMarkerIndoorPoiStart.remove();
        }
    }

    /**
     * Removes the indoor route end marker.
     */
    private void removeIndoorEndMarher() {
        if (mMarkerIndoorPoiEnd != null) {
            mMarkerIndoorPoiEnd.remove();
        }
    }

    private void onGetIndoorShopListFail(AppException e) {
        Toast.makeText(this, "\u83b7\u53d6\u573a\u9986\u56fe\u5f62\u5931\u8d25", Toast.LENGTH_SHORT).show();
        clearSignTileOverlay();
    }

    /**
     * Leaves venue mode: forgets the venue, hides the floor switcher and clears the floor through
     * viewHandler. When no city-wide layer exists it rebuilds one, and initIndoor drops the
     * single-venue layer on the way.
     */
    private void clearSignTileOverlay() {
        mLastIndoorInfo = null;
        viewHandler.sendEmptyMessage(WHAT_VIEW_HANDLER_HIDE_CHANGE_FLOOR);
        if (tileOverlay == null) {
            initIndoor();
        }
    }

    /**
     * Shows the indoor route navigation panel.
     */
    private void showIndoorRoutePlanNaviDialog(final IndoorRoutePlanResponse indoorRoutePlanResponse) {
        // The panel is looked up again on each show; both action buttons start
        // IndoorRoutePlanStepActivity with the same extras.
        viewIndoorRoutePlanNavi = findViewById(R.id.dialog_indoor_route_navi);
        TextView tvDistance = (TextView) viewIndoorRoutePlanNavi.findViewById(R.id.tv_distance);
        View imgbtnClose = viewIndoorRoutePlanNavi.findViewById(R.id.imgbtn_close);
        View viewShowDetails = viewIndoorRoutePlanNavi.findViewById(R.id.view_show_details);
        View gpsnavi = viewIndoorRoutePlanNavi.findViewById(R.id.gpsnavi);
        // total is shown followed by a fixed unit suffix.
        tvDistance.setText(String.valueOf(indoorRoutePlanResponse.total) + "\u7c73");
        tvDistance.setVisibility(View.VISIBLE);
        // Close resets the route the same way removeIndoorRoutePlan does.
        imgbtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIndoorStartLatLng = null;
                mIndoorEndLatLng = null;
                removeIndoorStartMarher();
                removeIndoorEndMarher();
                clearIndoorRoutePlan();
                viewIndoorRoutePlanNavi.setVisibility(View.GONE);
            }
        });

        viewShowDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_show_details, viewIndoorRoutePlanNavi));
                MapStatus mapStatus = mBaiduMap.getMapStatus();
                Intent intent = new Intent(SearchActivity.this, IndoorRoutePlanStepActivity.class);
                intent.putExtra("indoor_route_plan", indoorRoutePlanResponse);
                intent.putExtra("bundle", mapStatus);
                intent.putExtra("lc",mCurrFloorName);
                Bundle bundle = new Bundle();
                // Both markers must exist at this point. A marker set from a facility holds its
                // POI under wzaPoiInfo, so the indoorPoiInfo extras are null in that case. The
                // points go in a bundle that is merged into the intent.
                intent.putExtra("indoorPoiInfoStart",(Serializable)mMarkerIndoorPoiStart.getExtraInfo().getSerializable("indoorPoiInfo"));
                bundle.putParcelable("latlonStart", (LatLng) mMarkerIndoorPoiStart.getExtraInfo().getParcelable("latlon"));
                intent.putExtra("indoorPoiInfoEnd",(Serializable)mMarkerIndoorPoiEnd.getExtraInfo().getSerializable("indoorPoiInfo"));
                intent.putExtra("indoorInfo",mLastIndoorInfo);
                bundle.putParcelable("latlonEnd", (LatLng) mMarkerIndoorPoiEnd.getExtraInfo().getParcelable("latlon"));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        gpsnavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.gpsnavi, viewIndoorRoutePlanNavi));
                MapStatus mapStatus = mBaiduMap.getMapStatus();
                Intent intent = new Intent(SearchActivity.this, IndoorRoutePlanStepActivity.class);
                intent.putExtra("indoor_route_plan", indoorRoutePlanResponse);
                intent.putExtra("bundle", mapStatus);
                intent.putExtra("lc",mCurrFloorName);
                Bundle bundle = new Bundle();
                intent.putExtra("indoorPoiInfoStart",(Serializable)mMarkerIndoorPoiStart.getExtraInfo().getSerializable("indoorPoiInfo"));
                bundle.putParcelable("latlonStart", (LatLng) mMarkerIndoorPoiStart.getExtraInfo().getParcelable("latlon"));
                intent.putExtra("indoorPoiInfoEnd",(Serializable)mMarkerIndoorPoiEnd.getExtraInfo().getSerializable("indoorPoiInfo"));
                intent.putExtra("indoorInfo",mLastIndoorInfo);
                bundle.putParcelable("latlonEnd", (LatLng) mMarkerIndoorPoiEnd.getExtraInfo().getParcelable("latlon"));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        viewIndoorRoutePlanNavi.setVisibility(View.VISIBLE);
    }

    /**
     * Requests the indoor route once both start and end are set.
     */
    private void calcIndoorRoute(final String floorName, final Dialog dialog) {
        // Needs both ends; while only one is set, just its marker is shown.
        if (mIndoorStartLatLng == null || mIndoorEndLatLng == null) {
            return;
        } else {
            clearIndoorRoutePlan();
            RequestIndoorRoutePlan requestIndoorRoutePlan = new RequestIndoorRoutePlan();
            // The venue id comes from mLastIndoorInfo, which must be set. The floor argument falls
            // back to mCurrFloorName when it is empty.
            requestIndoorRoutePlan.setShop(mLastIndoorInfo.getDwbh());
            requestIndoorRoutePlan.setStorey(TextUtils.isEmpty(floorName)?mCurrFloorName:floorName);
            requestIndoorRoutePlan.setStartX(mIndoorStartLatLng.longitude);
            requestIndoorRoutePlan.setStartY(mIndoorStartLatLng.latitude);
            requestIndoorRoutePlan.setEndX(mIndoorEndLatLng.longitude);
            requestIndoorRoutePlan.setEndY(mIndoorEndLatLng.latitude);
            ApiClient.getIndoorRoutePlan(requestIndoorRoutePlan, new BaseObserver<ResponseBase<IndoorRoutePlanResponse>>(this) {
                @Override
                protected void onBaseNext(ResponseBase<IndoorRoutePlanResponse> response) {
                    // Any answer with data closes the POI dialog. A non-empty step list is drawn
                    // and the summary panel shown; an empty one only shows a toast. Errors leave
                    // the dialog open.
                    if (response != null && response.getData() != null) {
                        dialog.dismiss();
                        if (response.getData().lst != null && response.getData().lst.size() > 0) {
                            drawIndoorRoutePlan(response.getData().lst);
                            showIndoorRoutePlanNaviDialog(response.getData());
                        } else {
                            Toast.makeText(SearchActivity.this, "\u672a\u627e\u5230\u5bfc\u5411\u4fe1\u606f", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                protected void onBaseError(Throwable e) {
                    if (e instanceof AppException) {
                        AppException appException = (AppException) e;
                    }
                }

                @Override
                protected String getTitleMsg() {
                    return null;
                }

                @Override
                protected boolean isNeedProgressDialog() {
                    return false;
                }
            });
        }
    }

    private void drawIndoorRoutePlan(List<IndoorRoutePlanStep> lst) {
        clearIndoorRoutePlan();
        if (lst != null && lst.size() > 0) {
            if (mIndoorRouteStepOverlayList == null) {
                mIndoorRouteStepOverlayList = new ArrayList<Overlay>();
            } else {
                mIndoorRouteStepOverlayList.clear();
            }
            for (int i = 0; i < lst.size(); i++) {
                IndoorRoutePlanStep step = lst.get(i);
                LatLng latLngStart = new LatLng(step.getLat1(), step.getLon1());
                LatLng latLngEnd = new LatLng(step.getLat2(), step.getLon2());
                List<LatLng> points = new ArrayList<LatLng>();
                points.add(latLngStart);
                points.add(latLngEnd);
                OverlayOptions ooPolyline = new PolylineOptions().width(10).color(0xFF2C8BDF).points(points).dottedLine(true);
                Overlay overlay = mBaiduMap.addOverlay(ooPolyline);
                mIndoorRouteStepOverlayList.add(overlay);
            }
        }
    }

    /**
     * Adds the indoor start marker to the map.
     */
    private void addIndoorStartMarker(LatLng latLng, WzaPoiInfo indoorPoiInfo) {
        // Facility start marker. It stores the POI under wzaPoiInfo, which the marker listener
        // uses to reopen the facility dialog, then animates the map to the point.
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_start);
        OverlayOptions option = new MarkerOptions().position(latLng).icon(icon).draggable(false).zIndex(90);
        mMarkerIndoorPoiStart = (Marker) mBaiduMap.addOverlay(option);
        Bundle bundle = new Bundle();
        bundle.putSerializable("wzaPoiInfo", indoorPoiInfo);
        bundle.putParcelable("latlon", latLng);
        mMarkerIndoorPoiStart.setExtraInfo(bundle);
        moveToMapCenter(latLng);
    }

    /**
     * Adds the indoor start marker to the map.
     */
    private void addIndoorStartMarker(LatLng latLng, IndoorPoiInfo indoorPoiInfo) {
        // Indoor start marker with the POI under indoorPoiInfo; the route panel reads that key.
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_start);
        OverlayOptions option = new MarkerOptions().position(latLng).icon(icon).draggable(false).zIndex(90);
        mMarkerIndoorPoiStart = (Marker) mBaiduMap.addOverlay(option);
        Bundle bundle = new Bundle();
        bundle.putSerializable("indoorPoiInfo", indoorPoiInfo);
        bundle.putParcelable("latlon", latLng);
        mMarkerIndoorPoiStart.setExtraInfo(bundle);
        moveToMapCenter(latLng);
    }

    /**
     * Adds the indoor end marker to the map.
     */
    private void addIndoorEndMarker(LatLng latLng, WzaPoiInfo indoorPoiInfo) {
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_end);
        // End markers are draggable, while start markers are not.
        OverlayOptions option = new MarkerOptions().position(latLng).icon(icon).draggable(true).zIndex(90);
        mMarkerIndoorPoiEnd = (Marker) mBaiduMap.addOverlay(option);
        Bundle bundle = new Bundle();
        bundle.putSerializable("wzaPoiInfo", indoorPoiInfo);
        bundle.putParcelable("latlon", latLng);
        mMarkerIndoorPoiEnd.setExtraInfo(bundle);
        moveToMapCenter(latLng);
    }

    /**
     * Adds the indoor end marker to the map.
     */
    private void addIndoorEndMarker(LatLng latLng, IndoorPoiInfo indoorPoiInfo) {
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_end);
        OverlayOptions option = new MarkerOptions().position(latLng).icon(icon).draggable(true).zIndex(90);
        mMarkerIndoorPoiEnd = (Marker) mBaiduMap.addOverlay(option);
        Bundle bundle = new Bundle();
        bundle.putSerializable("indoorPoiInfo", indoorPoiInfo);
        bundle.putParcelable("latlon", latLng);
        mMarkerIndoorPoiEnd.setExtraInfo(bundle);
        moveToMapCenter(latLng);
    }

    /**
     * Moves the map center to the given point.
     */
    private void moveToMapCenter(LatLng latLng) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Shows the city-wide indoor layer. It removes the single-venue layer and any existing
     * city-wide layer, then adds a new one whose tile URL IndoorUtils builds from the current map,
     * for zoom 17 to 21, using the same rectangle and cache limit as the single-venue layer.
     */
    private void initIndoor() {
        if (signIdoorAndPoiTileOverlay != null) {
            signIdoorAndPoiTileOverlay.clearTileCache();
            signIdoorAndPoiTileOverlay.removeTileOverlay();
            signIdoorAndPoiTileOverlay = null;
        }
        if (tileOverlay != null) {
            tileOverlay.removeTileOverlay();
            tileOverlay.clearTileCache();
        }
        UrlTileProvider tileProvider = new UrlTileProvider() {
            @Override
            public String getTileUrl() {
                return IndoorUtils.generateIndoorUrl(mBaiduMap);
            }

            @Override
            public int getMaxDisLevel() {
                return 21;
            }

            @Override
            public int getMinDisLevel() {
                return 17;
            }
        };

        TileOverlayOptions options = new TileOverlayOptions();
        LatLng northEast = new LatLng(40.39755, 118.211228);
        LatLng southWest = new LatLng(38.500654, 116.353101);
        tileOverlay = (TileOverlay) mBaiduMap.addTileLayer(options.tileProvider(tileProvider).setMaxTileTmp(10 * 2 * 1024 * 1024).setPositionFromBounds(new LatLngBounds.Builder().include(northEast).include(southWest).build()));
    }
   
    /**
     * Handles three request codes: 9996 from the search bar, and 9999 from the nearby-search
     * buttons, which in turn opens SearchPoiActivity and comes back as 9998. Cancelled results are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 9996:
                // The result may carry a place or a facility inside SearchPoiInfo. A facility may
                // instead arrive as JSON text under wzaInfo, which is used only when there is no
                // place.
                searchPoiInfo = data.getParcelableExtra("poiInfo");
                PoiInfo poiInfo1 = null;
                WzaPoiInfo wzaPoiInfo1 = null;
                if(searchPoiInfo != null){
                    poiInfo1 = searchPoiInfo.poiInfo;
                    wzaPoiInfo1 = searchPoiInfo.wzaPoiInfo;
                }
                if(poiInfo1==null) {
                    String wzaInfo = data.getStringExtra("wzaInfo");
                    if (!TextUtils.isEmpty(wzaInfo)) {
                        Gson gson = new Gson();
                        wzaPoiInfo1 = gson.fromJson(wzaInfo, WzaPoiInfo.class);
                    }
                }

                // For a place: animate to zoom 19, reload facilities, replace the pin, fill the
                // search text and open its dialog.
                if(poiInfo1 != null){
                    Log.e("test",poiInfo1.toString());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(poiInfo1.getLocation()).zoom(19.0f);
                    MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(builder.build());
                    mBaiduMap.animateMapStatus(update);
                    if(mMarkerPoi!=null){
                        mMarkerPoi.remove();
                    }

                    Log.e("test","true4");
                    searchWzxPoiList(0, null);

                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                            .fromBitmap(DrawUtil.getSearchPoi2(this));

                    OverlayOptions option = new MarkerOptions()
                            .position(poiInfo1.getLocation())
                            .icon(bitmapDescriptor).draggable(true);
                    mMarkerPoi = (Marker) mBaiduMap.addOverlay(option);
                    et_search.setText(poiInfo1.getName());
                    showPoiDialog(searchPoiInfo, true);
                }else if(wzaPoiInfo1 != null){

                    Log.e("test",wzaPoiInfo1.toString());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    LatLng llnew = new LatLng(wzaPoiInfo1.getLat(), wzaPoiInfo1.getLon());
                    builder.target(llnew).zoom(19.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    if(mMarkerPoi!=null){
                        mMarkerPoi.remove();
                    }
                    et_search.setText(wzaPoiInfo1.getWbmName());

                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_wza_poi);
                    LatLng latLng = new LatLng(wzaPoiInfo1.getLat(), wzaPoiInfo1.getLon());
                    OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmapDescriptor).draggable(true);
                    Overlay tempMarker = (Overlay) mBaiduMap.addOverlay(option);
                    if (mWzaPoioverlayList == null) {
                        mWzaPoioverlayList = new ArrayList<>();
                    }
                    mWzaPoioverlayList.add(tempMarker);
                    Marker tempMaker1 = (Marker) tempMarker;
                    mMarkerPoi = tempMaker1;
                    searchWzxPoiList(1, wzaPoiInfo1);
                    showWZAPoiDialog(llnew, null, wzaPoiInfo1, false, false);
                }
                getIndoorShopListInMap();

                break;
            // Same handling, but at zoom 18 and without reloading facilities or changing the
            // search text.
            case 9998:
                searchPoiInfo = data.getParcelableExtra("poiInfo");
                PoiInfo poiInfo = null;
                WzaPoiInfo wzaPoiInfo = null;
                if(searchPoiInfo != null){
                    poiInfo = searchPoiInfo.poiInfo;
                    wzaPoiInfo = searchPoiInfo.wzaPoiInfo;
                }
                if(poiInfo==null) {
                    String wzaInfo = data.getStringExtra("wzaInfo");
                    if (!TextUtils.isEmpty(wzaInfo)) {
                        Gson gson = new Gson();
                        wzaPoiInfo = gson.fromJson(wzaInfo, WzaPoiInfo.class);
                    }
                }

                if(poiInfo != null){
                    Log.e("test",poiInfo.toString());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(poiInfo.getLocation()).zoom(18.0f);
                    MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(builder.build());
                    mBaiduMap.animateMapStatus(update);
                    if(mMarkerPoi!=null){
                        mMarkerPoi.remove();
                    }


                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                            .fromBitmap(DrawUtil.getSearchPoi2(this));

                    OverlayOptions option = new MarkerOptions()
                            .position(poiInfo.getLocation())
                            .icon(bitmapDescriptor).draggable(true);
                    mMarkerPoi = (Marker) mBaiduMap.addOverlay(option);
                    showPoiDialog(searchPoiInfo, true);
                }else if(wzaPoiInfo != null){

                    Log.e("test",wzaPoiInfo.toString());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    LatLng llnew = new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon());
                    builder.target(llnew).zoom(18.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    if(mMarkerPoi!=null){
                        mMarkerPoi.remove();
                    }

                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_wza_poi);
                    LatLng latLng = new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon());
                    OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmapDescriptor).draggable(true);
                    Overlay tempMarker = (Overlay) mBaiduMap.addOverlay(option);
                    if (mWzaPoioverlayList == null) {
                        mWzaPoioverlayList = new ArrayList<>();
                    }
                    mWzaPoioverlayList.add(tempMarker);
                    Marker tempMaker1 = (Marker) tempMarker;
                    mMarkerPoi = tempMaker1;
                    showWZAPoiDialog(llnew, null, wzaPoiInfo, false, false);
                }

                break;
            case 9999:
                // The nearby screen returns a search_key, which is passed on to SearchPoiActivity;
                // its pick comes back as 9998.
                String extra = data.getStringExtra("search_key");
                Intent intent1 = new Intent(this, SearchPoiActivity.class);
                intent1.putExtra("search_key", extra);
                startActivityForResult(intent1, 9998);
                break;
        }
    }

    /**
     * Created on the main thread, so its messages run there. Its only code hides the floor
     * switcher and ends floor mode.
     */
    Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_VIEW_HANDLER_HIDE_CHANGE_FLOOR:
                    radioGroupChangeFloor.setVisibility(View.GONE);
                    mCurrFloorName = "";
                    break;
            }
        }
    };

    /**
     * Facility dialog. With no floor, start and end open the outdoor planner with a place built
     * from the facility's coordinates and name. With a floor they toggle the indoor start or end
     * as showIndoorPoiDialog does, matching by gid with TextUtils.equals and storing an
     * IndoorPoiInfo that holds only that gid.
     */
    private void showWZAPoiDialog(LatLng latLng, String floor, final WzaPoiInfo wzaPoiInfo, final boolean isStartIHad, final boolean isEndHad) {
        if (long_click_overlay != null && long_click_overlay.isVisible()) {
            long_click_overlay.remove();
        }
        MapStatus.Builder builder = new MapStatus.Builder();
        LatLng llnew = new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon());
        builder.target(llnew);
        CommonPoiDialog commonPoiDialog = new CommonPoiDialog(this,R.style.DialogStyle_not_DimEnabled, wzaPoiInfo, isStartIHad, isEndHad);

        // The dialog gets the current floor too.
        commonPoiDialog.setCurrFloorName(mCurrFloorName);
        final String finalFloor = floor;
        final CommonPoiDialog finalcommonPoiDialog = commonPoiDialog;
        commonPoiDialog.setOnClickListener(new CommonPoiDialog.OnClickListener() {
            @Override
            public void onSearch(Intent intent) {
                // Search requests get the map status added under baidu and come back as 9999.
                Bundle bundle = intent.getExtras();
                bundle.putParcelable("baidu", mBaiduMap.getMapStatus());
                intent.putExtras(bundle);
                startActivityForResult(intent, 9999);
            }

            @Override
            public void onStart() {
                if (TextUtils.isEmpty(mCurrFloorName)) {
                    Intent intent = new Intent(SearchActivity.this, RoutePlanDemo.class);
                    PoiInfo poiInfo = new PoiInfo();
                    poiInfo.setLocation(new LatLng(wzaPoiInfo.getLat(),wzaPoiInfo.getLon()));
                    poiInfo.setName(wzaPoiInfo.getWbmName());
                    intent.putExtra("start_poi", poiInfo);
                    startActivity(intent);
                    return;
                }
                // When the stored start has this facility's gid, the tap cancels it and erases the
                // route; otherwise the facility becomes the start.
                if (null!=mIndoorStartPoi&&TextUtils.equals(wzaPoiInfo.getGid(), mIndoorStartPoi.getGid())) {//cancel start
                    finalcommonPoiDialog.setStart("\u8bbe\u4e3a\u8d77\u70b9");
                    mIndoorStartPoi = null;
                    mIndoorStartLatLng = null;
                    removeIndoorStartMarher();
                    clearIndoorRoutePlan();
                } else {//set as start
                    finalcommonPoiDialog.setStart("\u53d6\u6d88\u8d77\u70b9");
                    mIndoorStartPoi = new IndoorPoiInfo();
                    mIndoorStartPoi.setGid(wzaPoiInfo.getGid());
                    removeIndoorStartMarher();
                    addIndoorStartMarker(latLng, wzaPoiInfo);
                    mIndoorStartLatLng = latLng;
                    // Every caller passes null as floor, so calcIndoorRoute falls back to
                    // mCurrFloorName.
                    calcIndoorRoute(finalFloor, finalcommonPoiDialog);
                }
            }

            @Override
            public void onEnd() {
                if (TextUtils.isEmpty(mCurrFloorName)) {
                    Intent intent = new Intent(SearchActivity.this, RoutePlanDemo.class);
                    PoiInfo poiInfo = new PoiInfo();
                    poiInfo.setLocation(new LatLng(wzaPoiInfo.getLat(),wzaPoiInfo.getLon()));
                    poiInfo.setName(wzaPoiInfo.getWbmName());
                    intent.putExtra("end_poi", poiInfo);
                    startActivity(intent);
                    return;
                }
                if (null!=mIndoorEndPoi&&TextUtils.equals(wzaPoiInfo.getGid(), mIndoorEndPoi.getGid())) {//cancel end
                    finalcommonPoiDialog.setEnd("\u8bbe\u4e3a\u7ec8\u70b9");
                    mIndoorEndPoi = null;
                    mIndoorEndLatLng = null;
                    removeIndoorEndMarher();
                    clearIndoorRoutePlan();
                } else {//set as end
                    finalcommonPoiDialog.setEnd("\u53d6\u6d88\u7ec8\u70b9");
                    mIndoorEndPoi = new IndoorPoiInfo();
                    mIndoorEndPoi.setGid(wzaPoiInfo.getGid());
                    removeIndoorEndMarher();
                    addIndoorEndMarker(latLng, wzaPoiInfo);
                    mIndoorEndLatLng = latLng;
                    calcIndoorRoute(finalFloor, finalcommonPoiDialog);
                }
            }
        });
        commonPoiDialog.show();
    }

    /**
     * Result messages of the panorama lookup: 1 shows the thumbnail of the panorama that was
     * found, 2 hides the InfoWindow while the map moves, and 3 shows a toast and the placeholder
     * thumbnail.
     */
    Handler panoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    BaiduPanoData reslutAlign = (BaiduPanoData) msg.obj;
                    showPanoImageView(reslutAlign);
                    break;
                case 2:
                    mBaiduMap.hideInfoWindow();
                    break;
                case 3:
                    Toast.makeText(SearchActivity.this, "\u5f53\u524d\u4f4d\u7f6e\u6ca1\u6709\u8857\u666f", Toast.LENGTH_SHORT).show();
                    showPanoImageView(null);
                    break;
            }
        }
    };

}
