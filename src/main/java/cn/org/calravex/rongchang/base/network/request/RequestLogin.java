/*
 * Password-grant login body. Gson keeps the underscore field names, which match the OAuth token
 * parameter names.
 */
package cn.org.calravex.rongchang.base.network.request;

/**
 * 登录授权：客户端字段由应用固定，调用方只设置用户名和密码
 */
public class RequestLogin {
    /**
     * The three client fields have no setters, so each request carries the same fixed values.
     */
    private String client_id = "app";
    private String client_secret = "app";
    private String grant_type = "password";
    private String username;
    private String password;

    public String getClient_id() {
        return client_id;
    }

    public String getClient_secret() {
        return client_secret;
    }

    public String getGrant_type() {
        return grant_type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
