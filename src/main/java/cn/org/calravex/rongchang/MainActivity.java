/*
 * Runs the app's home screen: a map showing accessibility facilities in the visible area,
 * switching to per-floor venue tiles when zoomed in, with indoor routing between chosen points,
 * voice search, a street-view preview, favorites and a geofence alert. Map callbacks drive most of
 * the flow. Each finished pan or zoom re-queries facilities for the visible bounds and, depending
 * on zoom level, adds or drops the tile layers and the venue floor picker. Shared fields hold the
 * current floor, category filter, chosen start and end points and the overlays on the map, and
 * each path that changes one of them clears the overlays tied to it. Location updates every 2 s
 * move the position dot and, for signed-in users, feed throttled location reports and fence-exit
 * notices.
 */
package cn.org.calravex.rongchang;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.org.calravex.rongchang.asr.param.AllRecogParams;
import cn.org.calravex.rongchang.asr.param.CommonRecogParams;
import cn.org.calravex.rongchang.asr.param.OfflineRecogParams;
import cn.org.calravex.rongchang.baidu.GeoCoderUtil;
import cn.org.calravex.rongchang.baidu.IndoorUtils;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.MessageEvent;
import cn.org.calravex.rongchang.base.SharedPreferencesManager;
import cn.org.calravex.rongchang.base.common.ViewUtil;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.AppException;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.LocationObserver;
import cn.org.calravex.rongchang.base.network.request.RequestAddFavorties;
import cn.org.calravex.rongchang.base.network.request.RequestGeoFenceRemind;
import cn.org.calravex.rongchang.base.network.request.RequestGetIndoorShopList;
import cn.org.calravex.rongchang.base.network.request.RequestIndoorRoutePlan;
import cn.org.calravex.rongchang.base.network.request.RequestLogin;
import cn.org.calravex.rongchang.base.network.request.RequestReportLocation;
import cn.org.calravex.rongchang.base.network.request.RequestSearchAccessibility;
import cn.org.calravex.rongchang.base.network.request.RequestSearchIndoorPoiInfo;
import cn.org.calravex.rongchang.base.network.request.RequestWZASummary;
import cn.org.calravex.rongchang.base.network.response.IndoorPoiInfoResponse;
import cn.org.calravex.rongchang.base.network.response.IndoorRoutePlanResponse;
import cn.org.calravex.rongchang.base.network.response.IndoorShopList;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseGeoFenceCurrent;
import cn.org.calravex.rongchang.base.network.response.ResponseLogin;
import cn.org.calravex.rongchang.base.network.response.ResponseSearchWzxPoiMerge;
import cn.org.calravex.rongchang.base.network.response.ResponseSelectFavorites;
import cn.org.calravex.rongchang.base.network.response.ResponseUserInfo;
import cn.org.calravex.rongchang.base.network.response.ResponseWZASummary;
import cn.org.calravex.rongchang.base.network.response.ResponseWzaCateList;
import cn.org.calravex.rongchang.base.utils.BaseUtil;
import cn.org.calravex.rongchang.base.utils.CheckUpdateUtil;
import cn.org.calravex.rongchang.base.utils.CustomDistanceUtil;
import cn.org.calravex.rongchang.base.utils.DrawUtil;
import cn.org.calravex.rongchang.base.utils.StringUtil;
import cn.org.calravex.rongchang.bean.ChangeFloorInfo;
import cn.org.calravex.rongchang.bean.GeographicCoordinate;
import cn.org.calravex.rongchang.bean.IndoorInfo;
import cn.org.calravex.rongchang.bean.IndoorPoiInfo;
import cn.org.calravex.rongchang.bean.IndoorRoutePlanStep;
import cn.org.calravex.rongchang.bean.MegerCenter;
import cn.org.calravex.rongchang.bean.SearchPoiInfo;
import cn.org.calravex.rongchang.bean.UserInfo;
import cn.org.calravex.rongchang.bean.WzaCateInfo;
import cn.org.calravex.rongchang.bean.WzaPoiInfo;
import cn.org.calravex.rongchang.pages.activity.BaseActivity;
import cn.org.calravex.rongchang.pages.activity.CommitErrorActivity;
import cn.org.calravex.rongchang.pages.activity.GeoFenceSettingActivity;
import cn.org.calravex.rongchang.pages.activity.IndoorRoutePlanStepActivity;
import cn.org.calravex.rongchang.pages.activity.LoginActivity;
import cn.org.calravex.rongchang.pages.activity.MorePoiActivity;
import cn.org.calravex.rongchang.pages.activity.NewsActivity;
import cn.org.calravex.rongchang.pages.activity.PanoDemoMain;
import cn.org.calravex.rongchang.pages.activity.RoutePlanDemo;
import cn.org.calravex.rongchang.pages.activity.SearchPoiActivity;
import cn.org.calravex.rongchang.pages.activity.UserFeedbackActivity;
import cn.org.calravex.rongchang.pages.activity.UserInfoActivity;
import cn.org.calravex.rongchang.pages.activity.WebViewActivity;
import cn.org.calravex.rongchang.pages.activity.YellowPageCategoryActivity;
import cn.org.calravex.rongchang.pages.adapter.WZASummaryAdapter;
import cn.org.calravex.rongchang.pages.dialog.CommonPoiDialog;
import cn.org.calravex.rongchang.pages.dialog.CommonsDialog;
import cn.org.calravex.rongchang.pages.dialog.MianZeDialog;
import cn.org.calravex.rongchang.pages.dialog.NoticeDialog;
import cn.org.calravex.rongchang.widget.MarqueeTextView;
import cn.org.calravex.rongchang.widget.OnSeekCallBack;
import cn.org.calravex.rongchang.widget.OnSeekCallBack3;
import cn.org.calravex.rongchang.widget.OnSeekCallBack4;

import com.baidu.aip.asrwakeup3.core.mini.AutoCheck;
import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;
import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.lbsapi.tools.CoordinateConverter;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TileOverlay;
import com.baidu.mapapi.map.TileOverlayOptions;
import com.baidu.mapapi.map.UiSettings;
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
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.library.AutoFlowLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.utils.L;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.shape.BaseLightShape;

public class MainActivity extends BaseActivity {
	/**
	 * Message code for viewHandler that hides the floor picker and resets the current floor.
	 * removeAllWza and clearSignTileOverlay post it instead of touching the views directly.
	 */
	private static final int WHAT_VIEW_HANDLER_HIDE_CHANGE_FLOOR = 200;
	private static final String TAG = MainActivity.class.getSimpleName();

	private MapView mMapView;
	private BaiduMap mBaiduMap;

	/**
	 * Guide overlay, built only on the first start. It stays null on later starts, so nodeClicks
	 * is only reached from the guide's own layouts.
	 */
	private HighLight mHightLight;

	@BindView(R.id.view_user)
	ImageView viewUser;
	@BindView(R.id.view_asr)
	View viewASR;
	@BindView(R.id.tv_marquee)
	MarqueeTextView tv_marquee;
	@BindView(R.id.view_speak)
	View view_speak;
	/**
	 * Request code for SearchPoiActivity. Typed search, voice input and the "more results" path
	 * all end in this branch of onActivityResult.
	 */
	private final int REQUEST_CODE_SEARCH_POI = 1000;
	/**
	 * Request code for MorePoiActivity. Its result only carries a search key, which
	 * onActivityResult forwards to a new SearchPoiActivity.
	 */
	private final int REQUEST_CODE_SHOW_MORE_POI = 1001;

	private MyRecognizer myRecognizer;
	private CommonRecogParams apiParams;
	/**
	 * Never changed in this class. Because it is true, initASR loads the offline engine and
	 * AutoCheck is told offline recognition is enabled.
	 */
	private boolean enableASROffline = true;

	private Dialog mDialogTuceng; // 图层切换dialog
	/**
	 * True during the 1500 ms after a first back press. handlerExit clears it, and a second press
	 * inside that window leaves for the home screen.
	 */
	private boolean isExit;
	@BindView(R.id.btn_location)
	View viewLocation;
	@BindView(R.id.dialog_indoor_route_navi)
	View viewIndoorRoutePlanNavi;
	@BindView(R.id.rg_change_floor)
	RadioGroup radioGroupChangeFloor;
	@BindView(R.id.rg_wzacate)
	RadioGroup rgWZACate;
	@BindView(R.id.view_wzacate)
	View viewWZACate;

	// 地图定位
	private LocationClient mLocClient;
	/**
	 * Last location data pushed to the map from a location result. The orientation listener builds
	 * its own data from mCurrentLat/mCurrentLon instead of this field.
	 */
	private MyLocationData locData;
	/**
	 * Registered with the location client in initLocation and unregistered in onDestroy.
	 */
	public BDAbstractLocationListener myListener = new MyLocationListener();
	private GeoCoder mCoder;
	/**
	 * Starting coordinates for distances, reports, facility queries and the direction dot. The
	 * first valid location result replaces them.
	 */
	private double mCurrentLat = 39.135897;
	private double mCurrentLon = 117.236218;
	private float mCurrentAccracy;
	private int mCurrentDirection = 0;
	/**
	 * Cleared by the first valid location result, so the camera centres on the user only once per
	 * activity.
	 */
	private boolean isFirstLoc = true;

	// marker
	private Marker mPanoMarker;
	/**
	 * Marker for the last search result. Each new result removes it before adding another.
	 */
	private Marker mMarkerPoi;
	/**
	 * Indoor route start and end markers. The marker click handler compares taps against them by
	 * reference to reopen their dialogs with the start or end state already set.
	 */
	private Marker mMarkerIndoorPoiStart;
	private Marker mMarkerIndoorPoiEnd;

	// view
	private View mPanoSmallView;
	private ImageView panoSmalImageView;

	/**
	 * Created with the activity, so its messages run on the main thread. The background
	 * street-view query posts its outcome here, and onMapStatusChangeStart also sends what 2
	 * (PANO_FAIL) to hide the preview while the map moves.
	 */
	Handler panoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// The panorama data travels in msg.obj and feeds both the preview image and the
				// full-screen viewer.
				case PANO_SUCCESS:
					showPanoImageView((BaiduPanoData) msg.obj);
					break;
				case PANO_FAIL:
					mBaiduMap.hideInfoWindow();
					break;
				// No nearby panorama still shows the preview window, but with a placeholder image
				// and a click that does nothing.
				case PANO_NOT_EXIST:
					Toast.makeText(MainActivity.this, "当前位置没有街景", Toast.LENGTH_SHORT).show();
					showPanoImageView(null);
					break;
			}
		}
	};
	private Handler handlerExit = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The only message sent is what 0, posted 1500 ms after the first back press.
			if (msg.what == 0) {
				isExit = false;
			}
		}
	};
	/**
	 * Request code used when opening the system location settings from openGPSSEtting.
	 */
	private int GPS_REQUEST_CODE = 1;

	// 瓦片图层
	private TileOverlay tileOverlay; // 白图
	/**
	 * Floor-specific layer for one venue. tileOverlay and this layer replace each other:
	 * initIndoor nulls this one and loadSignIndoorAndTitleOverlay nulls the other, so at most one
	 * is non-null.
	 */
	private TileOverlay signIdoorAndPoiTileOverlay;// 带多POI或带单室内场馆

	// 室内逻辑
	private String mCurrFloorName = ""; // 地图当前显示楼层
	private boolean isShowWzaPoi = true; // 是否显示无障碍设施
	private IndoorPoiInfo mIndoorStartPoi; // 室内起点
	private IndoorPoiInfo mIndoorEndPoi; // 室内终点
	/**
	 * Empty is the "全部" choice, meaning facility queries send no category filter.
	 */
	private String mCurrWbm = "";// 当前无障碍类别
	private LatLng mIndoorStartLatLng; // 起点坐标
	private LatLng mIndoorEndLatLng; // 终点坐标
	private List<Overlay> mIndoorRouteStepOverlayList; // 室内路线覆盖物
	/**
	 * Venue picked from the last shop list answer. Null disables indoor map taps, and a different
	 * keyid is what triggers a new floor picker.
	 */
	private IndoorInfo mLastIndoorInfo; // 上个场馆
	Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Clearing the floor name here is what returns long press, facility queries and
			// dialogs to outdoor mode.
			if (msg.what == WHAT_VIEW_HANDLER_HIDE_CHANGE_FLOOR) {
				radioGroupChangeFloor.setVisibility(View.GONE);
				mCurrFloorName = "";
			}
		}
	};

	/**
	 * Zero lets the first report go out at once, because the 60 s throttle in isNeedReportLocation
	 * counts from this time.
	 */
	private long mLastReportTime = 0;
	/**
	 * Kept between location results so that only a change from inside to outside triggers a
	 * notice. It is reset to false whenever a new fence loads.
	 */
	private boolean lastLocationIsInsideGeoFence = false; // 上一次的定位在不在电子围栏内
	/**
	 * Fence outline: three or more points form a polygon, and exactly two form a circle around the
	 * first point. Null means no active fence.
	 */
	private List<LatLng> geoFenceList;

	private MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
	/**
	 * Latest compass heading in whole degrees. Every location dot update uses it, both from the
	 * orientation listener and from location results.
	 */
	private int mXDirection = 0;
	/**
	 * Enlarged copy of the last tapped facility marker. It is kept in mWzaPoioverlayList, so a
	 * facility refresh removes it, which is why refreshes also null this field.
	 */
	private Overlay big_option;
	/**
	 * Pin dropped by the last indoor map tap. It is also kept in mWzaPoioverlayList and forgotten
	 * on each refresh.
	 */
	private Overlay Indoor_option;
	/**
	 * Which base map the layer dialog marks as selected. The click handlers keep these two flags
	 * opposite each other.
	 */
	private boolean isShowNormal = true;
	private boolean isShowSatellite = false;
	MediaPlayer mMediaPlayer;

	/**
	 * Pin from the last long press. It is removed when another dialog opens, on the next
	 * long-press answer, or when the user leaves with the back key.
	 */
	private Overlay long_click_overlay; // 地图长按显示Poi

	/**
	 * Every facility marker on the map. loadWzaPoiMarkerList and loadWzaPoiMarkerMegerList replace
	 * the list, while taps and search results append to it, so removeWzaPoiMarker clears them all
	 * in one pass.
	 */
	private List<Overlay> mWzaPoioverlayList; // 无障碍地图图标
	/**
	 * Refreshed from the button tag on each tap of the favorites button in showPoiDialog.
	 */
	private boolean isFavorites = false; // 是否已经收藏
	private MyOrientationListener myOrientationListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The synthesizer is set up before the views are bound, so the first speakYuyin call
		// (guide, buttons, notices) finds TtsManager ready.
		initTTS();
		ButterKnife.bind(this);
		// Registration lets onEvent receive posts from other screens. onDestroy unregisters it.
		EventBus.getDefault().register(this);
		mMapView = findViewById(R.id.mapView);
		mBaiduMap = mMapView.getMap();
		initView();
		initMapView();

		// 获主页消息
		TianjinAccessibilityApplication.mHandler = new Handler() {
			// Application-wide handler that each new MainActivity replaces. Notice text in msg.obj
			// is shown in the marquee and read aloud unless the notice setting, true by default,
			// is turned off.
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(MainActivity.this);
				boolean is_open = sharedPreferencesManager.getBooleanBySelf("KEY_CommonSetting_Notice", true);
				if (is_open) {
					String str = (String) msg.obj;
					speaks(str);
					L.e(TAG, "msg:" + str);
				}
			}
		};

		initASR(); // 语音识别
		// Builds the category bar from the cached list straight away. initWzaCateList then
		// refreshes the cache from the server and builds the bar again.
		initWzaCateRadioGroup();
		initWzaCateList();
		openGPSSEtting();
		// The consent dialog appears on every start until its submit saves KEY_MIANZE_STATUS as
		// true.
		if (!new SharedPreferencesManager(this).getBoolean(SharedPreferencesManager.KEY_MIANZE_STATUS)) {
			showMianZeDialog();
		}
		// The guide is shown once: the status is saved right after it is built, so later starts
		// skip it.
		if (!TianjinAccessibilityApplication.getInstance().getXStatus()) {
			showNextTipViewOnCreated();
			TianjinAccessibilityApplication.getInstance().saveXStatus(true);
		}
		initOrientationListener();
		CheckUpdateUtil.getInstance().checkUpdate(this);
	}

	/**
	 * The consent dialog, shown at every start until the user agrees. Agreeing records the
	 * consent (the dialog itself starts the SDKs), refusing closes the app, and the two links open
	 * the agreement pages.
	 */
	private void showMianZeDialog() {
		// Not cancelable, so the dialog can only be closed through its own buttons.
		MianZeDialog mianZeDialog = new MianZeDialog(this);
		mianZeDialog.setCancelable(false);
		mianZeDialog.setOnClickListener(new MianZeDialog.OnClickListener() {
			@Override
			public void onCancel() {
				mianZeDialog.dismiss();
				// Refusing ends this activity.
				finish();
			}

			@Override
			public void onSubmit() {
				// Saving true is what stops onCreate from showing the dialog on the next start.
				new SharedPreferencesManager(MainActivity.this).saveBoolean(SharedPreferencesManager.KEY_MIANZE_STATUS, true);
			}

			@Override
			public void onWeb(String url, String title) {
				// Agreement pages open in the in-app web view, with the URL and title the dialog
				// passes in.
				Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("titles", title);
				startActivity(intent);
			}
		});
		mianZeDialog.show();
	}

	/**
	 * Each heading change rebuilds the location dot from the stored coordinates rather than from a
	 * new location result, so the arrow turns between the 2 s location updates. onStart starts
	 * listening and onStop stops it.
	 */
	private void initOrientationListener() {
		myOrientationListener = new MyOrientationListener(getApplicationContext());
		myOrientationListener.setOnOrientationListener(x -> {
			mXDirection = (int) x;
			// The map bound can be null before the map has loaded, so the centre is only logged
			// when it exists.
			LatLngBounds bound = mBaiduMap.getMapStatus().bound;
			if (bound != null) {
				LatLng latLng = bound.getCenter();
				Log.e(TAG, mXDirection + "   " + latLng.latitude + "   " + latLng.longitude);
			}
			MyLocationData myLocationData = new MyLocationData.Builder().direction(mXDirection).latitude(mCurrentLat).longitude(mCurrentLon).build();
			mBaiduMap.setMyLocationData(myLocationData);

		});
	}

	@OnClick(R.id.btn_close_video)
	void onCloseVideoClick() {
		// Hiding the panel alone would leave the recognizer listening, so it is stopped as well.
		viewASR.setVisibility(View.INVISIBLE);
		myRecognizer.stop();
	}

	public void showNextTipViewOnCreated() {
		// First-run guide. Each step highlights one view with its tip layout. A tap speaks "下一步"
		// and moves on, and nodeClicks removes the overlay.
		mHightLight = new HighLight(this).autoRemove(false)/*是否自动移除，设置false后，在跳转到下一个tip后，不移除，需要手动调用remove方法*/.enableNext().setOnLayoutCallback(new HighLightInterface.OnLayoutCallback() {
			@Override
			public void onLayouted() {
				Log.e(TAG, "mHightLight");
				// Avatar step. drawShape widens the given rect by 10 px on every side before
				// drawing the oval, so a 100 px wide avatar gets a 120 px wide hole.
				// resetRectF4Shape also insets by -10.
				mHightLight.addHighLight(R.id.view_user, R.layout.info_gravity_left_down_1, new OnSeekCallBack(MainActivity.this), new BaseLightShape(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, MainActivity.this.getResources().getDisplayMetrics()), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, MainActivity.this.getResources().getDisplayMetrics()), 0) {

					@Override
					protected void resetRectF4Shape(RectF rectChanged, float dxHL, float dyHL) {
						rectChanged.inset(-10.0f, -10.0f);
					}

					@Override
					protected void drawShape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
						Canvas canvas = new Canvas(bitmap);
						Paint mPaintOval = new Paint(Paint.ANTI_ALIAS_FLAG);
						mPaintOval.setDither(true);
						mPaintOval.setAntiAlias(true);
						if (blurRadius > 0) {
							mPaintOval.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
						}
						viewPosInfo.rectF.left = viewPosInfo.rectF.left - 10;
						viewPosInfo.rectF.right = viewPosInfo.rectF.right + 10;
						viewPosInfo.rectF.bottom = viewPosInfo.rectF.bottom + 10;
						viewPosInfo.rectF.top = viewPosInfo.rectF.top - 10;
						canvas.drawOval(viewPosInfo.rectF, mPaintOval);

					}
				});
				// Voice button step. It uses the same widened oval, but resetRectF4Shape insets by
				// the library's dxHL and dyHL instead of a fixed 10.
				mHightLight.addHighLight(R.id.btn_start_asr, R.layout.info_gravity_left_down_2, new OnSeekCallBack(MainActivity.this), new BaseLightShape(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, MainActivity.this.getResources().getDisplayMetrics()), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, MainActivity.this.getResources().getDisplayMetrics()), 0) {
					@Override
					protected void resetRectF4Shape(RectF rectChanged, float dxHL, float dyHL) {
						rectChanged.inset(dxHL, dyHL);
					}

					@Override
					protected void drawShape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
						Canvas canvas = new Canvas(bitmap);
						Paint mPaintOval = new Paint(Paint.ANTI_ALIAS_FLAG);
						mPaintOval.setDither(true);
						mPaintOval.setAntiAlias(true);
						if (blurRadius > 0) {
							mPaintOval.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
						}
						viewPosInfo.rectF.left = viewPosInfo.rectF.left - 10;
						viewPosInfo.rectF.right = viewPosInfo.rectF.right + 10;
						viewPosInfo.rectF.bottom = viewPosInfo.rectF.bottom + 10;
						viewPosInfo.rectF.top = viewPosInfo.rectF.top - 10;
						canvas.drawOval(viewPosInfo.rectF, mPaintOval);
					}
				});
				// The later steps draw a rounded rectangle on a copy of the rect, so the stored
				// view position is left unchanged. Corner radius is 30 px here.
				mHightLight.addHighLight(R.id.ll_life, R.layout.info_gravity_left_down_3, new OnSeekCallBack3(MainActivity.this), new BaseLightShape() {
					@Override
					protected void drawShape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
						Canvas canvas = new Canvas(bitmap);
						Paint mPaintRound = new Paint(Paint.ANTI_ALIAS_FLAG);
						mPaintRound.setDither(true);
						mPaintRound.setAntiAlias(true);
						if (blurRadius > 0) {
							mPaintRound.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
						}
						RectF rectCopy = new RectF(viewPosInfo.rectF);
						canvas.drawRoundRect(rectCopy, 30, 30, mPaintRound);
					}

					@Override
					protected void resetRectF4Shape(RectF rectChanged, float dxHL, float dyHL) {

					}
				});
				mHightLight.addHighLight(R.id.ll_route, R.layout.info_gravity_left_down_4, new OnSeekCallBack4(MainActivity.this), new BaseLightShape() {
					@Override
					protected void drawShape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
						Canvas canvas = new Canvas(bitmap);
						Paint mPaintRound = new Paint(Paint.ANTI_ALIAS_FLAG);
						mPaintRound.setDither(true);
						mPaintRound.setAntiAlias(true);
						if (blurRadius > 0) {
							mPaintRound.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
						}
						RectF rectCopy = new RectF(viewPosInfo.rectF);
						canvas.drawRoundRect(rectCopy, 30, 30, mPaintRound);
					}

					@Override
					protected void resetRectF4Shape(RectF rectChanged, float dxHL, float dyHL) {

					}
				});
				mHightLight.addHighLight(R.id.ll_news, R.layout.info_gravity_left_down_5, new OnSeekCallBack3(MainActivity.this), new BaseLightShape() {
					@Override
					protected void drawShape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
						Canvas canvas = new Canvas(bitmap);
						Paint mPaintRound = new Paint(Paint.ANTI_ALIAS_FLAG);
						mPaintRound.setDither(true);
						mPaintRound.setAntiAlias(true);
						if (blurRadius > 0) {
							mPaintRound.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
						}
						RectF rectCopy = new RectF(viewPosInfo.rectF);
						canvas.drawRoundRect(rectCopy, 30, 30, mPaintRound);


					}

					@Override
					protected void resetRectF4Shape(RectF rectChanged, float dxHL, float dyHL) {

					}
				});
				// The last two steps both target main_ll with different tip layouts. Their corner
				// radius is 4 dp converted to pixels.
				mHightLight.addHighLight(R.id.main_ll, R.layout.info_gravity_left_down_6, new OnSeekCallBack3(MainActivity.this), new BaseLightShape() {
					@Override
					protected void drawShape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
						Canvas canvas = new Canvas(bitmap);
						Paint mPaintRound = new Paint(Paint.ANTI_ALIAS_FLAG);
						mPaintRound.setDither(true);
						mPaintRound.setAntiAlias(true);
						if (blurRadius > 0) {
							mPaintRound.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
						}
						RectF rectCopy = new RectF(viewPosInfo.rectF);
						canvas.drawRoundRect(rectCopy, BaseUtil.dip2px(MainActivity.this, 4), BaseUtil.dip2px(MainActivity.this, 4), mPaintRound);
					}

					@Override
					protected void resetRectF4Shape(RectF rectChanged, float dxHL, float dyHL) {

					}
				});
				mHightLight.addHighLight(R.id.main_ll, R.layout.info_gravity_left_down_7, new OnSeekCallBack3(MainActivity.this), new BaseLightShape() {
					@Override
					protected void drawShape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
						Canvas canvas = new Canvas(bitmap);
						Paint mPaintRound = new Paint(Paint.ANTI_ALIAS_FLAG);
						mPaintRound.setDither(true);
						mPaintRound.setAntiAlias(true);
						if (blurRadius > 0) {
							mPaintRound.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
						}
						RectF rectCopy = new RectF(viewPosInfo.rectF);
						canvas.drawRoundRect(rectCopy, BaseUtil.dip2px(MainActivity.this, 4), BaseUtil.dip2px(MainActivity.this, 4), mPaintRound);
					}

					@Override
					protected void resetRectF4Shape(RectF rectChanged, float dxHL, float dyHL) {

					}
				});
				// Shown only after layout, when the highlighted views have positions to measure.
				mHightLight.show();
			}
		}).setClickCallback(new HighLightInterface.OnClickCallback() {
			@Override
			public void onClick() {
				// Each tap on the overlay speaks the prompt and moves to the next tip.
				TtsManager.getInstance().speakYuyin("下一步");
				mHightLight.next();
			}
		});
	}


	/**
	 * Sets the listener, authenticates and initializes the synthesizer again on every call, then
	 * reads the marquee text. trim() drops the trailing spaces that speaks and onEvent add for
	 * scrolling.
	 */
	private void speak() {
		SpeechSynthesizer speechSynthesizer = SpeechSynthesizer.getInstance();
		speechSynthesizer.setContext(this);
		// 3.设置listener
		speechSynthesizer.setSpeechSynthesizerListener(new SpeechSynthesizerListener() {
			@Override
			public void onSynthesizeStart(String s) {

			}

			@Override
			public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {

			}

			@Override
			public void onSynthesizeFinish(String s) {

			}

			@Override
			public void onSpeechStart(String s) {

			}

			@Override
			public void onSpeechProgressChanged(String s, int i) {

			}

			@Override
			public void onSpeechFinish(String s) {
				// When speech ends, the banner and marquee are hidden, so a notice stays on screen
				// only as long as it is being read.
				Log.e(TAG, "sile");
				view_speak.setVisibility(View.GONE);
				tv_marquee.setVisibility(View.GONE);
			}

			@Override
			public void onError(String s, SpeechError speechError) {

			}
		});
		// 4.设置appId，appKey.secretKey，每组值网站注册
		speechSynthesizer.setAppId("YOUR_APP_ID");
		speechSynthesizer.setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");
		speechSynthesizer.auth(TtsMode.MIX);
		// 5.以下setParam 参数选填。不填写则默认值。
		// 设置发音人
		speechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
		speechSynthesizer.initTts(TtsMode.MIX);
		// An empty marquee is sent as an empty string rather than skipped.
		speechSynthesizer.speak(TextUtils.isEmpty(tv_marquee.getText()) ? "" : tv_marquee.getText().toString().trim());
	}

	private void initView() {
		// The avatar is only loaded for a signed-in user. The default avatar is used when the
		// stored head URL is empty.
		if (TianjinAccessibilityApplication.getInstance().isLogin()) {
			String url = TianjinAccessibilityApplication.getInstance().getUser_2().getHeadUrl();
			if (!TextUtils.isEmpty(url)) {
				Glide.with(this).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewUser);
			} else {
				Glide.with(this).load(R.mipmap.avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewUser);
			}
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Looks up the platform's status bar height resource. If it is missing, height stays 0
			// and the spacer collapses.
			int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
			int height = 0;
			if (resourceId > 0) {
				//根据资源ID获取响应的尺寸值
				height = getResources().getDimensionPixelSize(resourceId);
			}
			LinearLayout ll_status_bar = findViewById(R.id.ll_status_bar);
			// The spacer's layout params are cast to ConstraintLayout params, so the spacer must
			// stay a direct child of a ConstraintLayout.
			ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ll_status_bar.getLayoutParams();
			params.height = height;
			ll_status_bar.setLayoutParams(params);
		}
	}


	/**
	 * Mixed online/offline mode, preferring the network when it is fast. The instance is handed to
	 * TtsManager, which every speakYuyin call in this class goes through.
	 */
	private void initTTS() {
		SpeechSynthesizer speechSynthesizer = SpeechSynthesizer.getInstance();
		speechSynthesizer.setContext(this);
		// 4.设置appId，appKey.secretKey，每组值网站注册
		speechSynthesizer.setAppId("YOUR_APP_ID");
		speechSynthesizer.setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");
		// 5.以下setParam 参数选填。不填写则默认值。
		// 设置发音人
		speechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
		speechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK);
		speechSynthesizer.auth(TtsMode.MIX);
		speechSynthesizer.initTts(TtsMode.MIX);
		TtsManager.getInstance().setSpeechSynthesizer(speechSynthesizer);
	}

	/**
	 * Wires all map callbacks in one place: long press leads to reverse geocoding and a place
	 * dialog, taps on venue floors lead to indoor lookups, marker taps dispatch on their bundle
	 * keys, and camera moves drive the layers and facility queries. It ends by setting the first
	 * camera position.
	 */
	private void initMapView() {
		mCoder = GeoCoder.newInstance();
		OnGetGeoCoderResultListener geoCoderResultListener = new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(final GeoCodeResult geoCodeResult) {

			}

			@Override
			public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult reverseGeoCodeResult) {
				// Failed or empty lookups are dropped, so a long press on an unknown spot shows
				// nothing.
				if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
					return;
				}
				if (null != long_click_overlay && long_click_overlay.isVisible()) {
					long_click_overlay.remove();
				}
				// Only handled outdoors. On a loaded floor, taps go through onMapClick and the
				// indoor lookup instead.
				if (TextUtils.isEmpty(mCurrFloorName)) {
					final Bundle bundle = new Bundle();
					PoiInfo poiInfo = new PoiInfo();
					poiInfo.setLocation(reverseGeoCodeResult.getLocation());
					poiInfo.setName(reverseGeoCodeResult.getAddress());
					poiInfo.setAddress(reverseGeoCodeResult.getSematicDescription());
					// The key "poiInfo" is what the marker click handler looks for to recognise
					// and remove this pin.
					bundle.putParcelable("poiInfo", poiInfo);
					OverlayOptions markerOptions = new MarkerOptions()
							.position(reverseGeoCodeResult.getLocation())
							.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_long_click)))
							.extraInfo(bundle);
					long_click_overlay = mBaiduMap.addOverlay(markerOptions);
					SearchPoiInfo searchPoiInfo = new SearchPoiInfo(poiInfo);
					showPoiDialog(searchPoiInfo, true);
				}
			}
		};
		mCoder.setOnGetGeoCodeResultListener(geoCoderResultListener);
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				// Positions the zoom controls 50 dp left of the value getPixbyPercent returns for
				// 1.0, and 40 dp above the location button. This waits for map load so the button
				// has been laid out.
				int top = viewLocation.getTop() - BaseUtil.dip2px(MainActivity.this, 40);
				int right = BaseUtil.getPixbyPercent(1.0, MainActivity.this, 0);
				int width = BaseUtil.dip2px(MainActivity.this, 50);
				Log.e(TAG, right + "   " + width);
				mMapView.setZoomControlsPosition(new Point(right - width, top));

			}
		});
		mBaiduMap.setOnMapRenderCallbadk(new BaiduMap.OnMapRenderCallback() {
			@Override
			public void onMapRenderFinished() {
				// The render callback can fire many times. initLocation returns early once the
				// client exists, so location starts only once.
				initLocation();
			}
		});
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			/**
			 * 地图单击事件回调函数
			 *
			 * @param point 点击的地理坐标
			 */
			@Override
			public void onMapClick(LatLng point) {
				// Indoor taps only count while a floor layer and a venue are present. The previous
				// indoor pin is removed, and big_option is forgotten so the next facility tap
				// redraws its marker.
				if (signIdoorAndPoiTileOverlay != null && mLastIndoorInfo != null) {
					big_option = null;
					if (Indoor_option != null) {
						Indoor_option.remove();
					}
					Bundle bundle = new Bundle();
					// The key here is "poi", not "poiInfo", so tapping this pin matches none of
					// the marker handler's branches.
					bundle.putParcelable("poi", new PoiInfo());
					OverlayOptions markerOptions = new MarkerOptions().position(point).anchor(0.5f, 0.8f).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_long_click))).extraInfo(bundle);
					Overlay overlay = mBaiduMap.addOverlay(markerOptions);
					Indoor_option = overlay;
					if (mWzaPoioverlayList == null) {
						mWzaPoioverlayList = new ArrayList<>();
					}
					// Added to the facility list so that the next facility refresh also removes
					// this pin.
					mWzaPoioverlayList.add(overlay);
					onIndoorMapClick(point);
				} else {
					Log.e(TAG, point.latitude + "   " + point.longitude);
				}
			}

			/**
			 * 地图内 Poi 单击事件回调函数
			 *
			 * @param mapPoi 点击的 poi 信息
			 */
			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {
				return false;
			}
		});
		// 地图长按监听事件
		BaiduMap.OnMapLongClickListener longClickListener = new BaiduMap.OnMapLongClickListener() {
			@Override
			public void onMapLongClick(LatLng point) {
				// Looks up an address within 500 m of the pressed point. The answer arrives in
				// onGetReverseGeoCodeResult above.
				mCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point).radius(500));
			}
		};
		mBaiduMap.setOnMapLongClickListener(longClickListener);

		// 为地图Marker 添加事件
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// The route start and end markers are checked first, by reference. Their bundle
				// holds either "indoorPoiInfo" or "wzaPoiInfo", depending on which add marker
				// overload created them.
				if (marker == mMarkerIndoorPoiStart) {
					IndoorPoiInfo indoorPoiInfo = (IndoorPoiInfo) marker.getExtraInfo().get("indoorPoiInfo");
					WzaPoiInfo wzaPoiInfo = (WzaPoiInfo) marker.getExtraInfo().get("wzaPoiInfo");
					if (indoorPoiInfo != null) {
						LatLng latlon = marker.getExtraInfo().getParcelable("latlon");
						showIndoorPoiDialog(latlon, mCurrFloorName, indoorPoiInfo, true, false);
					} else if (wzaPoiInfo != null) {
						LatLng latlon = new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon());
						showWZAPoiDialog(latlon, null, wzaPoiInfo, true, false);
					}
					return false;
				} else if (marker == mMarkerIndoorPoiEnd) {
					IndoorPoiInfo indoorPoiInfo = (IndoorPoiInfo) marker.getExtraInfo().get("indoorPoiInfo");
					WzaPoiInfo wzaPoiInfo = (WzaPoiInfo) marker.getExtraInfo().get("wzaPoiInfo");
					if (indoorPoiInfo != null) {
						LatLng latlon = marker.getExtraInfo().getParcelable("latlon");
						showIndoorPoiDialog(latlon, mCurrFloorName, indoorPoiInfo, false, true);
					} else if (wzaPoiInfo != null) {
						LatLng latlon = new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon());
						showWZAPoiDialog(latlon, null, wzaPoiInfo, false, true);
					}
					return false;
				}
				// Other markers dispatch on their bundle keys: "wza_poi" for one facility,
				// "wza_poi_meger" for a cluster, and "poiInfo" for the long-press pin.
				final Bundle Info = marker.getExtraInfo();
				if (null != Info) {
					Log.e(TAG, "点了标记3");
					final WzaPoiInfo wzaInPoi = (WzaPoiInfo) Info.getSerializable("wza_poi");
					final MegerCenter megerPoi = (MegerCenter) Info.getSerializable("wza_poi_meger");
					PoiInfo poiInfo = Info.getParcelable("poiInfo");
					if (null != wzaInPoi) {
						// If the enlarged marker already has the same wbm value, only the dialog
						// is reopened and no new marker is drawn.
						if (null != big_option) {
							final WzaPoiInfo wzaPoiInfo = (WzaPoiInfo) big_option.getExtraInfo().getSerializable("wza_poi");
							if (null != wzaPoiInfo) {
								if (wzaInPoi.getWbm().equals(wzaPoiInfo.getWbm())) {
									LatLng latlon = new LatLng(wzaInPoi.getLat(), wzaInPoi.getLon());
									showWZAPoiDialog(latlon, null, wzaInPoi, false, false);
									return false;
								}
							}
						}
						// Otherwise the enlarged marker moves here: a status bitmap for this wbm
						// is drawn at the tapped position with the same bundle, so a second tap
						// takes the branch above.
						Bitmap bitmap = DrawUtil.getStatusBitmap(getApplication(), wzaInPoi.getWbm());
						LatLng ll = marker.getPosition();
						BitmapDescriptor bd = marker.getIcon();
						if (big_option != null) {
							Log.e(TAG, "不为null");
							big_option.remove();
						} else {
							Log.e(TAG, "为null");
						}
						OverlayOptions markerOptions = new MarkerOptions().position(ll).anchor(0.5f, 0.8f).icon(BitmapDescriptorFactory.fromBitmap(bitmap)).extraInfo(Info);
						Overlay overlay = mBaiduMap.addOverlay(markerOptions);
						big_option = overlay;
						mWzaPoioverlayList.add(overlay);
						LatLng latlon = new LatLng(wzaInPoi.getLat(), wzaInPoi.getLon());
						showWZAPoiDialog(latlon, null, wzaInPoi, false, false);
					} else if (null != megerPoi) {
						LatLng lon = new LatLng(megerPoi.lat, megerPoi.lon);
						MapStatus.Builder builder = new MapStatus.Builder();
						// Tapping a cluster zooms in: from 18 it goes to 19, at exactly 19.0 it
						// stays 19, and from 19.5 it goes to 20. The next camera-finish refresh
						// then loads the finer markers.
						int level = 20;
						if (mBaiduMap.getMapStatus().zoom <= 19.0) {
							level = 19;
						}
						builder.target(lon).zoom(level);
						mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
					} else if (null != poiInfo) {
						// Tapping the long-press pin removes it.
						if ((null != long_click_overlay) && long_click_overlay.isVisible()) {
							long_click_overlay.remove();
						}
					}
				}
				return false;
			}
		});

		// The SDK's built-in indoor maps are turned off. Venue floors come from the custom tile
		// layers instead.
		mBaiduMap.setIndoorEnable(false);
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

			public void onMapStatusChangeStart(MapStatus mapStatus) {
				if (mPanoMarker != null && mPanoSmallView != null) {
					// 2 is PANO_FAIL, which hides the street-view window while the camera moves.
					panoHandler.sendEmptyMessage(2);
				}
			}

			public void onMapStatusChangeFinish(MapStatus mapStatus) {
				if (mPanoMarker != null) {
					// A street-view marker stays put on screen, so the panorama is queried again
					// for the new centre.
					getPanoSmallImgUrl();
				}
				Logger.d("Map Zoom " + mapStatus.zoom);
				// Zoom thresholds: below 17 the base tile layer is dropped; 17 up to 19 keeps the
				// venue outline tiles but drops floor tiles and any indoor route; 19 and above
				// also asks for the venues in view. For example, at 18.5 outline tiles are added
				// if neither layer exists, then the floor layer and route are cleared.
				if (mapStatus.zoom >= 17 && tileOverlay == null && signIdoorAndPoiTileOverlay == null) {
					initIndoor();
				}
				if (mapStatus.zoom >= 19) {
					if (isShowWzaPoi) {
						getIndoorShopListInMap();
					}
				} else {
					if (mapStatus.zoom < 17) { // 缩放小于17级
						if (tileOverlay != null) {
							tileOverlay.clearTileCache();
							tileOverlay.removeTileOverlay();
							tileOverlay = null;
						}
					} else if (mapStatus.zoom < 19) { // 缩放17到19级
						clearSignTileOverlay();
						removeIndoorRoutePlan();
					}
				}
				// Every finished move reloads the facilities in view. The enlarged and indoor-tap
				// markers are forgotten because the reload removes them with the rest.
				if (isShowWzaPoi) {
					big_option = null;
					Indoor_option = null;
					searchWzxPoiList(0);
				}
			}

			public void onMapStatusChange(MapStatus mapStatus) {
			}

			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
				if (mPanoMarker != null && mPanoSmallView != null) {
					panoHandler.sendEmptyMessage(2);
				}
			}
		});
		// Initial camera before any location arrives. initLocation then animates to another fixed
		// point, and the first valid location result re-centres again.
		LatLng cenpt = new LatLng(29.806651, 121.606983);
		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(18).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
	}

	// 室内地图点击
	private void onIndoorMapClick(final LatLng point) {
		// Asks the server what lies at the tapped point on the current floor. A dialog opens only
		// when the answer carries an object; errors are ignored and no progress dialog is shown.
		RequestSearchIndoorPoiInfo request = new RequestSearchIndoorPoiInfo();
		request.setSslc(mCurrFloorName);
		request.setLat(point.latitude);
		request.setLon(point.longitude);
		ApiClient.searchIndoorPoi(request, new BaseObserver<ResponseBase<IndoorPoiInfoResponse>>(this) {
			@Override
			protected void onBaseError(Throwable t) {

			}

			@Override
			protected void onBaseNext(ResponseBase<IndoorPoiInfoResponse> responseBase) {
				IndoorPoiInfo indoorPoiInfo = null;
				if (responseBase != null && responseBase.getData() != null && responseBase.getData().obj != null) {
					indoorPoiInfo = responseBase.getData().obj;
				}
				if (indoorPoiInfo != null) {
					showIndoorPoiDialog(point, mCurrFloorName, indoorPoiInfo, false, false);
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
	 * 初始化室内自定义图层
	 */
	private void initIndoor() {
		// Loads the venue outline tile layer for zoom 17 to 21, removing any floor layer first so
		// the two never overlap.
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
				// The URL comes from IndoorUtils for the current map.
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
		LatLng northeast = new LatLng(40.397550, 118.211228);
		LatLng southwest = new LatLng(38.500654, 116.353101);
		// The tiles are confined to a fixed bounding box built from the two corners, with a cache
		// limit of 20*1024*1024 = 20,971,520.
		tileOverlay = mBaiduMap.addTileLayer(options.tileProvider(tileProvider).setMaxTileTmp(20 * 1024 * 1024).setPositionFromBounds(new LatLngBounds.Builder().include(northeast).include(southwest).build()));
	}

	/**
	 * 初始化定位
	 */
	private void initLocation() {
		// Runs from every render-finished callback. A client that already exists ends the call, so
		// the setup below happens once.
		if (mLocClient != null) {
			return;
		}
		// Permissions are requested through BaseActivity, and setup carries on without waiting for
		// the answer.
		super.checkAndRequestPermission(new String[]{
				Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION
		});
		UiSettings uiSettings = mBaiduMap.getUiSettings();
		uiSettings.setCompassEnabled(true);
		mBaiduMap.setCompassPosition(new Point(BaseUtil.dip2px(getApplication(), 30), BaseUtil.dip2px(getApplication(), 120)));
		mBaiduMap.setMyLocationEnabled(true);
		/**地图定位初始化*/
		MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
		mBaiduMap.setMyLocationConfiguration(configuration);
		// 定位初始化
		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll"); //可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
		// A 2000 ms scan interval means about one location result every 2 s, which is what the
		// report and fence checks run on.
		option.setScanSpan(2000); //设置发起定位请求的间隔时间为2000ms
		option.setOpenGps(true); //可选，默认false,设置是否使用gps
		option.setLocationNotify(true); //可选，默认false，设置是否当GPS有效时按照1S1次频率输出GPS结果
		option.setIgnoreKillProcess(false);
		//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
		option.SetIgnoreCacheException(false);
		option.setWifiCacheTimeOut(5 * 60 * 1000);
		//如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
		option.setEnableSimulateGps(false); //可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
		option.setIsNeedAddress(true);
		//可选，设置是否需要地址信息，默认不需要
		mLocClient.setLocOption(option);
		mLocClient.start();
		// Moves the camera to a fixed point until the first valid location result re-centres it.
		LatLng cenpt = new LatLng(39.144110, 117.217425);
		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(18).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		mBaiduMap.animateMapStatus(mMapStatusUpdate);
	}

	private void initASR() {
		// Receives recognizer status text. Any message starting with "[asr.exit]" hides the panel,
		// and what 1000 carries the final recognized text.
		Handler asrHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Every message's obj is converted to a string, so messages from the listener are
				// expected to carry a non-null obj.
				String s = msg.obj.toString();
				if (!TextUtils.isEmpty(s)) {
					if (s.startsWith("[asr.exit]")) {
						viewASR.setVisibility(View.INVISIBLE);
					}
				}
				Logger.d(s);
				if (msg.what == 1000) {
					viewASR.setVisibility(View.INVISIBLE);
					String asrResult = (String) msg.obj;
					if (!TextUtils.isEmpty(asrResult)) {
						onAsrResult(asrResult);
					}
				}
			}
		};
		MessageStatusRecogListener listener = new MessageStatusRecogListener(asrHandler);
		myRecognizer = new MyRecognizer(this, listener);
		// Offline grammar is loaded before any start call. apiParams later builds the start
		// parameters from shared preferences.
		if (enableASROffline) {
			Map<String, Object> params = OfflineRecogParams.fetchOfflineParams();
			myRecognizer.loadOfflineEngine(params);
		}
		apiParams = new AllRecogParams();
		apiParams.initSamplePath(this);
	}

	private void onAsrResult(String asrResult) {
		// Cleaned text becomes the search key. The chosen place returns through
		// REQUEST_CODE_SEARCH_POI.
		String searchKey = asrResultFilter(asrResult);
		Intent intent = new Intent(this, SearchPoiActivity.class);
		intent.putExtra("search_key", searchKey);
		startActivityForResult(intent, REQUEST_CODE_SEARCH_POI);
	}

	@OnClick(R.id.btn_start_asr)
	void onStartAsrClick() {
		// With the microphone granted, it speaks the prompt and starts listening. Otherwise it
		// asks again, or sends the user to app settings once they have refused before.
		boolean isPermission = checkVoicePermission();
		if (isPermission) {//检查录音权限
			TtsManager.getInstance().speakYuyin("语音输入");
			Log.e("AutoCheck", "2");
			startVoice();
		} else { //未开启权限

			// False means either the first request or "don't ask again". Either way the permission
			// is requested with code 128 on Android 6 and up, and the user taps again after
			// granting.
			boolean flag = ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.RECORD_AUDIO);
			if (!flag) {

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 128);
				}
			} else {//用户拒绝过权限，引导用户到设置中开启
				CommonsDialog dialog = new CommonsDialog(this, R.style.dialog, " 语音搜索需要开启麦克风录音权限\n请点击“去开启”->“权限”打开所需权限", new CommonsDialog.OnCloseListener() {
					@Override
					public void onClick(Dialog dialog, boolean confirm) {
						if (confirm) {
							Intent intent = new Intent();
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// API 9 and up opens the app's details page. Older levels use the
							// legacy settings component.
							if (Build.VERSION.SDK_INT >= 9) {
								intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
								intent.setData(Uri.fromParts("package", getPackageName(), null));
							} else if (Build.VERSION.SDK_INT <= 8) {
								intent.setAction(Intent.ACTION_VIEW);
								intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
								intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
							}
							startActivity(intent);
						}
					}
				});
				dialog.setPositiveButton("去开启");
				dialog.show();
			}
		}
	}


	private boolean checkVoicePermission() {
		String[] permission = new String[1];
		permission[0] = Manifest.permission.RECORD_AUDIO;
		// Below API 23 permissions are granted at install, so true is returned.
		if (Build.VERSION.SDK_INT >= 23) {
			int checkpermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
			if (checkpermission == PackageManager.PERMISSION_GRANTED) {

				return true;
			} else {
				return false;
			}
		}
		return true;
	}

	private boolean checkGpsIsOpen() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider is checked; network location does not count.
		if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {

			return true;
		}
		return false;
	}


	private void openGPSSEtting() {
		// Asks only when GPS is off. Confirming opens the system location settings.
		if (!checkGpsIsOpen()) {
			CommonsDialog dialog = new CommonsDialog(this, R.style.dialog, "定位需要开启GPS", new CommonsDialog.OnCloseListener() {
				@Override
				public void onClick(Dialog dialog, boolean confirm) {
					if (confirm) {
						Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivityForResult(intent, GPS_REQUEST_CODE);
					}
				}
			});
			dialog.setPositiveButton("去开启");
			dialog.show();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	private void startVoice() {
		// Releases any previous prompt player before creating a new one, so repeated taps do not
		// leak players.
		if (null != mMediaPlayer) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mMediaPlayer = MediaPlayer.create(this, R.raw.audio);
		mMediaPlayer.start();
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		Log.e(TAG, max + "");
		// Music volume is set to half the maximum with integer division: a maximum of 15 gives 7.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, AudioManager.FLAG_PLAY_SOUND);
		int maxvolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
		int volume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
		viewASR.setVisibility(View.VISIBLE);
		Map<String, Object> params = fetchParams();
		Logger.d("设置的start输入参数：" + params);
		// AutoCheck only logs configuration problems it reports with what 100. Recognition starts
		// right after with the same parameters.
		new AutoCheck(getApplicationContext(), new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 100) {
					AutoCheck autoCheck = (AutoCheck) msg.obj;
					synchronized (autoCheck) {
						String message = autoCheck.obtainErrorMessage();
						Logger.d("AutoCheckMessage", message);
					}
				}
			}
		}, enableASROffline).checkAsr(params);
		myRecognizer.start(params);
	}

	protected Map<String, Object> fetchParams() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Parameters come from the default shared preferences through the AllRecogParams built in
		// initASR.
		Map<String, Object> params = apiParams.fetch(sp);
		return params;
	}

	protected void stop() {
		myRecognizer.stop();
	}

	protected void cancel() {
		myRecognizer.cancel();
	}

	@OnClick(R.id.tv_search_poi)
	void onSearchPoiClick(View view) {
		TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_search_poi, this));
		Intent intent = new Intent(this, SearchPoiActivity.class);
		// isSearch tells SearchPoiActivity this came from the search box rather than from voice
		// input.
		intent.putExtra("isSearch", true);
		startActivityForResult(intent, REQUEST_CODE_SEARCH_POI);
	}

	@OnClick(R.id.btn_route)
	void onRoutePlanClick(View view) {
		TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_route, this));
		Intent intent = new Intent(this, RoutePlanDemo.class);
		startActivity(intent);
	}

	@OnCheckedChanged(R.id.cb_show_traffic)
	void enableTraffic(CheckBox checkBox, boolean isChecked) {
		// The label is spoken before the traffic layer is toggled.
		TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.cb_show_traffic, this));
		enableTraffic(isChecked);
	}


	@OnClick(R.id.change_tuceng)//图层切换
	void onChangeLayerClick(View view) {
		TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.change_tuceng, this));
		showTucengDialog();
	}

	//意见反馈
	@OnClick(R.id.fankui)
	void onFeedbackClick(View view) {
		// Feedback and fence settings need a signed-in user; otherwise the login screen opens.
		TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.fankui, this));
		if (TianjinAccessibilityApplication.getInstance().isLogin()) {
			Intent intent = new Intent(getApplication(), UserFeedbackActivity.class);
			startActivity(intent);
		} else {
			startActivity(new Intent(MainActivity.this, LoginActivity.class));
		}
	}

	//电子围栏
	@OnClick(R.id.tv_geo_fence)
	void onGeoFenceClick(View view) {
		TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_geo_fence, this));
		if (TianjinAccessibilityApplication.getInstance().isLogin()) {
			Intent intent = new Intent(getApplication(), GeoFenceSettingActivity.class);
			startActivity(intent);
		} else {
			startActivity(new Intent(MainActivity.this, LoginActivity.class));
		}
	}

	@OnClick(R.id.btn_pano)
	void showPano(final View view) {
		TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_pano, this));
		// Toggles street view. A second tap removes the marker and hides the preview. The first
		// tap pins a marker at the screen position of the map centre and starts the panorama
		// query.
		if (mPanoMarker != null) {
			mPanoMarker.remove();
			mPanoMarker = null;
			mBaiduMap.hideInfoWindow();
		} else {
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_markc);
			LatLng llPano = mBaiduMap.getMapStatus().target;
			// Fixing the marker to its screen point keeps it at the centre while the map moves
			// under it.
			Point screentPoint = mBaiduMap.getProjection().toScreenLocation(llPano);
			//构建MarkerOption，用于在地图上添加Marker
			OverlayOptions option = new MarkerOptions().position(llPano).icon(bitmap).perspective(true).fixedScreenPosition(screentPoint);
			//在地图上添加Marker，并显示
			mPanoMarker = (Marker) mBaiduMap.addOverlay(option);
			getPanoSmallImgUrl();
		}
	}

	private void showPanoViewActivity(final BaiduPanoData baiduPanoData) {
		Intent intent = new Intent(this, PanoDemoMain.class);
		// The viewer gets the marker's position plus the panorama id and name.
		intent.putExtra("latitude", mPanoMarker.getPosition().latitude);
		intent.putExtra("longitude", mPanoMarker.getPosition().longitude);
		intent.putExtra("pid", baiduPanoData.getPid());
		intent.putExtra("title", baiduPanoData.getName());
		startActivity(intent);
	}

	@OnClick(R.id.btn_location)
	void refreshLocation(View view) {
		TtsManager.getInstance().speakYuyin("定位");
		// Skips while no real position is known: either coordinate 0, or the latitude string
		// equals Double.MIN_VALUE's form "4.9E-324", which the code treats as no valid location.
		if (mCurrentLat == 0 || mCurrentLon == 0 || ("" + mCurrentLat).equals("4.9E-324")) {
			return;
		}
		LatLng cenpt = new LatLng(mCurrentLat, mCurrentLon);
		MapStatus.Builder builder = new MapStatus.Builder();
		builder.target(cenpt).zoom(18);
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
	}

	/**
	 * 显示选择图层选择框
	 */
	private void showTucengDialog() {
		// The dialog is built once and reused. Its start highlights come from the flags at build
		// time, and the click handlers keep views and flags in step afterwards.
		if (null == mDialogTuceng) {
			mDialogTuceng = new Dialog(this, R.style.DialogStyle);
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_tuceng, null);
			mDialogTuceng.setContentView(view);
			Display display = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams lp = mDialogTuceng.getWindow().getAttributes();
			// Right-side panel 38% of the screen width: 1080 px gives (int)410.4 = 410 px.
			lp.width = (int) (display.getWidth() * 0.38);
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			lp.alpha = 1.0f;
			mDialogTuceng.getWindow().setAttributes(lp);
			mDialogTuceng.getWindow().setGravity(Gravity.RIGHT);
			mDialogTuceng.setCanceledOnTouchOutside(true);
			final View viewNormal = view.findViewById(R.id.img_normal);
			final View viewSatellite = view.findViewById(R.id.img_satellite);
			final View viewAccessibility = view.findViewById(R.id.img_accessibility);
			final TextView tvNormal = view.findViewById(R.id.tv_normal);
			final TextView tvSatellite = view.findViewById(R.id.tv_satellite);
			final TextView tvAccessibility = view.findViewById(R.id.tv_accessibility);
			if (isShowNormal) {
				viewNormal.setBackgroundResource(R.drawable.bg_item_tuceng);
				tvNormal.setTextColor(0xff30af66);
			} else {
				tvNormal.setTextColor(0xff333333);
				viewNormal.setBackgroundColor(0xffffffff);
			}
			if (isShowSatellite) {
				viewSatellite.setBackgroundResource(R.drawable.bg_item_tuceng);
				tvSatellite.setTextColor(0xff30af66);
			} else {
				tvSatellite.setTextColor(0xff333333);
				viewSatellite.setBackgroundColor(0xffffffff);
			}

			if (isShowWzaPoi) {
				tvAccessibility.setTextColor(0xff30af66);
				viewAccessibility.setBackgroundResource(R.drawable.bg_item_tuceng);
			} else {
				tvAccessibility.setTextColor(0xff333333);
				viewAccessibility.setBackgroundColor(0xffffffff);
			}

			viewNormal.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TtsManager.getInstance().speakYuyin("标准地图");
					changeMapType(BaiduMap.MAP_TYPE_NORMAL);
					viewNormal.setBackgroundResource(R.drawable.bg_item_tuceng);
					viewSatellite.setBackgroundColor(0xffffffff);
					tvNormal.setTextColor(0xff30af66);
					tvSatellite.setTextColor(0xff333333);
					isShowNormal = true;
					isShowSatellite = false;

				}
			});
			viewSatellite.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TtsManager.getInstance().speakYuyin("卫星地图");
					changeMapType(BaiduMap.MAP_TYPE_SATELLITE);
					viewNormal.setBackgroundColor(0xffffffff);
					viewSatellite.setBackgroundResource(R.drawable.bg_item_tuceng);
					tvNormal.setTextColor(0xff333333);
					tvSatellite.setTextColor(0xff30af66);
					isShowNormal = false;
					isShowSatellite = true;
				}
			});
			viewAccessibility.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TtsManager.getInstance().speakYuyin("无障碍分布图");
					int type = mBaiduMap.getMapType();
					// Turning the layer off happens only when one base map flag is set. Turning it
					// on always reloads facilities and tiles.
					if (isShowWzaPoi) {
						if (isShowNormal || isShowSatellite) {
							removeAllWza();
							isShowWzaPoi = false;
							viewAccessibility.setBackgroundColor(0xffffffff);
							tvAccessibility.setTextColor(0xff333333);
						}
					} else {
						showAllWza();
						tvAccessibility.setTextColor(0xff30af66);
						viewAccessibility.setBackgroundResource(R.drawable.bg_item_tuceng);
						isShowWzaPoi = true;
					}
				}
			});
		}

		mDialogTuceng.show();
	}

	/**
	 * 清除所有无障碍设施
	 */
	private void removeAllWza() {
		// Removes every facility overlay, the indoor route, the floor picker, the category bar and
		// both tile layers.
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

	/**
	 * 显示所有无障碍设施
	 */
	private void showAllWza() {
		// Restores the facility layer following the same zoom rules as the camera-finish callback,
		// since no camera move may follow to trigger them.
		big_option = null;
		Indoor_option = null;
		searchWzxPoiList(1);
		viewWZACate.setVisibility(View.VISIBLE);
		if (mBaiduMap.getMapStatus().zoom >= 17) {
			if (tileOverlay == null && signIdoorAndPoiTileOverlay == null) {
				initIndoor();
			}
		}
		if (mBaiduMap.getMapStatus().zoom >= 19) {
			getIndoorShopListInMap();
		} else {
			if (mBaiduMap.getMapStatus().zoom < 17) { // 缩放小于17级
				if (tileOverlay != null) {
					tileOverlay.clearTileCache();
					tileOverlay.removeTileOverlay();
					tileOverlay = null;
				}
			} else if (mBaiduMap.getMapStatus().zoom < 19) { // 缩放17到19级
				clearSignTileOverlay();
				removeIndoorRoutePlan();
			}
		}
	}

	private void changeMapType(int type) {
		// The map is fetched from the view again before each change.
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(type);
	}

	private void enableTraffic(boolean enable) {
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setTrafficEnabled(enable);
	}

	public void nodeClicks(final View view) {
		Log.e(TAG, "nodeClick");
		TtsManager.getInstance().speakYuyin("跳过");
		// Skip button of the guide layouts. It ends the guide at any step.
		mHightLight.remove();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled search or list screen changes nothing on the map.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case REQUEST_CODE_SEARCH_POI:
				SearchPoiInfo searchPoiInfo = data.getParcelableExtra("poiInfo");
				PoiInfo poiInfo = null;
				WzaPoiInfo wzaPoiInfo = null;
				if (null != searchPoiInfo) {
					poiInfo = searchPoiInfo.poiInfo;
					wzaPoiInfo = searchPoiInfo.wzaPoiInfo;
				}
				// A PoiInfo result takes priority. Only when it is absent is the facility read
				// from the parcelable or, failing that, from the extra "wzaInfo": a JSON string, or
				// the facility itself as SearchPoiActivity hands it.
				if (null == poiInfo) {
					String wzaInfo = data.getStringExtra("wzaInfo");
					if (!TextUtils.isEmpty(wzaInfo)) {
						Gson gson = new Gson();
						wzaPoiInfo = gson.fromJson(wzaInfo, WzaPoiInfo.class);
					} else if (data.getSerializableExtra("wzaInfo") instanceof WzaPoiInfo) {
						wzaPoiInfo = (WzaPoiInfo) data.getSerializableExtra("wzaInfo");
					}
				}
				// A place result centres at zoom 18 with a single search marker and opens the
				// place dialog.
				if (poiInfo != null) {
					Log.e(TAG, poiInfo.toString());
					MapStatus.Builder builder = new MapStatus.Builder();
					builder.target(poiInfo.getLocation()).zoom(18);
					mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
					if (mMarkerPoi != null) {
						mMarkerPoi.remove();
					}
					//构建Marker图标
					BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(DrawUtil.getSearchPoi2(this));
					//构建MarkerOption，用于在地图上添加Marker
					OverlayOptions option = new MarkerOptions().position(poiInfo.getLocation()).icon(bitmap).draggable(true);
					//在地图上添加Marker，并显示
					mMarkerPoi = (Marker) (mBaiduMap.addOverlay(option));
					showPoiDialog(searchPoiInfo, false);
				} else if (wzaPoiInfo != null) {
					Log.e(TAG, wzaPoiInfo.toString());
					MapStatus.Builder builder = new MapStatus.Builder();
					LatLng latLng = new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon());
					builder.target(latLng).zoom(18);
					mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
					if (mMarkerPoi != null) {
						mMarkerPoi.remove();
					}
					//构建Marker图标
					BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_wza_poi);
					LatLng latLng2 = new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon());
					//构建MarkerOption，用于在地图上添加Marker
					OverlayOptions option = new MarkerOptions().position(latLng2).icon(bitmap).draggable(true);
					//在地图上添加Marker，并显示
					Overlay marker = mBaiduMap.addOverlay(option);
					if (mWzaPoioverlayList == null) {
						mWzaPoioverlayList = new ArrayList<>();
					}
					// A facility result marker goes into the facility list, so the next refresh
					// removes it like the rest.
					mWzaPoioverlayList.add(marker);
					mMarkerPoi = (Marker) marker;
					showWZAPoiDialog(latLng, null, wzaPoiInfo, false, false);
				}
				break;
			case REQUEST_CODE_SHOW_MORE_POI:
				// The list screen returns only a key, which starts a new search whose result comes
				// back to the case above.
				String searchKey = data.getStringExtra("search_key");
				Intent intent = new Intent(this, SearchPoiActivity.class);
				intent.putExtra("search_key", searchKey);
				startActivityForResult(intent, REQUEST_CODE_SEARCH_POI);
				break;
		}
	}

	private void showPoiDialog(final SearchPoiInfo info, final boolean isLongClick) {
		// The long-press pin is kept only when this dialog is for it.
		if (null != long_click_overlay && long_click_overlay.isVisible() && !isLongClick) {
			long_click_overlay.remove();
		}
		final Dialog dialog = new Dialog(this, R.style.DialogStyle_not_DimEnabled);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_poi, null);
		dialog.setContentView(view);
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Bottom sheet 90% of the screen width: 1080 px gives 972 px.
		lp.width = (int) (display.getWidth() * 0.9);
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.alpha = 1.0f;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.setCanceledOnTouchOutside(true);

		final PoiInfo poiInfo = info.poiInfo;
		TextView tvPoiName = view.findViewById(R.id.tv_poi_name);
		// For a long press the dialog offers a nearby search and hides favorites, since such a
		// place has no uid.
		if (isLongClick) { // 如果是长按，不显示收藏，显示搜索
			TextView dialog_search = view.findViewById(R.id.dialog_search);
			dialog_search.setVisibility(View.VISIBLE);
			dialog_search.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.dialog_search, dialog));
					Intent intent = new Intent(MainActivity.this, MorePoiActivity.class);
					intent.putExtra("from", "Main");
					Bundle bundle = new Bundle();
					bundle.putParcelable("latlng", poiInfo.getLocation());
					intent.putExtras(bundle);
					startActivityForResult(intent, REQUEST_CODE_SHOW_MORE_POI);
				}
			});
		}
		TextView tvPoiDistance = view.findViewById(R.id.tv_poi_distance);
		TextView tvPoiCity = view.findViewById(R.id.tv_poi_city);
		TextView tvPoiAddr = view.findViewById(R.id.tv_poi_addr);
		View viewPoiStart = view.findViewById(R.id.view_poi_start);
		View viewPoiEnd = view.findViewById(R.id.view_poi_end);
		final AutoFlowLayout afl = view.findViewById(R.id.afl);
		tvPoiName.setText(poiInfo.getName());
		// Distance from the last known position, or from the starting coordinates before any
		// location result.
		tvPoiDistance.setText(CustomDistanceUtil.getDistance(new LatLng(mCurrentLat, mCurrentLon), poiInfo.getLocation()));
		if (!TextUtils.isEmpty(poiInfo.getCity())) {
			tvPoiCity.setText(poiInfo.getCity());
		}
		if (!TextUtils.isEmpty(poiInfo.getAddress())) {
			tvPoiAddr.setText(poiInfo.getAddress());
		} else {
			// A missing address is filled in later by reverse geocoding, once the lookup succeeds.
			GeoCoderUtil.getInstance().LatToAddress(poiInfo.getLocation(), new GeoCoderUtil.OnGetGeoCodeResult() {
				@Override
				public void OnSuccess(PoiInfo poiInfo) {
					tvPoiAddr.setText(StringUtil.formatStr(poiInfo.getAddress()));
				}

				@Override
				public void OnFail() {

				}
			});
		}

		final ImageButton btnFavorites = view.findViewById(R.id.btn_favorites);
		if (!isLongClick) {
			if (TianjinAccessibilityApplication.getInstance().isLogin()) {
				// The favorite state is fetched only for signed-in users. Until it arrives, the
				// button tag is null.
				selectFavorites(poiInfo.getUid(), btnFavorites);
			}
			btnFavorites.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TtsManager.getInstance().speakYuyin("收藏");
					if (!TianjinAccessibilityApplication.getInstance().isLogin()) {
						Toast.makeText(MainActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
						return;
					}
					try {
						// The tag is a Boolean set only after selectFavorites answers. Until then
						// the place counts as not a favorite.
						isFavorites = Boolean.TRUE.equals(btnFavorites.getTag());
					} catch (Exception e) {
					}
					if (isFavorites) {
						removeFavorites(poiInfo.getUid(), btnFavorites);
					} else {
						addFavorites(poiInfo, btnFavorites);
					}
				}
			});
		} else {
			btnFavorites.setVisibility(View.GONE);
		}

		viewPoiStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_poi_start, dialog));
				Intent intent = new Intent(MainActivity.this, RoutePlanDemo.class);
				intent.putExtra("start_poi", poiInfo);
				startActivity(intent);
			}
		});
		viewPoiEnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_poi_end, dialog));
				Intent intent = new Intent(MainActivity.this, RoutePlanDemo.class);
				intent.putExtra("end_poi", poiInfo);
				startActivity(intent);
			}
		});
		// Accessibility summary tags for the place fill the flow layout. With no tags the layout
		// stays empty and errors are ignored.
		RequestWZASummary requestWZASummary = new RequestWZASummary();
		requestWZASummary.name = poiInfo.getName();
		requestWZASummary.lat = poiInfo.getLocation().latitude;
		requestWZASummary.lon = poiInfo.getLocation().longitude;
		ApiClient.wzaSummary(requestWZASummary, new BaseObserver<ResponseBase<ResponseWZASummary>>(this) {

			@Override
			protected void onBaseError(Throwable t) {

			}

			@Override
			protected void onBaseNext(ResponseBase<ResponseWZASummary> responseBase) {
				if (responseBase != null && responseBase.getData() != null && responseBase.getData().lst != null && responseBase.getData().lst.size() > 0) {
					WZASummaryAdapter adapter = new WZASummaryAdapter(MainActivity.this, responseBase.getData().lst);
					afl.setAdapter(adapter);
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
		dialog.show();
	}

	/**
	 * 获取全景图
	 */
	public void getPanoSmallImgUrl() {
		//由于该方法需要访问网络，在子线程中调用通信
		new Thread(new Runnable() {
			@Override
			public void run() {
				//获取单例对象
				PanoramaRequest mPanoramaRequest = PanoramaRequest.getInstance(MainActivity.this);
				// Runs off the main thread because the panorama lookup is a network call. Map
				// state is read from that thread as well.
				LatLng ll = mBaiduMap.getMapStatus().target;
				//通过位置信息获取全景对象BaiduPanoData，获取相关信息
				BaiduPanoData baiduPanoData = mPanoramaRequest.getPanoramaInfoByLatLon(ll.longitude, ll.latitude);
				// A panorama counts only within 40 m of the map centre. Its Mercator position is
				// converted to lat/lng first. A point 25 m away gives PANO_SUCCESS, 60 m gives
				// PANO_NOT_EXIST.
				if (baiduPanoData.hasStreetPano()) {
					//百度墨卡托转经纬度坐标
					com.baidu.lbsapi.tools.Point llPoint = CoordinateConverter.MCConverter2LL(baiduPanoData.getX(), baiduPanoData.getY());

					double distance = DistanceUtil.getDistance(ll, new LatLng(llPoint.y, llPoint.x));
					if (distance < 40) {
						Logger.d("有街景");
						Message message = new Message();
						message.what = PANO_SUCCESS;
						message.obj = baiduPanoData;
						panoHandler.sendMessage(message);
					} else {
						Message message = new Message();
						message.what = PANO_NOT_EXIST;
						panoHandler.sendMessage(message);
					}
				} else {
					Message message = new Message();
					message.what = PANO_NOT_EXIST;
					panoHandler.sendMessage(message);
					Logger.d("无街景");
				}
			}
		}).start();

	}

	/**
	 * Message codes for panoHandler. 2 is also sent directly from the camera-start callbacks.
	 */
	private static final int PANO_SUCCESS = 0x01;
	private static final int PANO_FAIL = 0x02;
	private static final int PANO_NOT_EXIST = 0x03;

	private void showPanoImageView(final BaiduPanoData baiduPanoData) {
		Log.e(TAG, "showInfoWindow");
		// The marker may have been removed while the query ran, in which case nothing is shown.
		if (mPanoMarker == null) {
			return;
		}
		String pid = "https://mapsv0.bdimg.com/?qt=pdata&pos=0_0&z=0&sid=";
		if (baiduPanoData != null) {
			pid = "https://mapsv0.bdimg.com/?qt=pdata&pos=0_0&z=0&sid=" + baiduPanoData.getPid();
		}
		// The preview view is inflated once and reused, just made visible again.
		if (mPanoSmallView == null) {
			mPanoSmallView = LayoutInflater.from(this).inflate(R.layout.pano_overlay, null);
			panoSmalImageView = mPanoSmallView.findViewById(R.id.panoImageView);
		} else {
			mPanoSmallView.setVisibility(View.VISIBLE);
		}
		mPanoSmallView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (baiduPanoData != null) {
					TtsManager.getInstance().speakYuyin("全景");
					showPanoViewActivity(baiduPanoData);
				}

			}
		});
		if (baiduPanoData != null) {
			Glide.with(this).load(pid).into(panoSmalImageView);
		} else {
			Glide.with(this).load(R.drawable.bg_quanjing).into(panoSmalImageView);
		}
		LatLng llPano = mBaiduMap.getMapStatus().target;
		// The info window sits at the map centre, offset -90 on the y axis so it appears above the
		// marker.
		InfoWindow mInfoWindow = new InfoWindow(mPanoSmallView, llPano, -90);
		//显示InfoWindow
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	/**
	 * 语音过滤
	 *
	 * @param asrResult
	 * @return
	 */
	private String asrResultFilter(String asrResult) {
		// Strips one leading travel phrase, then every "。". For example "我要去图书馆。" becomes "图书馆".
		// replace removes every occurrence of the phrase, not only the one at the start.
		String result = "";
		if (asrResult.startsWith("我要去")) {
			result = asrResult.replace("我要去", "");
		} else if (asrResult.startsWith("要去")) {
			result = asrResult.replace("要去", "");
		} else if (asrResult.startsWith("开车去")) {
			result = asrResult.replace("开车去", "");
		} else if (asrResult.startsWith("坐车去")) {
			result = asrResult.replace("坐车去", "");
		} else {
			result = asrResult;
		}

		result = result.replace("。", "");

		return result;
	}

	@OnClick(R.id.tv_life)
	void searchNearBy() {
		// Opens the category list and marks the caller as "Main".
		TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_life, this));
		Intent intent = new Intent(this, YellowPageCategoryActivity.class);
		intent.putExtra("from", "Main");
		startActivity(intent);
	}

	/**
	 * 向后台查询当前地图内存在的场馆图形
	 */
	private void getIndoorShopListInMap() {
		// Asks the server for venues inside the visible bounds, sending the southwest corner as
		// lat1/lon1 and the northeast as lat2/lon2. It returns early while the map has no bounds
		// yet.
		Logger.d("获取当前地图内的场馆图形");
		if (null == mBaiduMap) {
			Log.e(TAG, "地图未加载成功");
			return;
		}
		LatLngBounds bounds = mBaiduMap.getMapStatus().bound;
		if (bounds == null) {
			Log.e(TAG, "地图未加载成功");
			return;
		}
		LatLng southwest = bounds.southwest;
		LatLng northeast = bounds.northeast;
		if (northeast == null || southwest == null) { // 地图未加载

			return;
		}
		RequestGetIndoorShopList requestGetIndoorShopList = new RequestGetIndoorShopList();
		requestGetIndoorShopList.setLat1(southwest.latitude);
		requestGetIndoorShopList.setLon1(southwest.longitude);
		requestGetIndoorShopList.setLat2(northeast.latitude);
		requestGetIndoorShopList.setLon2(northeast.longitude);
		Log.e(TAG, southwest.latitude + "   " + southwest.longitude + "   " + northeast.latitude + "   " + northeast.longitude);
		ApiClient.getIndoorShopList(requestGetIndoorShopList, new BaseObserver<ResponseBase<IndoorShopList>>(this) {
			@Override
			protected void onBaseError(Throwable t) {
				if (t instanceof AppException) {
					// Only AppException failures are reported, and they also clear the floor
					// layer.
					onGetIndoorShopListFail((AppException) t);
				}
			}

			@Override
			protected void onBaseNext(ResponseBase<IndoorShopList> responseBase) {
				onGetIndoorShopListSuccess(responseBase.getData());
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// First press only arms the 1500 ms window. A second press inside it removes the
			// long-press pin and moves to the home screen instead of finishing the activity.
			if (!isExit) {
				isExit = true;
				handlerExit.sendEmptyMessageDelayed(0, 1500);
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();


				return false;
			} else {
				isExit = false;
				if (long_click_overlay != null && long_click_overlay.isVisible()) {
					long_click_overlay.remove();
				}

				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void onGetIndoorShopListSuccess(IndoorShopList shopList) {
		// Chooses the venue nearest the view centre. The floor picker is rebuilt only when no
		// floor layer is loaded and the venue keyid differs from the last one, so panning within
		// one venue keeps the picker.
		if (shopList != null && shopList.lst != null && shopList.lst.size() > 0) {
			Logger.d("当前地图显示场馆个数：" + shopList.lst.size());
			LatLng latLng = mBaiduMap.getMapStatus().bound.getCenter();
			IndoorInfo indoorInfo = IndoorUtils.chooseNearIndoor(shopList.lst, latLng);
			if (signIdoorAndPoiTileOverlay == null) {
				if (null == mLastIndoorInfo || (indoorInfo.getKeyid() != mLastIndoorInfo.getKeyid())) {
					if (null == mLastIndoorInfo || (indoorInfo.getKeyid() != mLastIndoorInfo.getKeyid())) {
						showChangeFloorView(indoorInfo);
					}
				}
			}
			mLastIndoorInfo = indoorInfo;
		} else { // 没有场馆
			// An empty answer means no venue in view, so the venue and floor state are cleared.
			clearSignTileOverlay();
		}

	}

	private void onGetIndoorShopListFail(AppException e) {
		// A failed request clears the floor layer, the same as an empty answer.
		Toast.makeText(this, "获取场馆图形失败", Toast.LENGTH_SHORT).show();
		clearSignTileOverlay();
	}

	private void showChangeFloorView(final IndoorInfo indoorInfo) {
		Log.e(TAG, "显示切换楼层View");
		// Floor codes come from a comma-separated string. A venue without one gets no picker.
		if (TextUtils.isEmpty(indoorInfo.getLcqd())) {
			return;
		}
		String[] chg_floor_name = indoorInfo.getLcqd().split(",");
		if (chg_floor_name != null && chg_floor_name.length > 0) {
			radioGroupChangeFloor.setVisibility(View.VISIBLE);
			// The listener is detached while rebuilding, so no handler runs while the old buttons
			// are removed and the new ones added.
			radioGroupChangeFloor.setOnCheckedChangeListener(null);
			radioGroupChangeFloor.removeAllViews();
			// Buttons are added in reverse: "B1,1F,2F" gives the order 2F, 1F, B1, with the top
			// floor first.
			for (int i = chg_floor_name.length - 1; i >= 0; i--) {
				RadioButton radioButton = createFloorRadioBtn(chg_floor_name[i]);
				radioGroupChangeFloor.addView(radioButton);
			}
			radioGroupChangeFloor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup radioGroup, int i) {
					// Changing floor drops any route first, because routes belong to one floor.
					removeIndoorRoutePlan();
					RadioButton selectedRadioBtn = radioGroupChangeFloor.findViewById(i);
					// 朗读切换楼层
					String speakStr = ViewUtil.getInstant().getText(selectedRadioBtn);
					TtsManager.getInstance().speakYuyin(speakStr);
					String selectedFloorName = selectedRadioBtn.getText().toString();
					Logger.d("切换楼层:" + selectedFloorName);
					ChangeFloorInfo changeFloorInfo = new ChangeFloorInfo();
					changeFloorInfo.floorName = selectedFloorName;
					changeFloorInfo.indoorInfo = indoorInfo;
					loadSignIndoorAndTitleOverlay(selectedFloorName, changeFloorInfo.indoorInfo);
					LatLng indootLatLng = new LatLng(indoorInfo.getWgs84Lat(), indoorInfo.getWgs84Lon());
					MapStatus.Builder builder = new MapStatus.Builder();
					builder.target(indootLatLng);
				}
			});
		}
	}

	/**
	 * 加载场馆切换楼层
	 *
	 * @param floorName  楼层编号 如B1F
	 * @param indoorInfo 场馆
	 */
	private void loadSignIndoorAndTitleOverlay(final String floorName, final IndoorInfo indoorInfo) {
		// The floor name is set before the facility query and the tile provider are built, so both
		// use the new floor. The outline layer is dropped because this layer replaces it.
		Logger.d("加载单个场馆图层:" + indoorInfo.getName());
		mCurrFloorName = floorName;
		Log.e(TAG, "1");

		big_option = null;
		Indoor_option = null;
		searchWzxPoiList(1);
		if (tileOverlay != null) {
			tileOverlay.clearTileCache();
			tileOverlay.removeTileOverlay();
			tileOverlay = null;
		}
		if (signIdoorAndPoiTileOverlay != null) {
			boolean ret = signIdoorAndPoiTileOverlay.clearTileCache();
			if (ret) {
				Logger.d("signIdoorAndPoiTileOverlay");
			} else {
				Logger.d("signIdoorAndPoiTileOverlay");
			}
			signIdoorAndPoiTileOverlay.removeTileOverlay();
			signIdoorAndPoiTileOverlay = null;
		}
		UrlTileProvider tileProvider = new UrlTileProvider() {
			@Override
			public String getTileUrl() {
				// The floor layer's URL is built from the map, the floor code and the venue.
				return IndoorUtils.generateSingleIndoorAndPoiUrl(mBaiduMap, floorName, indoorInfo);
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
		LatLng northeast = new LatLng(40.397550, 118.211228);
		LatLng southwest = new LatLng(38.500654, 116.353101);
		signIdoorAndPoiTileOverlay = mBaiduMap.addTileLayer(options.tileProvider(tileProvider).setMaxTileTmp(20 * 1024 * 1024).setPositionFromBounds(new LatLngBounds.Builder().include(northeast).include(southwest).build()));
	}

	/**
	 * 建RadioButton
	 *
	 * @param text
	 * @return
	 */
	private RadioButton createFloorRadioBtn(String text) {
		// Floor buttons have no radio circle, fill the picker's width, and carry 5 dp vertical
		// padding.
		RadioButton floorRadioBtn = new RadioButton(this);
		floorRadioBtn.setButtonDrawable(null);
		floorRadioBtn.setText(text);
		floorRadioBtn.setBackgroundResource(R.drawable.rg_b_item_change_floor);
		floorRadioBtn.setTextColor(getResources().getColor(R.color.rg_text_color_change_floor));
		floorRadioBtn.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		int padding = BaseUtil.dip2px(this, 5);
		floorRadioBtn.setPadding(0, padding, 0, padding);
		floorRadioBtn.setGravity(Gravity.CENTER);
		return floorRadioBtn;
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Analytics and the map view follow the activity's lifecycle.
		MobclickAgent.onResume(this);
		mMapView.onResume();
		autoSetTheme(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		mMapView.onPause();
	}

	@Override
	public boolean showAssist(Bundle args) {
		boolean isSuccess = super.showAssist(args);

		return isSuccess;
	}

	@Override
	protected void onDestroy() {
		// Releases the geocoder, map, location client, recognizer, prompt player and speech, then
		// stops receiving events.
		super.onDestroy();
		mCoder.destroy();
		mMapView.onDestroy();
		mLocClient.stop();
		mLocClient.unRegisterLocationListener(myListener);
		myRecognizer.cancel();
		myRecognizer.release();
		if (null != mMediaPlayer) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		TtsManager.getInstance().release();
		TtsManager.getInstance().stop();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 清除室内图层
	 */
	private void clearSignTileOverlay() {
		// Forgets the venue and hides the picker. If no outline layer exists, initIndoor adds one,
		// which also removes any floor layer.
		mLastIndoorInfo = null;
		viewHandler.sendEmptyMessage(WHAT_VIEW_HANDLER_HIDE_CHANGE_FLOOR);
		if (tileOverlay == null) {
			initIndoor();
		}
	}


	/**
	 * 添加室内起点Marker
	 */
	private void addIndoorStartMarker(LatLng latLng, IndoorPoiInfo indoorPoiInfo) {
		// Start marker above other overlays (zIndex 90) and not draggable. Its bundle lets a later
		// tap reopen the dialog in the start state. The camera then centres on it.
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_start);
		//构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).draggable(false).zIndex(90);
		//在地图上添加Marker，并显示
		mMarkerIndoorPoiStart = (Marker) mBaiduMap.addOverlay(option);
		Bundle bundle = new Bundle();
		bundle.putSerializable("indoorPoiInfo", indoorPoiInfo);
		bundle.putParcelable("latlon", latLng);
		mMarkerIndoorPoiStart.setExtraInfo(bundle);
		moveToMapCenter(latLng);
	}

	/**
	 * 添加室内起点Marker
	 */
	private void addIndoorStartMarker(LatLng latLng, WzaPoiInfo wzaPoiInfo) {
		// Same as above, but the bundle holds the facility under "wzaPoiInfo".
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_start);
		//构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).draggable(false).zIndex(90);
		//在地图上添加Marker，并显示
		mMarkerIndoorPoiStart = (Marker) mBaiduMap.addOverlay(option);
		Bundle bundle = new Bundle();
		bundle.putSerializable("wzaPoiInfo", wzaPoiInfo);
		bundle.putParcelable("latlon", latLng);
		mMarkerIndoorPoiStart.setExtraInfo(bundle);
		moveToMapCenter(latLng);

	}

	/**
	 * This variant sets no bundle and no zIndex.
	 */
	private void addIndoorStartMarker(LatLng latLng) {
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_start);
		//构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).draggable(false);
		//在地图上添加Marker，并显示
		mMarkerIndoorPoiStart = (Marker) mBaiduMap.addOverlay(option);
		moveToMapCenter(latLng);
	}

	/**
	 * 清除室内起点Marker
	 */
	private void removeIndoorStartMarher() {
		// The field keeps pointing at the removed marker, so the reference checks in the marker
		// click handler still compare against it.
		if (mMarkerIndoorPoiStart != null) {
			mMarkerIndoorPoiStart.remove();
		}
	}

	/**
	 * 添加室内终点 Marker
	 */
	private void addIndoorEndMarker(LatLng latLng, IndoorPoiInfo indoorPoiInfo) {
		// End marker above other overlays (zIndex 90). Unlike the start marker it is draggable.
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_end);
		//构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).draggable(true).zIndex(90);
		//在地图上添加Marker，并显示
		mMarkerIndoorPoiEnd = (Marker) mBaiduMap.addOverlay(option);
		Bundle bundle = new Bundle();
		bundle.putSerializable("indoorPoiInfo", indoorPoiInfo);
		bundle.putParcelable("latlon", latLng);
		mMarkerIndoorPoiEnd.setExtraInfo(bundle);
		moveToMapCenter(latLng);
	}

	/**
	 * 添加室内终点 Marker
	 */
	private void addIndoorEndMarker(LatLng latLng, WzaPoiInfo wzaPoiInfo) {
		// Same as above, but the bundle holds the facility under "wzaPoiInfo".
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_end);
		//构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).draggable(true).zIndex(90);
		//在地图上添加Marker，并显示
		mMarkerIndoorPoiEnd = (Marker) mBaiduMap.addOverlay(option);
		final Bundle bundle = new Bundle();
		bundle.putSerializable("wzaPoiInfo", wzaPoiInfo);
		bundle.putParcelable("latlon", latLng);
		mMarkerIndoorPoiEnd.setExtraInfo(bundle);
		moveToMapCenter(latLng);

	}


	/**
	 * This variant sets no bundle and no zIndex, and is not draggable.
	 */
	private void addIndoorEndMarker(LatLng latLng) {
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_end);
		//构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).draggable(false);
		//在地图上添加Marker，并显示
		mMarkerIndoorPoiEnd = (Marker) mBaiduMap.addOverlay(option);
		moveToMapCenter(latLng);
	}

	/**
	 * 移除室内终点Marker
	 */
	private void removeIndoorEndMarher() {
		// As with the start marker, the field is not cleared after removal.
		if (mMarkerIndoorPoiEnd != null) {
			mMarkerIndoorPoiEnd.remove();
		}
	}

	/**
	 * 显示WZAPoi Dialog
	 *
	 * @param wzaPoiInfo
	 */
	private void showWZAPoiDialog(final LatLng latLng, final String floorName, final WzaPoiInfo wzaPoiInfo, final boolean isStart, final boolean isEnd) {
		// Facility dialog. With a floor loaded, start and end toggle indoor route points keyed by
		// gid; outdoors they open the route planner with a place built from the facility.
		if (null != long_click_overlay && long_click_overlay.isVisible()) {
			long_click_overlay.remove();
		}
		MapStatus.Builder builder = new MapStatus.Builder();
		LatLng Mylatlng = new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon());

		builder.target(Mylatlng);
		Log.e(TAG, wzaPoiInfo.toString());
		CommonPoiDialog commonPoiDialog = new CommonPoiDialog(this, R.style.DialogStyle_not_DimEnabled, wzaPoiInfo, isStart, isEnd);
		commonPoiDialog.setCurrFloorName(mCurrFloorName);
		final CommonPoiDialog finalCommonPoiDialog = commonPoiDialog;
		commonPoiDialog.setOnClickListener(new CommonPoiDialog.OnClickListener() {
			@Override
			public void onSearch(Intent intent) {
				// The current map status goes along as "baidu" so the list screen can use the same
				// view.
				Bundle bundle = intent.getExtras();
				MapStatus mapStatus =  mBaiduMap.getMapStatus();
				bundle.putParcelable("baidu",mapStatus);
				intent.putExtras(bundle);
				startActivityForResult(intent, REQUEST_CODE_SHOW_MORE_POI);
			}

			@Override
			public void onStart() {
				if (!TextUtils.isEmpty(mCurrFloorName)) { // 有楼层时设置为室内路径查询起点
					// A second tap on the same facility (equal gid) cancels the start and clears
					// the drawn route. Otherwise it becomes the start, and a route is requested
					// once an end also exists.
					if (mIndoorStartPoi != null && TextUtils.equals(wzaPoiInfo.getGid(), mIndoorStartPoi.getGid())) { // 取消起点
						finalCommonPoiDialog.setStart("设为起点");
						mIndoorStartPoi = null;
						mIndoorStartLatLng = null;
						removeIndoorStartMarher();
						clearIndoorRoutePlan();
					} else {
						finalCommonPoiDialog.setStart("取消起点");
						mIndoorStartPoi = new IndoorPoiInfo();
						mIndoorStartPoi.setGid(wzaPoiInfo.getGid());
						removeIndoorStartMarher();
						addIndoorStartMarker(latLng, wzaPoiInfo);
						mIndoorStartLatLng = latLng;
						calcIndoorRoute(floorName, finalCommonPoiDialog);
					}
				} else {
					final Intent intent = new Intent(MainActivity.this, RoutePlanDemo.class);
					// Outdoors, the route planner gets a place with the facility's coordinates and
					// wbm name.
					PoiInfo poiInfo = new PoiInfo();
					poiInfo.setLocation(new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon()));
					poiInfo.setName(wzaPoiInfo.getWbmName());
					intent.putExtra("start_poi", poiInfo);
					startActivity(intent);
				}
			}

			@Override
			public void onEnd() {
				if (!TextUtils.isEmpty(mCurrFloorName)) { // 有楼层时设置为室内路径查询终点
					// Mirrors the start toggle for the end point.
					if (mIndoorEndPoi != null && TextUtils.equals(wzaPoiInfo.getGid(), mIndoorEndPoi.getGid())) { // 取消终点
						finalCommonPoiDialog.setEnd("设为终点");
						mIndoorEndPoi = null;
						mIndoorEndLatLng = null;
						removeIndoorEndMarher();
						clearIndoorRoutePlan();
					} else {
						finalCommonPoiDialog.setEnd("取消终点");
						mIndoorEndPoi = new IndoorPoiInfo();
						mIndoorEndPoi.setGid(wzaPoiInfo.getGid());
						removeIndoorEndMarher();
						addIndoorEndMarker(latLng, wzaPoiInfo);
						mIndoorEndLatLng = latLng;
						calcIndoorRoute(floorName, finalCommonPoiDialog);
					}
				} else {
					final Intent intent = new Intent(MainActivity.this, RoutePlanDemo.class);
					PoiInfo poiInfo = new PoiInfo();
					poiInfo.setLocation(new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon()));
					poiInfo.setName(wzaPoiInfo.getWbmName());
					intent.putExtra("end_poi", poiInfo);
					startActivity(intent);
				}
			}
		});
		commonPoiDialog.show();
	}

	/**
	 * 查询是否收藏
	 *
	 * @param btnFavorites
	 */
	private void selectFavorites(final String uid, final ImageView btnFavorites) {
		// Shows the favorite state for a uid and stores it as a Boolean tag, which the favorites
		// click handler reads.
		ApiClient.selectFavorites(uid, new BaseObserver<ResponseBase<ResponseSelectFavorites>>(this) {
			@Override
			protected void onBaseError(Throwable t) {
				if (t instanceof AppException) {
					AppException e = (AppException) t;
				}
			}

			@Override
			protected void onBaseNext(ResponseBase<ResponseSelectFavorites> responseBase) {
				if (responseBase.getData().isSelected()) {
					btnFavorites.setImageResource(R.mipmap.ic_shoucang_select);
					btnFavorites.setTag(true);
				} else {
					btnFavorites.setImageResource(R.mipmap.ic_shoucang_normal);
					btnFavorites.setTag(false);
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
	 * 添加收藏
	 */
	private void addFavorites(WzaPoiInfo wzaPoiInfo, final ImageView btnFavorites) {
		RequestAddFavorties requestAddFavorties = new RequestAddFavorties();
		// Saves a facility as a favorite. Its picture is the first ";"-separated entry of tpmc, so
		// "a.jpg;b.jpg" gives "a.jpg", and an empty tpmc sends null.
		requestAddFavorties.latitude = wzaPoiInfo.getLat();
		requestAddFavorties.longitude = wzaPoiInfo.getLon();
		requestAddFavorties.positionId = String.valueOf(wzaPoiInfo.getGid());
		String tpmc = wzaPoiInfo.getTpmc();
		String tpmcPath = null;
		if (!TextUtils.isEmpty(tpmc)) {
			String[] tpmcSplit = tpmc.split(";");
			if (tpmcSplit != null && tpmcSplit.length > 0) {
				tpmcPath = tpmcSplit[0];
			}
		}
		requestAddFavorties.positionUrl = tpmcPath;
		requestAddFavorties.positionName = wzaPoiInfo.getWbmName();
		requestAddFavorties.positionAddress = wzaPoiInfo.getGlAddress();
		requestAddFavorties.positionDescription = "";
		requestAddFavorties.positionFloor = wzaPoiInfo.getSslc();
		ApiClient.addFavorites(requestAddFavorties, new BaseObserver<ResponseBase>(this) {
			@Override
			protected void onBaseError(Throwable t) {
				if (t instanceof AppException) {
					AppException e = (AppException) t;
				}
			}

			@Override
			protected void onBaseNext(ResponseBase responseBase) {
				// On success the star is filled and the tag set to true, so the next tap removes
				// the favorite.
				Toast.makeText(MainActivity.this, "添加收藏夹成功", Toast.LENGTH_SHORT).show();
				btnFavorites.setImageResource(R.mipmap.ic_shoucang_select);
				btnFavorites.setTag(true);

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
	 * 添加收藏
	 */
	private void addFavorites(PoiInfo poiInfo, final ImageButton btnFavorites) {
		RequestAddFavorties requestAddFavorties = new RequestAddFavorties();
		// Saves a place as a favorite keyed by its uid, with empty picture, description and floor.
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
			protected void onBaseError(Throwable t) {
				if (t instanceof AppException) {
					AppException e = (AppException) t;
				}
			}

			@Override
			protected void onBaseNext(ResponseBase responseBase) {
				Toast.makeText(MainActivity.this, "添加收藏夹成功", Toast.LENGTH_SHORT).show();
				btnFavorites.setImageResource(R.mipmap.ic_shoucang_select);
				btnFavorites.setTag(true);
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
	 * 取消收藏
	 */
	private void removeFavorites(final String uid, final ImageView btnFavorites) {
		// Removes the favorite by uid. The star and tag reset to false on success.
		ApiClient.removeFavorites(uid, new BaseObserver<ResponseBase>(this) {
			@Override
			protected void onBaseError(Throwable t) {
				if (t instanceof AppException) {
					AppException e = (AppException) t;
				}
			}

			@Override
			protected void onBaseNext(ResponseBase responseBase) {
				Toast.makeText(MainActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
				btnFavorites.setImageResource(R.mipmap.ic_shoucang_normal);
				btnFavorites.setTag(false);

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
	 * 显示Indoor Poi Dialog
	 *
	 * @param indoorPoiInfo
	 */
	private void showIndoorPoiDialog(final LatLng latLng, final String floorName, final IndoorPoiInfo indoorPoiInfo, final boolean isStart, final boolean isEnd) {
		// Indoor place dialog. Start and end toggle by gid, and a route is requested once both
		// points are set.
		if (null != long_click_overlay && long_click_overlay.isVisible()) {
			long_click_overlay.remove();
		}
		final Dialog dialog = new Dialog(this, R.style.DialogStyle_not_DimEnabled);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_idoor_poi, null);
		dialog.setContentView(view);
		Log.e(TAG, indoorPoiInfo.toString());
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = (int) (display.getWidth() * 0.9);
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.alpha = 1.0f;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.setCanceledOnTouchOutside(true);
		TextView tvPoiName = view.findViewById(R.id.tv_poi_name);
		TextView tvPoiDistance = view.findViewById(R.id.tv_poi_distance);
		TextView tvPoiCity = view.findViewById(R.id.tv_poi_city);
		TextView tvFloor = view.findViewById(R.id.tv_floor);
		final TextView viewPoiStart = view.findViewById(R.id.view_poi_start);
		final TextView viewPoiEnd = view.findViewById(R.id.view_poi_end);
		final TextView tvWszt = view.findViewById(R.id.tv_wszt);
		final TextView tv_search_poi = view.findViewById(R.id.search_poi);
		final View btn_commit_error = view.findViewById(R.id.btn_commit_error);
		view.findViewById(R.id.ll_more);
		view.findViewById(R.id.ll_main);
		View ll_sb = view.findViewById(R.id.ll_commit);
		// The error button and distance are hidden. The status text is set but stays hidden.
		btn_commit_error.setVisibility(View.GONE);
		tvPoiName.setText(indoorPoiInfo.getMc());
		tvPoiDistance.setVisibility(View.GONE);
		tvFloor.setVisibility(View.VISIBLE);
		tvFloor.setText("所属楼层: " + indoorPoiInfo.getSslc());
		tvWszt.setVisibility(View.GONE);
		tvWszt.setText("完损状态：" + indoorPoiInfo.getWsztStr());
		if (isStart) {
			viewPoiStart.setText("取消起点");
		} else {
			viewPoiStart.setText("设为起点");
		}
		tv_search_poi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.search_poi, dialog));
				Intent intent = new Intent(MainActivity.this, MorePoiActivity.class);
				intent.putExtra("from", "Main");
				Bundle bundle = new Bundle();
				bundle.putParcelable("latlng", latLng);
				// The current map status goes along as "baidu", as in the facility dialog's
				// search.
				MapStatus mapStatus = mBaiduMap.getMapStatus();
				bundle.putParcelable("baidu", mapStatus);
				intent.putExtras(bundle);
				startActivityForResult(intent, REQUEST_CODE_SHOW_MORE_POI);
			}
		});
		ll_sb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TtsManager.getInstance().speakYuyin("上报");
				// Reporting a problem needs sign-in and passes the place code and coordinates as
				// strings.
				if (TianjinAccessibilityApplication.getInstance().isLogin()) {
					Intent intent1 = new Intent(MainActivity.this, CommitErrorActivity.class);
					intent1.putExtra("poiId", indoorPoiInfo.getBm());
					intent1.putExtra("lo", "" + latLng.longitude);
					intent1.putExtra("la", "" + latLng.latitude);
					startActivity(intent1);
				} else {
					Intent intent1 = new Intent(MainActivity.this, LoginActivity.class);
					startActivity(intent1);
				}
			}
		});
		viewPoiStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_poi_start, dialog));
				// A second tap on the same place (equal gid) cancels the start and clears the
				// drawn route. Otherwise this place becomes the start.
				if (mIndoorStartPoi != null && TextUtils.equals(indoorPoiInfo.getGid(), mIndoorStartPoi.getGid())) { // 取消起点
					viewPoiStart.setText("设为起点");
					mIndoorStartPoi = null;
					mIndoorStartLatLng = null;
					removeIndoorStartMarher();
					clearIndoorRoutePlan();
				} else {
					viewPoiStart.setText("取消起点");
					mIndoorStartPoi = indoorPoiInfo;
					removeIndoorStartMarher();
					addIndoorStartMarker(latLng, indoorPoiInfo);
					mIndoorStartLatLng = latLng;

					calcIndoorRoute(floorName, dialog);
				}
			}
		});

		if (isEnd) {
			viewPoiEnd.setText("取消终点");
		} else {
			viewPoiEnd.setText("设为终点");
		}
		viewPoiEnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_poi_end, dialog));
				// Mirrors the start toggle for the end point.
				if (mIndoorEndPoi != null && TextUtils.equals(indoorPoiInfo.getGid(), mIndoorEndPoi.getGid())) { // 取消终点
					viewPoiEnd.setText("设为终点");
					mIndoorEndPoi = null;
					mIndoorEndLatLng = null;
					removeIndoorEndMarher();
					clearIndoorRoutePlan();
				} else {
					viewPoiEnd.setText("取消终点");
					mIndoorEndPoi = indoorPoiInfo;

					removeIndoorEndMarher();
					addIndoorEndMarker(latLng, indoorPoiInfo);
					mIndoorEndLatLng = latLng;

					calcIndoorRoute(floorName, dialog);
				}
			}
		});
		dialog.show();
	}


	/**
	 * 获取室内导航
	 */
	private void calcIndoorRoute(String floorName, final Dialog dialog) {
		// Runs only once both start and end are set. It asks for a route in the current venue,
		// sending X as longitude and Y as latitude.
		if (mIndoorStartLatLng != null && mIndoorEndLatLng != null) {
			clearIndoorRoutePlan();
			RequestIndoorRoutePlan requestIndoorRoutePlan = new RequestIndoorRoutePlan();
			// The venue comes from mLastIndoorInfo, the venue chosen by the last shop list answer.
			requestIndoorRoutePlan.setShop(mLastIndoorInfo.getDwbh());

			if (TextUtils.isEmpty(floorName)) {
				// With no floor given, the current floor is used.
				floorName = mCurrFloorName;
			}
			requestIndoorRoutePlan.setStorey(floorName);
			requestIndoorRoutePlan.setStartX(mIndoorStartLatLng.longitude);
			requestIndoorRoutePlan.setStartY(mIndoorStartLatLng.latitude);
			requestIndoorRoutePlan.setEndX(mIndoorEndLatLng.longitude);
			requestIndoorRoutePlan.setEndY(mIndoorEndLatLng.latitude);
			ApiClient.getIndoorRoutePlan(requestIndoorRoutePlan, new BaseObserver<ResponseBase<IndoorRoutePlanResponse>>(this) {
				@Override
				protected void onBaseError(Throwable t) {
					if (t instanceof AppException) {
						AppException e = (AppException) t;
					}
				}

				@Override
				protected void onBaseNext(ResponseBase<IndoorRoutePlanResponse> responseBase) {
					if (responseBase != null && responseBase.getData() != null) {
						// Any answer with data closes the place dialog. An empty step list only
						// shows a toast.
						dialog.dismiss();
						if (responseBase.getData().lst != null && responseBase.getData().lst.size() > 0) {
							drawIndoorRoutePlan(responseBase.getData().lst);
							showIndoorRoutePlanNaviDialog(responseBase.getData());
						} else {
							Toast.makeText(MainActivity.this, "未找到导向信息", Toast.LENGTH_SHORT).show();
						}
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

	/**
	 * 绘制室内路径规划
	 *
	 * @param indoorRoutePlanSteps
	 */
	private void drawIndoorRoutePlan(List<IndoorRoutePlanStep> indoorRoutePlanSteps) {
		// Draws each step as its own two-point dotted line, 10 px wide. The overlays are kept so
		// clearIndoorRoutePlan can remove them.
		clearIndoorRoutePlan();
		if (indoorRoutePlanSteps != null && indoorRoutePlanSteps.size() > 0) {
			if (mIndoorRouteStepOverlayList == null) {
				mIndoorRouteStepOverlayList = new ArrayList<>();
			} else {
				mIndoorRouteStepOverlayList.clear();
			}
			for (int i = 0; i < indoorRoutePlanSteps.size(); i++) {
				IndoorRoutePlanStep indoorRoutePlanStep = indoorRoutePlanSteps.get(i);
				LatLng latLng1 = new LatLng(indoorRoutePlanStep.getLat1(), indoorRoutePlanStep.getLon1());
				LatLng latLng2 = new LatLng(indoorRoutePlanStep.getLat2(), indoorRoutePlanStep.getLon2());
				List<LatLng> listPlan = new ArrayList<>();
				listPlan.add(latLng1);
				listPlan.add(latLng2);
				//构建折线的Option对象
				OverlayOptions polylinOverlayOptions = new PolylineOptions()
						.width(10)
						.color(0xff2c8bdf)
						.points(listPlan).dottedLine(true);

				Overlay overlay = mBaiduMap.addOverlay(polylinOverlayOptions);
				mIndoorRouteStepOverlayList.add(overlay);
			}
		}
	}

	/**
	 * 移除室内路径规划
	 */
	private void clearIndoorRoutePlan() {
		// Removes the drawn steps. Markers and chosen points are left alone.
		if (mIndoorRouteStepOverlayList != null && mIndoorRouteStepOverlayList.size() > 0) {
			for (int i = 0; i < mIndoorRouteStepOverlayList.size(); i++) {
				mIndoorRouteStepOverlayList.get(i).remove();
			}
			mIndoorRouteStepOverlayList.clear();
		}
	}

	/**
	 * 显示室内导航Dialog
	 *
	 * @param indoorRoutePlan
	 */
	private void showIndoorRoutePlanNaviDialog(final IndoorRoutePlanResponse indoorRoutePlan) {
		// Shows the route total in metres. Close clears the points, markers and route, while the
		// details and navigation buttons open the step screen.
		viewIndoorRoutePlanNavi = findViewById(R.id.dialog_indoor_route_navi);
		View viewGpsNavi = viewIndoorRoutePlanNavi.findViewById(R.id.gpsnavi);
		TextView tvDistance = viewIndoorRoutePlanNavi.findViewById(R.id.tv_distance);
		View btnClose = viewIndoorRoutePlanNavi.findViewById(R.id.imgbtn_close);
		View viewShowDetails = viewIndoorRoutePlanNavi.findViewById(R.id.view_show_details);
		tvDistance.setText(String.valueOf(indoorRoutePlan.total) + "米");

		tvDistance.setVisibility(View.VISIBLE);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TtsManager.getInstance().speakYuyin("关闭");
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
			public void onClick(View view) {
				// Both buttons send the same extras. They read the places from the markers'
				// bundles under "indoorPoiInfo", so a marker set from a facility (stored as
				// "wzaPoiInfo") sends null there.
				TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_show_details, viewIndoorRoutePlanNavi));
				MapStatus bundle = mBaiduMap.getMapStatus();
				Intent intent = new Intent(MainActivity.this, IndoorRoutePlanStepActivity.class);
				intent.putExtra("indoor_route_plan", indoorRoutePlan);
				intent.putExtra("bundle", bundle);
				intent.putExtra("lc", mCurrFloorName);
				Bundle bundle2 = new Bundle();
				intent.putExtra("indoorPoiInfoStart", (Serializable) mMarkerIndoorPoiStart.getExtraInfo().getSerializable("indoorPoiInfo"));
				bundle2.putParcelable("latlonStart", mMarkerIndoorPoiStart.getExtraInfo().getParcelable("latlon"));
				intent.putExtra("indoorPoiInfoEnd", (Serializable) mMarkerIndoorPoiEnd.getExtraInfo().getSerializable("indoorPoiInfo"));
				intent.putExtra("indoorInfo", mLastIndoorInfo);
				bundle2.putParcelable("latlonEnd", mMarkerIndoorPoiEnd.getExtraInfo().getParcelable("latlon"));
				intent.putExtras(bundle2);
				startActivity(intent);
			}
		});
		viewGpsNavi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.gpsnavi, viewIndoorRoutePlanNavi));
				MapStatus bundle = mBaiduMap.getMapStatus();
				Intent intent = new Intent(MainActivity.this, IndoorRoutePlanStepActivity.class);
				intent.putExtra("indoor_route_plan", indoorRoutePlan);
				intent.putExtra("bundle", bundle);
				intent.putExtra("lc", mCurrFloorName);
				Bundle bundle2 = new Bundle();
				intent.putExtra("indoorPoiInfoStart", (Serializable) mMarkerIndoorPoiStart.getExtraInfo().getSerializable("indoorPoiInfo"));
				bundle2.putParcelable("latlonStart", mMarkerIndoorPoiStart.getExtraInfo().getParcelable("latlon"));
				intent.putExtra("indoorPoiInfoEnd", (Serializable) mMarkerIndoorPoiEnd.getExtraInfo().getSerializable("indoorPoiInfo"));
				intent.putExtra("indoorInfo", mLastIndoorInfo);
				bundle2.putParcelable("latlonEnd", mMarkerIndoorPoiEnd.getExtraInfo().getParcelable("latlon"));
				intent.putExtras(bundle2);
				startActivity(intent);
			}
		});
		viewIndoorRoutePlanNavi.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each time the screen becomes visible, a signed-in user is logged in again and the
		// current fence is reloaded.
		if (TianjinAccessibilityApplication.getInstance().isLogin()) {
			autoLogin();
			getGeoFenceAndListen();
		}
		// Orientation listening runs only while the activity is visible.
		myOrientationListener.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		myOrientationListener.stop();
	}

	/**
	 * 移除室内路线规划
	 */
	private void removeIndoorRoutePlan() {
		// Clears the route points, markers and lines and hides the navigation panel.
		// mIndoorStartPoi and mIndoorEndPoi stay set, so a later tap on the same place in a dialog
		// counts as cancelling.
		mIndoorStartLatLng = null;
		mIndoorEndLatLng = null;
		removeIndoorStartMarher();
		removeIndoorEndMarher();
		clearIndoorRoutePlan();
		viewIndoorRoutePlanNavi.setVisibility(View.GONE);
	}


	/*
	 * 移动到地图中心
	 */
	private void moveToMapCenter(LatLng latLng) {

		// Pans to the point and keeps the current zoom.
		MapStatus.Builder builder = new MapStatus.Builder();
		builder.target(latLng);
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

	}

	/**
	 * 查询当前视野内的无障碍设施
	 */
	private void searchWzxPoiList(final int status) {
		// Queries facilities in the visible box around the current position, filtered by floor and
		// category. The raw JSON is parsed in onSearchWZAPoiResult, and parse errors are caught
		// there in onBaseNext.
		Log.e(TAG, status + "status");
		MapStatus ms = mBaiduMap.getMapStatus();
		if (ms == null) {
			return;
		}
		LatLngBounds bounds = ms.bound;
		LatLng southwest = bounds.southwest;
		LatLng northeast = bounds.northeast;
		RequestSearchAccessibility request = new RequestSearchAccessibility();
		request.setMylat(mCurrentLat);
		request.setMylon(mCurrentLon);
		request.setLat1(southwest.latitude);
		request.setLon1(southwest.longitude);
		request.setLat2(northeast.latitude);
		request.setLon2(northeast.longitude);
		request.setSslc(mCurrFloorName);
		request.setWbm(mCurrWbm);
		ApiClient.searchWZAPoi(request, new BaseObserver<String>(this) {
			@Override
			protected void onBaseError(Throwable t) {

			}

			@Override
			protected void onBaseNext(String searchResult) {
				Logger.d(searchResult);
				try {
					onSearchWZAPoiResult(status, searchResult);
				} catch (Exception e) {
					e.printStackTrace();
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

	private void onSearchWZAPoiResult(int status, String searchResult) {
		JsonParser parser = new JsonParser();
		JsonObject jsonObject = parser.parse(searchResult).getAsJsonObject();
		// Expects code "200". Any other code shows msg, when present, and leaves the markers as
		// they are.
		String code = jsonObject.get("code").getAsString();

		if (!"200".equals(code)) {
			String msg = jsonObject.get("msg").getAsString();
			if (!TextUtils.isEmpty(msg)) {
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			}
			return;
		}
		JsonObject data = jsonObject.get("data").getAsJsonObject();
		Log.e(TAG, data.toString());
		// ismerge 1 means the server grouped facilities into clusters. Any other value means a
		// plain list.
		int ismerge = data.get("ismerge").getAsInt();
		if (ismerge == 1) {
			Gson gson = new Gson();
			Type type = new TypeToken<List<ResponseSearchWzxPoiMerge>>() {
			}.getType();
			List<ResponseSearchWzxPoiMerge> list = gson.fromJson(data.get("lst"), type);
			loadWzaPoiMarkerMegerList(list);
		} else {
			Gson gson = new Gson();
			Type type = new TypeToken<List<WzaPoiInfo>>() {
			}.getType();
			List<WzaPoiInfo> list = gson.fromJson(data.get("lst"), type);
			loadWzaPoiMarkerList(status, list);
		}
	}

	private void loadWzaPoiMarkerList(int status, List<WzaPoiInfo> wzaPoiInfoList) {
		// Replaces the facility markers with one per facility, placed at getWd/getJd and anchored
		// at (0.5, 0.8). The bundle's "wza_poi" is what the marker click handler reads.
		removeWzaPoiMarker();
		if (null != wzaPoiInfoList && wzaPoiInfoList.size() > 0) {
			Log.e(TAG, "区域内无障碍设施数量：" + wzaPoiInfoList.size());
			List<OverlayOptions> markerOptionList = new ArrayList<>();
			for (int i = 0; i < wzaPoiInfoList.size(); i++) {
				final WzaPoiInfo wzaPoiInfo = wzaPoiInfoList.get(i);
				Log.e(TAG, wzaPoiInfo.toString());
				LatLng wzaPoiLatLon = new LatLng(wzaPoiInfo.getWd(), wzaPoiInfo.getJd());
				final Bundle bundle = new Bundle();
				bundle.putSerializable("wza_poi", wzaPoiInfo);
				OverlayOptions markerInfoOption = new MarkerOptions()
						.position(wzaPoiLatLon)
						.anchor(0.5f, 0.8f)
						.icon(DrawUtil.getStatusBitmap(wzaPoiInfo.getWbm())).extraInfo(bundle);
				markerOptionList.add(markerInfoOption);
			}
			Log.e(TAG, "size" + markerOptionList.size());
			mWzaPoioverlayList = mBaiduMap.addOverlays(markerOptionList);
		} else {
			Log.e(TAG, "区域内没有无障碍设施");
		}
	}

	private void loadWzaPoiMarkerMegerList(List<ResponseSearchWzxPoiMerge> wzaPoiInfoList) {
		// One marker per cluster, with its count drawn on the icon. Tapping one zooms in through
		// the "wza_poi_meger" branch.
		removeWzaPoiMarker();
		if (null != wzaPoiInfoList && wzaPoiInfoList.size() > 0) {
			Logger.d("区域内无障碍设施数量：" + wzaPoiInfoList.size());
			List<OverlayOptions> markerOptionList = new ArrayList<>();
			for (int i = 0; i < wzaPoiInfoList.size(); i++) {
				final ResponseSearchWzxPoiMerge wzaPoiInfo = wzaPoiInfoList.get(i);
				BitmapDescriptor markerInfoBitmap = BitmapDescriptorFactory.fromBitmap(DrawUtil.getDrawMarker(this, wzaPoiInfo.center.count));
				LatLng wzaPoiLatLon = new LatLng(wzaPoiInfo.center.lat, wzaPoiInfo.center.lon);
				final Bundle bundle = new Bundle();
				bundle.putSerializable("wza_poi_meger", wzaPoiInfo.center);
				OverlayOptions markerInfoOption = new MarkerOptions()
						.position(wzaPoiLatLon)
						.icon(markerInfoBitmap).extraInfo(bundle);
				markerOptionList.add(markerInfoOption);
			}
			mWzaPoioverlayList = mBaiduMap.addOverlays(markerOptionList);
		} else {
			Logger.d("区域内没有无障碍设施");
		}
	}

	private void removeWzaPoiMarker() {
		// Removes the markers from the map. The list keeps them until it is replaced.
		if (mWzaPoioverlayList != null && mWzaPoioverlayList.size() > 0) {
			for (int i = 0; i < mWzaPoioverlayList.size(); i++) {
				mWzaPoioverlayList.get(i).remove();
			}
		}
	}

	/*
	 * 获取无障碍类别
	 */
	public void initWzaCateList() {
		// Caches the category list as JSON and rebuilds the bar. When the request fails, the bar
		// built from the cache stays.
		ApiClient.wzaCateList(new BaseObserver<ResponseBase<ResponseWzaCateList>>(this) {
			@Override
			protected void onBaseError(Throwable t) {

			}

			@Override
			protected void onBaseNext(ResponseBase<ResponseWzaCateList> responseBase) {
				if (responseBase != null && responseBase.getData() != null && responseBase.getData().lst != null) {
					Gson gson = new Gson();
					String wzaCateJson = gson.toJson(responseBase.getData().lst);
					SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(MainActivity.this);
					sharedPreferencesManager.saveString("KEY_WZA_CATElIST", wzaCateJson);
					initWzaCateRadioGroup();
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

	@OnClick(R.id.view_user)
	void openUserActivity() {
		// 朗读
		TtsManager.getInstance().speakYuyin("用户");
		// Signed-in users get the profile screen; others get the login screen.
		if (TianjinAccessibilityApplication.getInstance().isLogin()) {
			Intent intent = new Intent(this, UserInfoActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}

	}

	@OnClick(R.id.ll_news)
	void openNewsActivity() {
		// Speaks the news label before opening the news screen.
		TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_news, this));
		Intent intent = new Intent(this, NewsActivity.class);
		startActivity(intent);
	}

	private void initWzaCateRadioGroup() {
		// Builds the bar from cached JSON. "全部" comes first with an empty code, followed by a 4x36
		// px divider, then each category marked isShow.
		rgWZACate.removeAllViews();
		SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(this);
		String wzaCateJson = sharedPreferencesManager.getString("KEY_WZA_CATElIST");
		if (TextUtils.isEmpty(wzaCateJson)) {
			return;
		}
		Gson gson = new Gson();
		Type type = new TypeToken<List<WzaCateInfo>>() {
		}.getType();
		List<WzaCateInfo> wzaCateInfoList = gson.fromJson(wzaCateJson, type);
		RadioButton radioButton = new RadioButton(this);
		radioButton.setButtonDrawable(null);
		radioButton.setText("全部");
		ColorStateList colorStateList = getResources().getColorStateList(R.color.rg_text_color_change_floor);
		radioButton.setTextColor(colorStateList);
		radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		radioButton.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		int p = BaseUtil.dip2px(this, 5);
		radioButton.setPadding(p, 0, p, 0);
		radioButton.setGravity(Gravity.CENTER);
		WzaCateInfo wzaCateInfo = new WzaCateInfo();
		wzaCateInfo.setCode("");
		radioButton.setTag(wzaCateInfo);
		rgWZACate.addView(radioButton);
		View viewDivide = new View(this);
		viewDivide.setLayoutParams(new RadioGroup.LayoutParams(4, 36));
		viewDivide.setBackgroundColor(getResources().getColor(R.color.divide_accessibility_category));
		rgWZACate.addView(viewDivide);
		// The checked category is shown in bold.
		radioButton.setOnCheckedChangeListener((compoundButton, b) -> {
			if (b) {
				compoundButton.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
			} else {
				compoundButton.getPaint().setTypeface(Typeface.DEFAULT);
			}
		});
		// "全部" is checked before the group listener is attached, so building the bar triggers no
		// query.
		radioButton.setChecked(true);
		for (int i = 0; i < wzaCateInfoList.size(); i++) {
			WzaCateInfo wzaCateInfo1 = wzaCateInfoList.get(i);
			if (wzaCateInfo1.isShow()) {
				RadioButton radioButton1 = new RadioButton(this);
				radioButton1.setButtonDrawable(null);
				radioButton1.setText(wzaCateInfo1.getName());
				radioButton1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				radioButton1.setTextColor(colorStateList);
				radioButton1.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				radioButton1.setPadding(p, 0, p, 0);
				radioButton1.setGravity(Gravity.CENTER);
				radioButton1.setTag(wzaCateInfo1);
				radioButton1.setOnCheckedChangeListener((compoundButton, b) -> {
					if (b) {
						compoundButton.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
					} else {
						compoundButton.getPaint().setTypeface(Typeface.DEFAULT);
					}
				});
				rgWZACate.addView(radioButton1);
			}
		}
		rgWZACate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {

				RadioButton radioButton = rgWZACate.findViewById(i);
				String strSpeak = ViewUtil.getInstant().getText(radioButton);
				// Choosing a category stores its code as the filter and reloads the facilities.
				// "全部" is not spoken aloud.
				if (!strSpeak.equals("全部")) {
					TtsManager.getInstance().speakYuyin(strSpeak);
				}
				WzaCateInfo wzaCateInfo = (WzaCateInfo) radioButton.getTag();
				mCurrWbm = wzaCateInfo.getCode();
				Log.e(TAG, "3");
				big_option = null;
				Indoor_option = null;
				searchWzxPoiList(1);
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MessageEvent messageEvent) {
		//无障碍路线规划
		if (4 == messageEvent.tag) {
			WzaPoiInfo poiInfo = (WzaPoiInfo) messageEvent.obj;
			Log.e(TAG, "4");
			big_option = null;
			Indoor_option = null;
			searchWzxPoiList(1);
			showWZAPoiDialog(new LatLng(poiInfo.getLat(), poiInfo.getLon()), null, poiInfo, false, false);
		} else if (6 == messageEvent.tag) {
			new NoticeDialog(this, R.style.dialog, "").show();
			reloadAvatar();
		} else if (1 == messageEvent.tag) {
			Glide.with(this).load(R.mipmap.ic_shape).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewUser);
		} else if (7 == messageEvent.tag) {
			String url = TianjinAccessibilityApplication.getInstance().getUser_2().getHeadUrl();
			Glide.with(this).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewUser);
		} else if (8 == messageEvent.tag) {
			Log.e(TAG, "mainactivity收到");
			// Padding with spaces gives the marquee room to scroll, and speak() trims it off
			// again.
			String str = (String) messageEvent.obj + "                                                                       ";
			tv_marquee.setText(str);
			speaks(str);
		} else if (9 == messageEvent.tag) {
			Log.i(TAG, "收到更新电子围栏消息");
			getGeoFenceAndListen();
		}
	}

	/**
	 * 自动登录
	 */
	private void autoLogin() {
		// Logs in again with the stored credentials. A failure logs the user out and posts tag 1,
		// which resets the avatar here.
		RequestLogin requestLogin = new RequestLogin();
		SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(this);
		requestLogin.setUsername(sharedPreferencesManager.getString("KEY_LOGIN_USERNAME"));
		requestLogin.setPassword(sharedPreferencesManager.getString("KEY_LOGINN_PWD"));
		ApiClient.login(requestLogin, new BaseObserver<ResponseLogin>(this) {
			@Override
			protected void onBaseError(Throwable t) {
				TianjinAccessibilityApplication.getInstance().logout();
				EventBus.getDefault().post(new MessageEvent(1));
			}

			@Override
			protected void onBaseNext(ResponseLogin responseLogin) {
				// The new token is saved before the user info request, which follows right after.
				TianjinAccessibilityApplication.getInstance().saveAccessToken(responseLogin.getAccess_token());
				getUserInfo();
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
	 * 获取用户信息
	 */
	private void getUserInfo() {
		ApiClient.getUserInfo(new BaseObserver<ResponseBase<ResponseUserInfo>>(this) {
			@Override
			protected void onBaseError(Throwable t) {

			}

			@Override
			protected void onBaseNext(ResponseBase<ResponseUserInfo> responseBase) {
				// Saves the user info and refreshes the avatar. Any error in the answer is caught
				// and only printed.
				try {
					UserInfo userInfo = responseBase.getData().getUserInfo();
					if (userInfo != null) {
						TianjinAccessibilityApplication.getInstance().saveUser(userInfo);
						reloadAvatar();
					}
				} catch (Exception e) {
					e.printStackTrace();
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

	private void reloadAvatar() {
		// Falls back to the default avatar when the head URL is empty.
		String url = TianjinAccessibilityApplication.getInstance().getUser_2().getHeadUrl();
		if (!TextUtils.isEmpty(url)) {
			Glide.with(this).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewUser);
		} else {
			Glide.with(this).load(R.mipmap.avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewUser);
		}
	}

	public void speaks(String str) {
		Log.e(TAG, "testshoudao");
		// The long run of spaces lets the marquee scroll the text fully off screen.
		tv_marquee.setText(str + "                                                                                                                                                                               ");
		view_speak.setVisibility(View.VISIBLE);
		tv_marquee.setVisibility(View.VISIBLE);
		tv_marquee.setSelected(true);
		speak();
	}


	/**
	 * Location callback: report and fence checks run first, then the stored position, the dot,
	 * and, once, the camera are updated.
	 */
	public class MyLocationListener extends BDAbstractLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mMapView == null) {
				return;
			}

			reportLocation(location);
			geoFenceRemind(location);

			// "4.9E-324" is the string of Double.MIN_VALUE, which the code treats as no valid
			// location. Such results do not overwrite the stored coordinates.
			if (!("" + location.getLatitude()).equals("4.9E-324")) {
				mCurrentLat = location.getLatitude();
				mCurrentLon = location.getLongitude();
				Log.e(TAG, "当前经纬度" + mCurrentLat + "   " + mCurrentLon);
				TianjinAccessibilityApplication.getInstance().saveLat(mCurrentLat + "");
				TianjinAccessibilityApplication.getInstance().saveLon(mCurrentLon + "");
			}
			mCurrentAccracy = location.getRadius();
			locData = new MyLocationData.Builder().direction(mXDirection).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc && !("" + location.getLatitude()).equals("4.9E-324")) {
				viewLocation.setVisibility(View.VISIBLE);
				isFirstLoc = false;
				Log.e(TAG, location.getLatitude() + "   " + location.getLongitude());
				LatLng cenpt = new LatLng(location.getLatitude(), location.getLongitude());
				//设定中心点坐标
				//定义地图状态
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.target(cenpt).zoom(18);
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
			}

		}
	}


	/**
	 * 上报位置
	 */
	private void reportLocation(final BDLocation location) {
		// Sends the position with the current time in milliseconds. Success and both error
		// callbacks all restart the 60 s throttle, so a failing server is not retried sooner.
		if (!isNeedReportLocation()) {

			return;
		}
		Log.e(TAG, "上报位置");
		RequestReportLocation requestReportLocation = new RequestReportLocation();
		requestReportLocation.latitude = String.valueOf(location.getLatitude());
		requestReportLocation.longitude = String.valueOf(location.getLongitude());
		requestReportLocation.time = String.valueOf(System.currentTimeMillis());
		ApiClient.reportLocation(requestReportLocation, new LocationObserver<ResponseBase>(this) {
			@Override
			protected void onBaseErrors(Throwable t) {
				mLastReportTime = System.currentTimeMillis();
			}

			@Override
			protected void onBaseError(Throwable t) {
				mLastReportTime = System.currentTimeMillis();
			}

			@Override
			protected void onBaseNext(ResponseBase responseBase) {
				Log.e(TAG, "位置上报成功");
				mLastReportTime = System.currentTimeMillis();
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
	 * 获取当前生效的电子围栏并且监听
	 */
	private void getGeoFenceAndListen() {
		// Loads the active fence for the signed-in user. It counts only when enabled (1), not
		// deleted (0), and with at least two points; otherwise geoFenceList is cleared.
		if (!TianjinAccessibilityApplication.getInstance().isLogin()) {
			return;
		}
		ApiClient.geoFenceGetCurrent(new BaseObserver<ResponseBase<ResponseGeoFenceCurrent>>(this) {

			@Override
			protected void onBaseError(Throwable t) {
				Log.e(TAG, "获取当前电子围栏失败", t);
			}

			@Override
			protected void onBaseNext(ResponseBase<ResponseGeoFenceCurrent> responseBase) {
				ResponseGeoFenceCurrent data = responseBase.getData();
				if (data.getId() != null && data.getEnableStatus() == 1 && data.getDelFlag() == 0 && data.getGeoFencePoints() != null && data.getGeoFencePoints().size() >= 2) {
					// Resetting to outside means the first location result under a new fence
					// cannot trigger a notice.
					lastLocationIsInsideGeoFence = false;
					geoFenceList = new ArrayList<>();
					for (GeographicCoordinate geographicCoordinate : data.getGeoFencePoints()) {
						geoFenceList.add(new LatLng(geographicCoordinate.getLatitude(), geographicCoordinate.getLongitude()));
					}
				} else {
					geoFenceList = null;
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
	 * 超出电子围栏通知
	 *
	 * @param location
	 */
	private void geoFenceRemind(BDLocation location) {
		// Sends the position and address once the user has left the fence. Errors are ignored.
		if (!isNeedGeoFenceRemind(location)) {
			return;
		}
		Log.i(TAG, "超出电子围栏通知");
		RequestGeoFenceRemind requestGeoFenceRemind = new RequestGeoFenceRemind();
		requestGeoFenceRemind.setLocation(new GeographicCoordinate(location.getLatitude(), location.getLongitude()));
		requestGeoFenceRemind.setAddress(location.getAddrStr());
		ApiClient.geoFenceRemind(requestGeoFenceRemind, new BaseObserver<ResponseBase>(this) {
			@Override
			protected void onBaseError(Throwable t) {

			}

			@Override
			protected void onBaseNext(ResponseBase responseBase) {
				Log.i(TAG, "超出电子围栏通知成功");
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
	 * 是否需要上报位置
	 *
	 * @return
	 */
	private boolean isNeedReportLocation() {
		// Reports only for a signed-in user with location help on, at most once per 1*60*1000 =
		// 60,000 ms. With 2 s location results, about one result in 30 is reported.
		if (!TianjinAccessibilityApplication.getInstance().isLogin()) {
			return false;
		}
		SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(getApplication());
		if (!sharedPreferencesManager.getBoolean("KEY_CommonSetting_PositionHelp")) { // 未开启位置辅助,不上报位置
			return false;
		}
		if ((System.currentTimeMillis() - mLastReportTime) < 1 * 60 * 1000) {
			return false;
		}
		return true;
	}

	/**
	 * 是否需要进行电子围栏通知
	 *
	 * @return
	 */
	private boolean isNeedGeoFenceRemind(BDLocation location) {
		// True only on the step from inside to outside. If the last result was inside and this one
		// is outside, it returns true; the next outside result returns false.
		if (!TianjinAccessibilityApplication.getInstance().isLogin()) {
			return false;
		}
		if ("4.9E-324".equalsIgnoreCase("" + location.getLatitude())) {
			return false;
		}
		if (geoFenceList == null || geoFenceList.size() == 0) {
			return false;
		}
		// 上一次的定位在不在电子围栏内
		boolean lastIsInside = lastLocationIsInsideGeoFence;
		LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
		if (geoFenceList.size() >= 3) {
			// With three or more points the fence is a polygon.
			lastLocationIsInsideGeoFence = SpatialRelationUtil.isPolygonContainsPoint(geoFenceList, point);
		} else { // 等于2
			// With two points it is a circle centred on the first, with its radius the distance to
			// the second, cut to whole metres: 150.7 m becomes 150.
			double radius = DistanceUtil.getDistance(geoFenceList.get(0), geoFenceList.get(1));
			lastLocationIsInsideGeoFence = SpatialRelationUtil.isCircleContainsPoint(geoFenceList.get(0), (int) radius, point);
		}
		if (lastLocationIsInsideGeoFence) {
			// 当前位置在电子围栏内
			return false;
		} else {
			return lastIsInside;
		}
	}
}
