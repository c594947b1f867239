package cn.org.calravex.rongchang.base.network.response;

/**
 * The OAuth token answer, not wrapped in ResponseBase: it carries code and msg itself.
 */
public class ResponseLogin {
    private String access_token;
    private String code;
    private String msg;

    public String getAccess_token() {
        return access_token;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
