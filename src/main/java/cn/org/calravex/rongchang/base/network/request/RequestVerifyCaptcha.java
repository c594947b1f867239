/*
 * Captcha check body. Both values come only from the constructor, since there are no setters.
 */
package cn.org.calravex.rongchang.base.network.request;

/**
 * 验证码校验
 */
public class RequestVerifyCaptcha {
    private String mobile;
    private String captcha;

    public RequestVerifyCaptcha(String mobile, String captcha) {
        this.mobile = mobile;
        this.captcha = captcha;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCaptcha() {
        return captcha;
    }
}
