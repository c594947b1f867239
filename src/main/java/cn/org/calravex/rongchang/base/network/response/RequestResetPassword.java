/*
 * Password reset payload holding the phone number and the new password as strings.
 */
package cn.org.calravex.rongchang.base.network.response;

public class RequestResetPassword {
    public String userPhone;
    public String newPassword;
}
