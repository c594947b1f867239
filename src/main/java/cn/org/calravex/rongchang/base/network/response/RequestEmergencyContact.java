/*
 * Emergency contact's name and phone number, both strings that are null until set.
 */
package cn.org.calravex.rongchang.base.network.response;

/**
 * 紧急联系人
 */
public class RequestEmergencyContact {
    public String emergencyContactName;//紧急联系人姓名
    public String emergencyContactNumber;//联系人电话
}
