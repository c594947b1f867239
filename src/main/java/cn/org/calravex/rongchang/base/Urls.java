/*
 * Collects the server endpoint addresses as string constants built by concatenation at class load.
 * Four gateway bases (auth, GIS, app, system) all start from API_HOST_RELEASE, and each endpoint
 * appends its path to one base, so changing the host or a base path moves every endpoint under it.
 * Some values are templates rather than finished URLs. LOGOUT holds a literal {accessToken}
 * segment, and the tile URLs carry {x}, {y} and {z} markers and end in viewparams=, which
 * IndoorUtils completes with its parameter string.
 */
package cn.org.calravex.rongchang.base;

public class Urls {

    /**
     * url的前缀
     */
    public static final String API_HOST_RELEASE = "http://api-server.example:8011";
    /**
     * Auth endpoints such as LOGIN resolve to the host plus /tjcl-gateway/auth plus /oauth/token.
     */
    public static final String RC_AUTH_SERVICE_URL = API_HOST_RELEASE + "/tjcl-gateway/auth";
    /**
     * Base for the GIS endpoints near the end of the class. The tile URLs reach the same gateway
     * path directly from the host, so they do not follow a change to this constant.
     */
    public static final String RC_GIS_SERVER_URL = API_HOST_RELEASE + "/tjcl-gateway/rc-gis-service";
    /**
     * Ends in /api, so app endpoints are the host plus /tjcl-gateway/rc-app-service/api plus a
     * path such as /common/getGrey.
     */
    public static final String RC_APP_SERVICE_URL = API_HOST_RELEASE + "/tjcl-gateway/rc-app-service/api";
    /**
     * Only UPLOAD_FILE is built on this base.
     */
    public static final String RC_SYSTEM_SERVICE_URL = API_HOST_RELEASE + "/tjcl-gateway/system/api";

    /***
     * 登录
     */
    public static final String LOGIN = RC_AUTH_SERVICE_URL + "/oauth/token";
    /**
     * 退出
     */
    public static final String LOGOUT = RC_AUTH_SERVICE_URL + "/token/remove/{accessToken}";
    /**
     * 注册
     */
    public static final String REGISTER = RC_AUTH_SERVICE_URL + "/app/register-password";
    /**
     * 重置已登录用户密码
     */
    public static final String USER_RESET_PASSWORD = RC_AUTH_SERVICE_URL + "/app/change-password-reset";
    /**
     * 修改已登录用户密码
     */
    public static final String USER_CHANGE_PASSWORD = RC_AUTH_SERVICE_URL + "/app/change-password";
    /**
     * 修改已登录用户手机
     */
    public static final String USER_CHANGE_MOBILE = RC_AUTH_SERVICE_URL + "/app/change-phone";

    /**
     * 用户注销账户
     */
    public static final String USER_CANCEL_ACCOUNT = RC_AUTH_SERVICE_URL + "/app/user-cancel";


    /**
     * 获取灰度接口
     */
    public static final String GET_GREY = RC_APP_SERVICE_URL + "/common/getGrey";

    /**
     * 获取用户信息
     */
    public static final String GET_USER_INFO = RC_APP_SERVICE_URL + "/userInfo/info";
    /**
     * 公告
     */
    public static final String NEWS_LIST = RC_APP_SERVICE_URL + "/rcRssNews/list";

    /***
     * 发送验证码
     */
    public static final String CAPTCHA_SEND = RC_APP_SERVICE_URL + "/common/sendSMS";

    /**
     * 验证验证码
     */
    public static final String CAPTCHA_VERIFY = RC_APP_SERVICE_URL + "/common/verifyCode";

    /**
     * 文件上传
     */
    public static final String UPLOAD_FILE = RC_SYSTEM_SERVICE_URL + "/upload";
    /**
     * 添加建议
     */
    public static final String FEEDBACK_ADD = RC_APP_SERVICE_URL + "/userFeedBack/insert";
    /**
     * 获取建议列表
     */
    public static final String FEEDBACK_LIST = RC_APP_SERVICE_URL + "/userFeedBack/list";
    /**
     * 删除建议
     */
    public static final String FEEDBACK_DELETE = RC_APP_SERVICE_URL + "/userFeedBack/remove";
    /**
     * 位置上报
     */
    public static final String REPORT_LOCATION = RC_APP_SERVICE_URL + "/trajectory/reportLocation";
    /**
     * 添加收藏
     */
    public static final String FAVORITES_ADD = RC_APP_SERVICE_URL + "/favorites/addFavorites";
    /**
     * 取消收藏
     */
    public static final String FAVORITES_REMOVE = RC_APP_SERVICE_URL + "/favorites/removeFavorites";
    /**
     * 查询收藏
     */
    public static final String FAVORITES_SELECT = RC_APP_SERVICE_URL + "/favorites/selectFavorites";
    /**
     * 个人收藏列表
     */
    public static final String FAVORITES_LIST = RC_APP_SERVICE_URL + "/favorites/list";

    /**
     * 黄页分类
     */
    public static final String YELLOW_PAGE_CATEGORY = RC_APP_SERVICE_URL + "/yellowPage/selectTreeList";
    /**
     * 黄页列表
     */
    public static final String YELLOW_PAGE_LIST = RC_APP_SERVICE_URL + "/yellowPage/cardList";
    /**
     * 获取残疾人信息
     */
    public static final String DISABILITY_INFO = RC_APP_SERVICE_URL + "/common/disabilityInfo";
    /**
     * 电子围栏新增
     */
    public static final String GEO_FENCE_ADD = RC_APP_SERVICE_URL + "/electronicFence/insertElectronicFence";
    /**
     * 电子围栏删除
     */
    public static final String GEO_FENCE_REMOVE = RC_APP_SERVICE_URL + "/electronicFence/remove";
    /**
     * 电子围栏修改状态
     */
    public static final String GEO_FENCE_CHANGE_STATUS = RC_APP_SERVICE_URL + "/electronicFence/updateEnableStatus";
    /**
     * 出围栏提醒
     */
    public static final String GEO_FENCE_REMIND = RC_APP_SERVICE_URL + "/beyondElectronicFenceHistory/sendSMS";
    /**
     * 获取用户电子围栏信息
     */
    public static final String GEO_FENCE_GET_CURRENT = RC_APP_SERVICE_URL + "/electronicFence/getInformation";

    /**
     * 编辑残疾信息
     */
    public static final String USER_UPDATE_INFO = RC_APP_SERVICE_URL + "/userInfo/saveOrEdit";

    /**
     * 设置紧急联系人
     */
    public static final String USER_EDIT_EMERGENCY_CONTACT = RC_APP_SERVICE_URL + "/userInfo/editEmergencyContact";

    /**********
     * 无障碍设施GIS
     */
    public static final String WZA_SUMMARY = RC_GIS_SERVER_URL + "/wza/summary";
    /**
     * The wza constants carry no placeholders or query string.
     */
    public static final String WZA_CATE = RC_GIS_SERVER_URL + "/wza/cate";
    public static final String GET_WZA_LIST_SEARCH = RC_GIS_SERVER_URL + "/wza/his/user";
    public static final String WZA_SEARCH = RC_GIS_SERVER_URL + "/wza/search";
    /**
     * WZA_SEARCH_POI and the two gps paths extend the /wza/search and /wza/gps prefixes, so a
     * change to either prefix must be made in each constant.
     */
    public static final String WZA_SEARCH_POI = RC_GIS_SERVER_URL + "/wza/search/poi";
    public static final String WZA_SEARCH_POI_NEARBY = RC_GIS_SERVER_URL + "/wza/gps";
    public static final String WZA_SEARCH_POI_WALK_PATH = RC_GIS_SERVER_URL + "/wza/gps/path";
    /**
     * The image bases end with a slash, so a file name is appended directly, and the two differ
     * only in the 300 or 1500 segment.
     */
    public static final String WZA_SMALL_IMG_URL = API_HOST_RELEASE + "/imgserver/wza/300/";
    public static final String WZA_SMALL_IMG_URL_1500 = API_HOST_RELEASE + "/imgserver/wza/1500/";
    /**
     * The four tile templates differ only in the layer name after geoserver/: more_region_polygon,
     * in_region_polygon, in_poi_point and point_and_region. Here x, y and z stay as literal
     * braces, and viewparams= is left empty for IndoorUtils to fill.
     */
    public static final String URL_PROVIDER_TILE = API_HOST_RELEASE + "/tjcl-gateway/rc-gis-service/img/geoserver/more_region_polygon?x={x}&y={y}&z={z}&viewparams=";
    public static final String URL_PROVIDER_TILE_SINGLE = API_HOST_RELEASE + "/tjcl-gateway/rc-gis-service/img/geoserver/in_region_polygon?x={x}&y={y}&z={z}&viewparams=";
    public static final String URL_PROVIDER_TILE_SINGLE_POI = API_HOST_RELEASE + "/tjcl-gateway/rc-gis-service/img/geoserver/in_poi_point?x={x}&y={y}&z={z}&viewparams=";
    public static final String URL_PROVIDER_TILE_SINGLE_INDOOR_AND_POI = API_HOST_RELEASE + "/tjcl-gateway/rc-gis-service/img/geoserver/point_and_region?x={x}&y={y}&z={z}&viewparams=";
    /**
     * The indoor shop and voice endpoints use the GIS base rather than the tile path under
     * img/geoserver.
     */
    public static final String INDOOR_SHOP_LIST = RC_GIS_SERVER_URL + "/shop/lst";
    /**
     * The path text /shop/ponit is sent as written, and altering its spelling changes the request
     * path.
     */
    public static final String INDOOR_SHOP_POINT = RC_GIS_SERVER_URL + "/shop/ponit";
    public static final String INDOOR_GIS_VOICE = RC_GIS_SERVER_URL + "/gis/voice";
}
