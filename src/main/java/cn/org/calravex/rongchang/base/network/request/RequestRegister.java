/*
 * Serializable registration request with public fields; every field except userPhone and birthday
 * starts as an empty string, so those two stay null until set.
 */
package cn.org.calravex.rongchang.base.network.request;

import java.io.Serializable;

public class RequestRegister implements Serializable {
    public String userPhone;//手机号
    public String pwd = "";//密码
    public String birthday;//出生日期
    public String sex = "";//性别
    public String nickName = "";//昵称
    public String disabilityType = "";//残疾类型
    public String disabilityLevel = "";//残疾级别
    public String headUrl = "";//头像地址

    /**
     * Prints all eight fields in declaration order with each value in single quotes, so an unset
     * userPhone shows as userPhone='null'.
     */
    @Override
    public String toString() {
        return "RequestRegister{" +
                "userPhone='" + userPhone + '\'' +
                ", pwd='" + pwd + '\'' +
                ", birthday='" + birthday + '\'' +
                ", sex='" + sex + '\'' +
                ", nickName='" + nickName + '\'' +
                ", disabilityType='" + disabilityType + '\'' +
                ", disabilityLevel='" + disabilityLevel + '\'' +
                ", headUrl='" + headUrl + '\'' +
                '}';
    }
}
