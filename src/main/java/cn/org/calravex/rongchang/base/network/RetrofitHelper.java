/*
 * Builds the Retrofit clients for the app's HTTP gateway and declares every endpoint the app calls
 * through them. ApiService maps each call to an HTTP verb and a path, with its arguments sent as
 * query parameters, a request body or a multipart part, and each call returns an RxJava
 * Observable. getInstance hands out one shared RetrofitHelper, and init must run on it before the
 * static service and stringService fields hold anything. Both Retrofit instances share one
 * OkHttpClient and one base URL and differ only in their converter: one uses
 * CustomGsonConverterFactory, the other StringConverterFactory.
 */
package cn.org.calravex.rongchang.base.network;

import android.content.Context;

import cn.org.calravex.rongchang.base.network.converter.CustomGsonConverterFactory;
import cn.org.calravex.rongchang.base.network.converter.StringConverterFactory;
import cn.org.calravex.rongchang.base.network.request.RequestAddFavorties;
import cn.org.calravex.rongchang.base.network.request.RequestGeoFenceAdd;
import cn.org.calravex.rongchang.base.network.request.RequestGeoFenceRemind;
import cn.org.calravex.rongchang.base.network.request.RequestGetIndoorShopList;
import cn.org.calravex.rongchang.base.network.request.RequestIndoorRoutePlan;
import cn.org.calravex.rongchang.base.network.request.RequestRegister;
import cn.org.calravex.rongchang.base.network.request.RequestReportLocation;
import cn.org.calravex.rongchang.base.network.request.RequestSearchAccessibility;
import cn.org.calravex.rongchang.base.network.request.RequestSearchIndoorPoiInfo;
import cn.org.calravex.rongchang.base.network.request.RequestSearchWZAPoiByWalkRoute;
import cn.org.calravex.rongchang.base.network.request.RequestWZASearch;
import cn.org.calravex.rongchang.base.network.request.RequestWZASummary;
import cn.org.calravex.rongchang.base.network.request.RequestWzaPoiSearch;
import cn.org.calravex.rongchang.base.network.response.CollectionPageInfo;
import cn.org.calravex.rongchang.base.network.response.IndoorPoiInfoResponse;
import cn.org.calravex.rongchang.base.network.response.IndoorRoutePlanResponse;
import cn.org.calravex.rongchang.base.network.response.IndoorShopList;
import cn.org.calravex.rongchang.base.network.response.NewsPageInfo;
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

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class RetrofitHelper {
    /**
     * Set by init to the ApiService built on the CustomGsonConverterFactory client; it stays null
     * until init has run, so any call made through it before then fails with a
     * NullPointerException.
     */
    static ApiService service;
    /**
     * Set by init to an ApiService built on the StringConverterFactory client; it is null until
     * init runs, and it exposes the same methods as service, decoding responses through the string
     * converter instead.
     */
    static ApiService stringService;

    public interface ApiService {
        /**
         * 登录授权
         * @param client_id  client_id
         * @param client_secret client_secret
         * @param grant_type  grant_type
         * @param username  username
         * @param password  password
         * @return ResponseLogin
         */
        @GET("tjcl-gateway/auth/oauth/token")
        Observable<ResponseLogin> login(@Query("client_id") String client_id, @Query("client_secret") String client_secret,
                                        @Query("grant_type") String grant_type, @Query("username") String username,
                                        @Query("password") String password);

        /**
         * 修改手机号
         * @param username  username
         * @param phone phone
         * @param usernameAndPhoneIsSame usernameAndPhoneIsSame
         */
        @GET("tjcl-gateway/auth/app/change-phone")
        Observable<ResponseBase> changeMobile(@Query("username") String username, @Query("phone") String phone,
                                              @Query("usernameAndPhoneIsSame") Boolean usernameAndPhoneIsSame);

        /**
         * 注销账号
         */
        @GET("tjcl-gateway/auth/app/user-cancel")
        Observable<ResponseBase> cancelAccount();

        /**
         * 注册
         * @param username userName
         * @param password password
         * @param phone phone
         * @return ResponseBase<ResponseRegister>
         */
        @GET("tjcl-gateway/auth/app/register-password")
        Observable<ResponseBase<ResponseRegister>> register(@Query("username") String username, @Query("password") String password,
                                                            @Query("phone") String phone);
        /**
         * 修改密码 - 重置密码
         */
        @GET("tjcl-gateway/auth/app/change-password-reset")
        Observable<ResponseBase> resetPassword(@Query("username") String username, @Query("newPassword") String newPassword);

        /**
         * 修改密码
         */
        @GET("tjcl-gateway/auth/app/change-password")
        Observable<ResponseBase> changePassword(@Query("userPhone") String username, @Query("newPassword") String newPassword,
                                                @Query("oldPassword") String oldPassword);

        /**
         * 获取用户信息
         * @return ResponseBase<ResponseUserInfo>
         */
        @POST("tjcl-gateway/rc-app-service/api/userInfo/info")
        Observable<ResponseBase<ResponseUserInfo>> getUserInfo();

        /**
         * 注册或完善用户信息
         * @return ResponseBase<ResponseRegister> register info
         */
        @POST("tjcl-gateway/rc-app-service/api/userInfo/saveOrEdit")
        Observable<ResponseBase<ResponseRegister>> updateUserInfo(@Body RequestRegister registerInfo);

        /**
         * 退出登录
         */
        @DELETE("tjcl-gateway/auth/token/remove/{accessToken}")
        Observable<ResponseBase> logout(@Path("accessToken") String token);

        /**
         * 发送验证码
         */
        @POST("tjcl-gateway/rc-app-service/api/common/sendSMS")
        Observable<ResponseBase> sendCaptcha(@Query("mobile") String mobile);

        /**
         * 校验验证码
         */
        @POST("tjcl-gateway/rc-app-service/api/common/verifyCode")
        Observable<ResponseBase> verifyCaptcha(@Query("mobile") String mobile, @Query("code") String verifyCode);

        /**
         * 获取残疾人分类枚举信息
         * @return ResponseBase<ResponseDisability> info
         */
        @GET("tjcl-gateway/rc-app-service/api/common/disabilityInfo")
        Observable<ResponseBase<ResponseDisability>> getDisabilityInfo();

        /**
         * 获取最新版本
         * @return ResponseBase<ResponseAppVersion> info
         */
        @GET("tjcl-gateway/rc-app-service/api/common/appVersion")
        Observable<ResponseBase<ResponseAppVersion>> getAppVersion();


        /******************************* 文件上传 *********************************/

        /**
         * 文件上传
         * @return ResponseBase<ResponseUploadFile> info
         */
        @Multipart
        @POST("tjcl-gateway/system/api/upload")
        Observable<ResponseBase<ResponseUploadFile>> uploadFile(@Part MultipartBody.Part file);

        /**
         * 常用地点分页查询
         */
        @POST("tjcl-gateway/rc-app-service/api/favorites/list")
        Observable<ResponseBase<CollectionPageInfo>> favoritesList(@Query("current") Integer current, @Query("pageSize") Integer pageSize);

        /**
         * 常用地点新增
         */
        @POST("tjcl-gateway/rc-app-service/api/favorites/addFavorites")
        Observable<ResponseBase> addFavorites(@Body RequestAddFavorties data);

        /**
         * 常用地点删除
         */

        @POST("tjcl-gateway/rc-app-service/api/favorites/removeFavorites")
        Observable<ResponseBase> removeFavorites(@Query("positionId") String positionId);

        /**
         * 常用地点选择
         */
        @POST("tjcl-gateway/rc-app-service/api/favorites/selectFavorites")
        Observable<ResponseBase<ResponseSelectFavorites>> selectFavorites(@Query("positionId") String positionId);

        /**
         * 反馈列表
         */
        @POST("tjcl-gateway/rc-app-service/api/userFeedBack/list")
        Observable<ResponseBase<ResponseFeedbackList>> feedbackList(@Query("current") Integer current, @Query("pageSize") Integer pageSize);

        /**
         * 反馈新增
         */
        @POST("tjcl-gateway/rc-app-service/api/userFeedBack/insert")
        Observable<ResponseBase> feedbackAdd(@Body Object data);

        /**
         * 反馈删除
         */
        @POST("tjcl-gateway/rc-app-service/api/userFeedBack/remove")
        Observable<ResponseBase> feedbackDelete(@Query("id") String id);


        /******************************* 报警 *********************************/
        /**
         * 上报用户位置
         */
        @POST("tjcl-gateway/rc-app-service/api/trajectory/reportLocation")
        Observable<ResponseBase> reportLocation(@Body RequestReportLocation data);

        /******************************* 地图 *********************************/
        /**
         * 可达性汇总信息
         */
        @POST("tjcl-gateway/rc-gis-service/wza/summary")
        Observable<ResponseBase<ResponseWZASummary>> wzaSummary(@Body RequestWZASummary data);

        /**
         * 可达性分类信息列表
         */
        @POST("tjcl-gateway/rc-gis-service/wza/cate")
        Observable<ResponseBase<ResponseWzaCateList>> wzaCateList(@Body Object data);

        /**
         * 可达性搜索列表
         */
        @POST("tjcl-gateway/rc-gis-service/wza/search")
        Observable<ResponseBase<ResponseSearchWzxPoiList>> wzaSearch(@Body RequestWZASearch data);

        /**
         * 查询历史可达性 poi 信息
         */
        @POST("tjcl-gateway/rc-gis-service/wza/his/user")
        Observable<ResponseBase<WzaHisPoiInfo>> wzaSearchList(@Body Object data);

        /**
         * 查询可达性poi信息
         */
        @POST("tjcl-gateway/rc-gis-service/wza/search/poi")
        Observable<ResponseBase<WzaHisPoiInfo>> wzaSearchPoi(@Body RequestWzaPoiSearch data);

        /**
         * 查询可达性poi信息
         */
        @POST("tjcl-gateway/rc-gis-service/wza/gps")
        Observable<String> searchWZAPoi(@Body RequestSearchAccessibility data);
        /**
         * Declares the same verb, path and body type as searchWZAPoi just above, so the two
         * requests are identical on the wire and differ only in the method name the caller picks.
         */
        @POST("tjcl-gateway/rc-gis-service/wza/gps")
        Observable<String> searchWZAPoiMerge(@Body RequestSearchAccessibility data);

        /**
         *  下载外部路径匹配的 可达性poi信息
         */
        @POST("tjcl-gateway/rc-gis-service/wza/gps/path")
        Observable<ResponseBase<ResponseWalkRouteWzaPoi>> searchWZAPoiByWalkRoute(@Body RequestSearchWZAPoiByWalkRoute data);

        /**
         * 查询FP poi信息
         */
        @POST("tjcl-gateway/rc-gis-service/shop/ponit")
        Observable<ResponseBase<IndoorPoiInfoResponse>> searchIndoorPoi(@Body RequestSearchIndoorPoiInfo data);

        /**
         * 获取店铺列表
         */
        @POST("tjcl-gateway/rc-gis-service/shop/lst")
        Observable<ResponseBase<IndoorShopList>> getIndoorShopList(@Body RequestGetIndoorShopList data);

        /**
         * 室内路径规划
         */
        @POST("tjcl-gateway/rc-gis-service/gis/voice")
        Observable<ResponseBase<IndoorRoutePlanResponse>> getIndoorRoutePlan(@Body RequestIndoorRoutePlan data);

        /**
         * 获取灰度发布开关
         * @return ResponseBase<Boolean> info
         */
        @GET("tjcl-gateway/rc-app-service/api/common/getGrey")
        Observable<ResponseBase<Boolean>> getGrey();

        /******************************* 电子围栏 *********************************/
        /**
         * 电子围栏取消启用功能
         */
        @POST("tjcl-gateway/rc-app-service/api/electronicFence/updateEnableStatus")
        Observable<ResponseBase> geoFenceChangeStatus();

        /**
         * 电子围栏 - 新增数据
         * @param data 电子围栏范围信息
         */
        @POST("tjcl-gateway/rc-app-service/api/electronicFence/insertElectronicFence")
        Observable<ResponseBase> geoFenceAdd(@Body RequestGeoFenceAdd data);

        /**
         * 电子围栏 - 电子围栏提醒
         * @param data 围栏短信信息数据
         */
        @POST("tjcl-gateway/rc-app-service/api/beyondElectronicFenceHistory/sendSMS")
        Observable<ResponseBase> geoFenceRemind(@Body RequestGeoFenceRemind data);

        /**
         * 电子围栏 - 前端电子围栏获取
         */
        @POST("tjcl-gateway/rc-app-service/api/electronicFence/getInformation")
        Observable<ResponseBase<ResponseGeoFenceCurrent>> geoFenceGetCurrent();

        /**
         * 电子围栏 - 前端电子围栏删除
         */
        @POST("tjcl-gateway/rc-app-service/api/electronicFence/remove")
        Observable<ResponseBase> geoFenceRemove();


        /**
         * 获取资讯列表
         */
        @POST("tjcl-gateway/rc-app-service/api/rcRssNews/list")
        Observable<ResponseBase<NewsPageInfo>> listNews(@Query("current") Integer current, @Query("pageSize") Integer pageSize,
                                                    @Query("category") String category);

        /**
         * 编辑紧急联系人
         */
        @POST("tjcl-gateway/rc-app-service/api/userInfo/editEmergencyContact")
        Observable<ResponseBase> editEmergencyContact(@Query("emergencyContactNumber") String emergencyContactNumber,
                                                      @Query("emergencyContactName") String emergencyContactName);

        /**
         * 黄页分类
         */
        @POST("tjcl-gateway/rc-app-service/api/yellowPage/selectTreeList")
        Observable<ResponseBase<ResponseYellowPageCategoryList>> listYellowPageCategories();

        /**
         * 黄页分页
         */
        @POST("tjcl-gateway/rc-app-service/api/yellowPage/cardList")
        Observable<ResponseBase<YellowPagePoiPage>> listYellowPages(@Query("current") Integer current, @Query("pageSize") Integer pageSize,
                                                                @Query("categoryId") String categoryId, @Query("name") String name);
    }

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed object; without it, another thread could see a non-null reference before the
     * constructor's writes became visible.
     */
    private static volatile RetrofitHelper instance;

    /**
     * Retrofit whose converter is CustomGsonConverterFactory; it backs the static service field
     * once init has run.
     */
    private Retrofit mRetrofit;
    /**
     * Retrofit whose converter is StringConverterFactory; it backs the static stringService field
     * once init has run.
     */
    private Retrofit mStringRetrofit;
    /**
     * Created lazily by whichever builder runs first, then reused by the other, so both Retrofit
     * instances share its connection pool and configuration.
     */
    private OkHttpClient mOkHttpClient;

    /**
     * Lazily creates the single shared instance with double-checked locking. The instance it
     * returns is not ready to make calls until init has been called on it.
     */
    public static RetrofitHelper getInstance() {
        // This first check lets every call after the first return without taking the lock.
        if (instance == null) {
            // Locks on the class object so that only one thread at a time can run the creation
            // step.
            synchronized (RetrofitHelper.class) {
                // Checked again inside the lock: two threads can both pass the outer check, and
                // this second test makes the one that enters later reuse the instance the first
                // one built.
                if (instance == null) {
                    instance = new RetrofitHelper();
                }
            }
        }
        // Reads the volatile field, so the caller sees a fully built object.
        return instance;
    }


    /**
     * Builds both Retrofit instances, then publishes their ApiService proxies through the static
     * fields. If init is called again, the builders return the Retrofit instances they already
     * hold, so only the two proxies are created afresh.
     */
    public void init(Context context) {

        // Must run before the string builder. It is the step that first creates mOkHttpClient,
        // which the second builder then finds non-null and reuses instead of fetching a new
        // client.
        mRetrofit = initRetrofit();
        mStringRetrofit = initStringConverterRetrofit();

        // Overwrites the static field on each init call, so callers that read service directly
        // always see the proxy from the most recent init.
        service = this.mRetrofit.create(ApiService.class);
        // Built from the same interface as service, so every endpoint can be reached through
        // either converter.
        stringService = this.mStringRetrofit.create(ApiService.class);
    }

    /**
     * Creates the Gson-converting Retrofit only on the first call and returns the cached one after
     * that. Its result is stored back into mRetrofit by init.
     */
    private Retrofit initRetrofit() {
        if (mRetrofit == null) {
            // Fetches the shared client only when no earlier builder has already set it.
            if (mOkHttpClient == null) {
                mOkHttpClient = OkHttp3Utils.getOkHttpClient();
            }

            // The converter factory turns response bodies into the declared result types and
            // serializes @Body arguments. The RxJava2 call adapter is what lets the interface
            // methods return Observable instead of Call.
            mRetrofit = new Retrofit.Builder()
                    .baseUrl("http://gateway.example:8011")
                    .addConverterFactory(CustomGsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(mOkHttpClient)
                    .build();
        }
        // Returns the cached instance, which is non-null at this point whichever branch ran.
        return mRetrofit;
    }

    /**
     * Mirrors initRetrofit, but builds a Retrofit that uses StringConverterFactory, and also
     * caches it after the first call.
     */
    private Retrofit initStringConverterRetrofit() {

        // Skips the build when an instance already exists, so repeated init calls keep the same
        // Retrofit.
        if (mStringRetrofit == null) {
            // When init has run initRetrofit first, the client is already set here and this branch
            // is skipped.
            if (mOkHttpClient == null) {
                mOkHttpClient = OkHttp3Utils.getOkHttpClient();
            }
            // Uses the same base URL, call adapter and OkHttpClient as the Gson-converting
            // Retrofit; only the converter factory differs.
            mStringRetrofit = new Retrofit.Builder()
                    .baseUrl("http://gateway.example:8011")
                    .addConverterFactory(StringConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(mOkHttpClient)
                    .build();
        }
        // Returns the cached string-converting Retrofit, which init assigns back to
        // mStringRetrofit.
        return mStringRetrofit;
    }
}
