/*
 * Static entry point that the app uses to reach its HTTP backend. Each public method unpacks a
 * request object into the arguments of a matching call on the inherited service or stringService
 * interface, sometimes normalising fields first. It then hands the resulting Observable to
 * setSubscribe together with the caller's observer. setSubscribe is the shared gate: it checks
 * connectivity through the application instance, shows a toast and drops the call when offline,
 * and otherwise subscribes on a background scheduler with results delivered on the Android main
 * thread.
 */
package cn.org.calravex.rongchang.base.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.base.network.request.RequestAddFavorties;
import cn.org.calravex.rongchang.base.network.request.RequestChangeMobile;
import cn.org.calravex.rongchang.base.network.request.RequestGeoFenceAdd;
import cn.org.calravex.rongchang.base.network.request.RequestGeoFenceRemind;
import cn.org.calravex.rongchang.base.network.request.RequestGetIndoorShopList;
import cn.org.calravex.rongchang.base.network.request.RequestIndoorRoutePlan;
import cn.org.calravex.rongchang.base.network.request.RequestLogin;
import cn.org.calravex.rongchang.base.network.request.RequestPage;
import cn.org.calravex.rongchang.base.network.request.RequestRegister;
import cn.org.calravex.rongchang.base.network.request.RequestReportLocation;
import cn.org.calravex.rongchang.base.network.request.RequestSearchAccessibility;
import cn.org.calravex.rongchang.base.network.request.RequestSearchIndoorPoiInfo;
import cn.org.calravex.rongchang.base.network.request.RequestSearchWZAPoiByWalkRoute;
import cn.org.calravex.rongchang.base.network.request.RequestVerifyCaptcha;
import cn.org.calravex.rongchang.base.network.request.RequestWZASearch;
import cn.org.calravex.rongchang.base.network.request.RequestWZASummary;
import cn.org.calravex.rongchang.base.network.request.RequestWzaHis;
import cn.org.calravex.rongchang.base.network.request.RequestWzaPoiSearch;
import cn.org.calravex.rongchang.base.network.request.RequestYellowPage;
import cn.org.calravex.rongchang.base.network.response.CollectionPageInfo;
import cn.org.calravex.rongchang.base.network.response.IndoorPoiInfoResponse;
import cn.org.calravex.rongchang.base.network.response.IndoorRoutePlanResponse;
import cn.org.calravex.rongchang.base.network.response.IndoorShopList;
import cn.org.calravex.rongchang.base.network.response.NewsPageInfo;
import cn.org.calravex.rongchang.base.network.response.RequestChangePassword;
import cn.org.calravex.rongchang.base.network.response.RequestEmergencyContact;
import cn.org.calravex.rongchang.base.network.response.RequestResetPassword;
import cn.org.calravex.rongchang.base.network.response.ResponseAppVersion;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseDisability;
import cn.org.calravex.rongchang.base.network.response.ResponseFeedbackList;
import cn.org.calravex.rongchang.base.network.response.ResponseGeoFenceCurrent;
import cn.org.calravex.rongchang.base.network.response.ResponseLogin;
import cn.org.calravex.rongchang.base.network.response.ResponseRegister;
import cn.org.calravex.rongchang.base.network.response.ResponseSearchWzxPoiList;
import cn.org.calravex.rongchang.base.network.response.ResponseSelectFavorites;
import cn.org.calravex.rongchang.base.network.response.ResponseUploadFile;
import cn.org.calravex.rongchang.base.network.response.ResponseUserInfo;
import cn.org.calravex.rongchang.base.network.response.ResponseWZASummary;
import cn.org.calravex.rongchang.base.network.response.ResponseWalkRouteWzaPoi;
import cn.org.calravex.rongchang.base.network.response.ResponseWzaCateList;
import cn.org.calravex.rongchang.base.network.response.ResponseYellowPageCategoryList;
import cn.org.calravex.rongchang.base.network.response.WzaHisPoiInfo;
import cn.org.calravex.rongchang.base.network.response.YellowPagePoiPage;
import cn.org.calravex.rongchang.base.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ApiClient extends RetrofitHelper {

    /**
     * Under HTTP caching rules, max-age=0 makes any cached response stale at once, so the network
     * must be consulted. The offline variant below allows a stale age of 60 * 60 * 24 = 86400
     * seconds, one day, and resolves to "only-if-cached, max-stale=86400".
     */
    protected static final String CACHE_CONTROL_NETWORK = "max-age=0";

    /**
     * 离线的时候的缓存的过期时间
     */
    protected static final long CACHE_STALE_SEC = 60 * 60 * 24;

    /**
     * 只从缓存读取
     */
    protected static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_SEC;


    /**
     * 无网络时提示并放弃请求，否则在io线程订阅、主线程回调
     */
    public static <T> void setSubscribe(Observable<T> observable, Observer<T> observer) {

        // The check uses the application singleton rather than a caller context. When it fails,
        // the observer is never subscribed and so receives no onSubscribe, onNext, onError or
        // onComplete at all.
        if (!isNetworkConnected(TianjinAccessibilityApplication.getInstance())) {
            Toast.makeText(TianjinAccessibilityApplication.getInstance(), "请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        // subscribeOn moves the network work off the calling thread, and observeOn brings every
        // callback back to the main thread, so observers may update views directly.
        observable.subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取网络请求状态
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context gives false, as does the absence of any active network. Otherwise the
        // answer is NetworkInfo.isAvailable(), which reports that a network could be used, not
        // that the server answers.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    public static void getIndoorShopList(RequestGetIndoorShopList requestGetIndoorShopList, BaseObserver<ResponseBase<IndoorShopList>> callBack) {

        setSubscribe(service.getIndoorShopList(requestGetIndoorShopList), callBack);
    }

    public static void getIndoorRoutePlan(RequestIndoorRoutePlan requestIndoorRoutePlan, BaseObserver<ResponseBase<IndoorRoutePlanResponse>> callBack) {
        // The four coordinates are rounded in place to 7 decimal places with half-up rounding, so
        // the caller's request object is changed too. For example, an end X of 39.123456789
        // becomes 39.1234568. new BigDecimal(double) starts from the exact binary value of the
        // double, and doubleValue converts the rounded result back to the nearest double.
        requestIndoorRoutePlan.setEndX(new BigDecimal(requestIndoorRoutePlan.getEndX()).setScale(7, BigDecimal.ROUND_HALF_UP).doubleValue());
        requestIndoorRoutePlan.setEndY(new BigDecimal(requestIndoorRoutePlan.getEndY()).setScale(7, BigDecimal.ROUND_HALF_UP).doubleValue());
        requestIndoorRoutePlan.setStartX(new BigDecimal(requestIndoorRoutePlan.getStartX()).setScale(7, BigDecimal.ROUND_HALF_UP).doubleValue());
        requestIndoorRoutePlan.setStartY(new BigDecimal(requestIndoorRoutePlan.getStartY()).setScale(7, BigDecimal.ROUND_HALF_UP).doubleValue());
        setSubscribe(service.getIndoorRoutePlan(requestIndoorRoutePlan), callBack);
    }


    public static void searchIndoorPoi(RequestSearchIndoorPoiInfo requestSearchIndoorPoiInfo, BaseObserver<ResponseBase<IndoorPoiInfoResponse>> callBack) {
        setSubscribe(service.searchIndoorPoi(requestSearchIndoorPoiInfo), callBack);
    }


    /**
     * Goes through stringService instead of service, and the observer's type is a plain String
     * rather than a ResponseBase wrapper.
     */
    public static void searchWZAPoi(RequestSearchAccessibility requestAccessibility, BaseObserver<String> callBack) {

        setSubscribe(stringService.searchWZAPoi(requestAccessibility), callBack);
    }

    /**
     * Same request type as searchWZAPoi, but sent through service, still delivering a String to
     * the observer.
     */
    public static void searchWZAPoiMerge(RequestSearchAccessibility requestAccessibility, BaseObserver<String> callBack) {

        setSubscribe(service.searchWZAPoiMerge(requestAccessibility), callBack);
    }


    public static void searchWZAPoiByWalkRoute(RequestSearchWZAPoiByWalkRoute requestSearchWZAPoiByWalkRoute, BaseObserver<ResponseBase<ResponseWalkRouteWzaPoi>> callBack) {

        setSubscribe(service.searchWZAPoiByWalkRoute(requestSearchWZAPoiByWalkRoute), callBack);
    }


    public static void wzaCateList(BaseObserver<ResponseBase<ResponseWzaCateList>> callBack) {

        // The endpoint takes nothing from the caller, so a fresh empty Object fills its single
        // argument slot.
        setSubscribe(service.wzaCateList(new Object()), callBack);
    }

    public static void getFeedbackList(RequestPage requestPage, BaseObserver<ResponseBase<ResponseFeedbackList>> callBack) {

        // Only the page number and page size are read from RequestPage. The same pair feeds
        // favoritesList, listYellowPages and listNews.
        setSubscribe(service.feedbackList(requestPage.getCurrent(), requestPage.getPageSize()), callBack);
    }

    public static void wzaSearch(RequestWZASearch requestWZASearch, BaseObserver<ResponseBase<ResponseSearchWzxPoiList>> callBack) {
        setSubscribe(service.wzaSearch(requestWZASearch), callBack);
    }

    /**
     * wzaSearchPoi and wzaSearchList both deliver WzaHisPoiInfo but take different request types.
     */
    public static void wzaSearchPoi(RequestWzaPoiSearch requestWzaPoiSearch, BaseObserver<ResponseBase<WzaHisPoiInfo>> callBack) {
        setSubscribe(service.wzaSearchPoi(requestWzaPoiSearch), callBack);
    }

    public static void wzaSummary(RequestWZASummary requestWZASummary, BaseObserver<ResponseBase<ResponseWZASummary>> callBack) {
        setSubscribe(service.wzaSummary(requestWZASummary), callBack);
    }

    public static void register(RequestRegister requestRegister, BaseObserver<ResponseBase<ResponseRegister>> callback) {
        // Only userPhone and pwd are read from the request. The phone number is passed as both the
        // first and the third argument.
        setSubscribe(service.register(
                requestRegister.userPhone,
                requestRegister.pwd,
                requestRegister.userPhone
        ), callback);
    }


    public static void updateUserInfo(RequestRegister requestRegister, BaseObserver<ResponseBase<ResponseRegister>> callback) {
        // Unlike register, the whole RequestRegister is passed as one object.
        setSubscribe(service.updateUserInfo(requestRegister), callback);
    }

    public static void uploadFile(File file, BaseObserver<ResponseBase<ResponseUploadFile>> callback) {


        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        setSubscribe(service.uploadFile(body), callback);
    }

    public static void login(RequestLogin requestLogin, BaseObserver<ResponseLogin> callBack) {
        // The five login fields are passed separately, in the order client id, client secret,
        // grant type, username, password. The observer gets a bare ResponseLogin, not one wrapped
        // in ResponseBase.
        setSubscribe(service.login(
                requestLogin.getClient_id(),
                requestLogin.getClient_secret(),
                requestLogin.getGrant_type(),
                requestLogin.getUsername(),
                requestLogin.getPassword()
        ), callBack);
    }

    public static void logout(String username, BaseObserver<ResponseBase> callBack) {
        setSubscribe(service.logout(username), callBack);
    }

    public static void cancelAccount(BaseObserver<ResponseBase> callBack) {
        setSubscribe(service.cancelAccount(), callBack);
    }


    public static void resetPassword(RequestResetPassword requestResetPassword, BaseObserver<ResponseBase> callBack) {
        // Only the phone number and the new password are sent; unlike changePassword, no old
        // password is involved.
        setSubscribe(service.resetPassword(
                requestResetPassword.userPhone, requestResetPassword.newPassword
        ), callBack);
    }

    public static void editEmergencyContact(RequestEmergencyContact requestEmergencyContact, BaseObserver<ResponseBase> callBack) {
        // Argument order is number, then name; the service call binds them by position.
        setSubscribe(service.editEmergencyContact(
                requestEmergencyContact.emergencyContactNumber,
                requestEmergencyContact.emergencyContactName), callBack);
    }

    public static void getUserInfo(BaseObserver<ResponseBase<ResponseUserInfo>> callBack) {
        setSubscribe(service.getUserInfo(), callBack);
    }

    public static void sendCaptcha(String username, BaseObserver<ResponseBase> callBack) {
        setSubscribe(service.sendCaptcha(username), callBack);
    }

    public static void verifyCaptcha(RequestVerifyCaptcha requestVerifyCaptcha, BaseObserver<ResponseBase> callBack) {
        // Mobile goes first, then the captcha code.
        setSubscribe(service.verifyCaptcha(requestVerifyCaptcha.getMobile(), requestVerifyCaptcha.getCaptcha()), callBack);
    }

    public static void changePassword(RequestChangePassword requestChangePassword, BaseObserver<ResponseBase> callBack) {
        // Arguments go phone, new password, old password. Keep this order, since the service call
        // binds them by position.
        setSubscribe(service.changePassword(
                requestChangePassword.getUserPhone(),
                requestChangePassword.getNewPassword(),
                requestChangePassword.getOldPassword()
        ), callBack);
    }

    public static void changeMobile(RequestChangeMobile requestChangeMobile, BaseObserver<ResponseBase> callBack) {
        // The boolean from isUsernameAndPhoneIsSame is passed through unchanged as the third
        // argument.
        setSubscribe(service.changeMobile(
                requestChangeMobile.getUsername(),
                requestChangeMobile.getPhone(),
                requestChangeMobile.isUsernameAndPhoneIsSame()
        ), callBack);
    }

    public static void favoritesList(RequestPage requestPage, BaseObserver<ResponseBase<CollectionPageInfo>> callBack) {
        setSubscribe(service.favoritesList(requestPage.getCurrent(), requestPage.getPageSize()), callBack);
    }


    /**
     * Any Object is accepted as the body, so its shape is decided by the caller; nothing is
     * checked here.
     */
    public static void feedbackAdd(Object object, BaseObserver<ResponseBase> callBack) {
        setSubscribe(service.feedbackAdd(object), callBack);
    }

    public static void feedbackDelete(String id, BaseObserver<ResponseBase> callBack) {
        setSubscribe(service.feedbackDelete(id), callBack);
    }

    public static void wzaSearchList(RequestWzaHis requestWzaHis, BaseObserver<ResponseBase<WzaHisPoiInfo>> callBack) {
        setSubscribe(service.wzaSearchList(requestWzaHis), callBack);
    }

    public static void getDisabilityInfo(BaseObserver<ResponseBase<ResponseDisability>> callBack) {
        setSubscribe(service.getDisabilityInfo(), callBack);
    }

    public static void getGrey(BaseObserver<ResponseBase<Boolean>> callBack) {
        setSubscribe(service.getGrey(), callBack);
    }

    public static void getAppVersion(BaseObserver<ResponseBase<ResponseAppVersion>> callBack) {
        setSubscribe(service.getAppVersion(), callBack);
    }

    public static void addFavorites(RequestAddFavorties requestAddFavorties, BaseObserver<ResponseBase> callBack) {

        //格式化各字段
        requestAddFavorties.positionAddress = StringUtil.formatStr(requestAddFavorties.positionAddress);
        // Each of the five fields on the caller's request object is overwritten with the result of
        // StringUtil.formatStr before the call is built. The caller therefore sees the formatted
        // values afterwards.
        requestAddFavorties.positionUrl = StringUtil.formatStr(requestAddFavorties.positionUrl);
        requestAddFavorties.positionDescription = StringUtil.formatStr(requestAddFavorties.positionDescription);
        requestAddFavorties.positionFloor = StringUtil.formatStr(requestAddFavorties.positionFloor);
        requestAddFavorties.positionName = StringUtil.formatStr(requestAddFavorties.positionName);

        setSubscribe(service.addFavorites(requestAddFavorties), callBack);
    }

    /**
     * Favorites are selected and removed by a string id, which is passed through as given.
     */
    public static void selectFavorites(String id, BaseObserver<ResponseBase<ResponseSelectFavorites>> callBack) {
        setSubscribe(service.selectFavorites(id), callBack);
    }

    public static void removeFavorites(String id, BaseObserver<ResponseBase> callBack) {
        setSubscribe(service.removeFavorites(id), callBack);
    }


    public static void reportLocation(RequestReportLocation requestReportLocation, LocationObserver<ResponseBase> callBack) {

        // This takes a LocationObserver rather than a BaseObserver but uses the same setSubscribe
        // gate. A location report made while offline is therefore dropped with a toast, not
        // queued.
        setSubscribe(service.reportLocation(requestReportLocation), callBack);
    }

    /**
     * 获取黄页种类
     *
     * @param callBack
     */
    public static void listYellowPageCategories(BaseObserver<ResponseBase<ResponseYellowPageCategoryList>> callBack) {
        setSubscribe(service.listYellowPageCategories(), callBack);
    }

    public static void listYellowPages(RequestYellowPage requestYellowPage, RequestPage requestPage, BaseObserver<ResponseBase<YellowPagePoiPage>> callBack) {
        // The paging pair comes first, then the category id and name from RequestYellowPage,
        // matching the service call's positional order.
        setSubscribe(service.listYellowPages(requestPage.getCurrent(), requestPage.getPageSize(), requestYellowPage.getCategoryId(), requestYellowPage.getName()), callBack);
    }

    public static void listNews(String type, RequestPage requestPage, BaseObserver<ResponseBase<NewsPageInfo>> callBack) {
        // The news type string goes last, after the paging pair.
        setSubscribe(service.listNews(requestPage.getCurrent(), requestPage.getPageSize(), type), callBack);
    }

    public static void geoFenceAdd(RequestGeoFenceAdd requestGeoFenceAdd, BaseObserver<ResponseBase> callBack) {
        setSubscribe(service.geoFenceAdd(requestGeoFenceAdd), callBack);
    }

    /**
     * Of the five geo-fence calls, only add and remind carry a request object. Remove, status
     * change and current lookup take no arguments.
     */
    public static void geoFenceRemove(BaseObserver<ResponseBase> callBack) {
        setSubscribe(service.geoFenceRemove(), callBack);
    }

    public static void geoFenceChangeStatus(BaseObserver<ResponseBase> callBack) {
        setSubscribe(service.geoFenceChangeStatus(), callBack);
    }

    public static void geoFenceGetCurrent(BaseObserver<ResponseBase<ResponseGeoFenceCurrent>> callBack) {
        setSubscribe(service.geoFenceGetCurrent(), callBack);
    }

    public static void geoFenceRemind(RequestGeoFenceRemind requestGeoFenceRemind, BaseObserver<ResponseBase> callBack) {
        setSubscribe(service.geoFenceRemind(requestGeoFenceRemind), callBack);
    }

}
