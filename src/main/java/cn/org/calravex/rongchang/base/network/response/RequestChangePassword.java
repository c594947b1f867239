/*
 * Change-password body that identifies the account by userPhone and carries the old and new
 * password. Gson sends the fields as set and omits any left null.
 */
package cn.org.calravex.rongchang.base.network.response;

/**
 * 修改密码
 */
public class RequestChangePassword {
    private String userPhone;
    private String newPassword;
    private String oldPassword;

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }
}
