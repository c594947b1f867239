/*
 * Body for the change-mobile request; Gson serializes it from its fields.
 */
package cn.org.calravex.rongchang.base.network.request;

/**
 * 修改手机号：username 是原手机号，phone 是新手机号
 */
public class RequestChangeMobile {
    private String username;
    private String phone;
    /**
     * This field has no setter, so every request sends it as true.
     */
    private boolean usernameAndPhoneIsSame = true;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isUsernameAndPhoneIsSame() {
        return usernameAndPhoneIsSame;
    }
}
