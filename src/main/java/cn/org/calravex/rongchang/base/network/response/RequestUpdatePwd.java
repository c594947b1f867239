/*
 * Plain payload of two public strings, userPhone and pwd, with no checks.
 */
package cn.org.calravex.rongchang.base.network.response;

public class RequestUpdatePwd {

    public String userPhone;
    public String pwd;


}
