/*
 * Holds the signed-in user's profile. Only the avatar link and the emergency number can be changed
 * after creation. The other fields, including the numeric sex and disability codes, are read-only
 * and default to null or 0 when unfilled.
 */
package cn.org.calravex.rongchang.bean;

import java.io.Serializable;

/**
 * 登录用户的资料；sex 和残疾类型、级别为数字编码
 */
public class UserInfo implements Serializable {
    private String userId;
    private String userPhone;
    private String userName;
    private String nickName;
    private String headUrl;
    private String birthdayStr;
    private String emergencyContactNumber;
    private int sex;
    private int disabilityType;
    private int disabilityLevel;

    public String getUserId() {
        return userId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    /**
     * One of the two setters, so a new avatar link can be stored in this object without replacing
     * the rest of the profile.
     */
    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getBirthdayStr() {
        return birthdayStr;
    }

    public String getEmergencyContactNumber() {
        return emergencyContactNumber;
    }

    /**
     * The emergency number can likewise be updated on its own.
     */
    public void setEmergencyContactNumber(String emergencyContactNumber) {
        this.emergencyContactNumber = emergencyContactNumber;
    }

    public int getSex() {
        return sex;
    }

    public int getDisabilityType() {
        return disabilityType;
    }

    public int getDisabilityLevel() {
        return disabilityLevel;
    }
}
