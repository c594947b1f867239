/*
 * Data holder for one feedback record, filled from JSON by field name and Serializable so it can
 * be passed as a whole. Fields are public and also reachable through getters, several of which are
 * aliases: two getters each read the content, the time string and the id, and the Wbm pair reads
 * and writes poiId.
 */
package cn.org.calravex.rongchang.base.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * Single feedback entry.
 */
public class FeedbackInfo implements Serializable {


    /**
     * With no SerializedName annotations, Gson maps each JSON key to the field of the same name,
     * so renaming a field changes which key fills it.
     */
    public String userPhone;
    public String faeedbackContent;
    public String feedbackTimeStr;
    public String feedbackTitle;
    public String poiId;

    /**
     * These default to 0 when their keys are absent, which looks the same as an explicit 0.
     */
    public int feedbackId;
    public int facilitiesStatus;
    public int getFacilitiesStatus() {
        return facilitiesStatus;
    }

    public void setFacilitiesStatus(int facilitiesStatus) {
        this.facilitiesStatus = facilitiesStatus;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }
    public void setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList;
    }
    /**
     * Stays null, not empty, when the JSON has no picUrlList key, so callers of getPicUrlList must
     * allow for that.
     */
    public List<String> picUrlList;


    public int feedbackType;
    /**
     * Coordinates are kept as strings and have getters but no setters, so only deserialization or
     * direct field access sets them.
     */
    public String latitude;
    public String longitude;

    /**
     * Returns the same value as getFaeedbackContent.
     */
    public String getFeedbackContent() {
        return faeedbackContent;
    }

    /**
     * Same as getFeedbackTimeStr; the stored string is returned unparsed.
     */
    public String getFeedbackTime() {
        return feedbackTimeStr;
    }

    /**
     * Alias of getFeedbackId.
     */
    public int getId() {
        return feedbackId;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getFaeedbackContent() {
        return faeedbackContent;
    }

    public void setFaeedbackContent(String faeedbackContent) {
        this.faeedbackContent = faeedbackContent;
    }

    public String getFeedbackTimeStr() {
        return feedbackTimeStr;
    }

    public void setFeedbackTimeStr(String feedbackTimeStr) {
        this.feedbackTimeStr = feedbackTimeStr;
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    public int getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }


    /**
     * getWbm and setWbm share poiId with getPoiId and setPoiId, so a write through either pair is
     * seen by both.
     */
    public String getWbm() {
        return poiId;
    }

    public void setWbm(String wbm) {
        this.poiId = wbm;
    }

    public String getFeedbackTitle() {
        return feedbackTitle;
    }

    public void setFeedbackTitle(String feedbackTitle) {
        this.feedbackTitle = feedbackTitle;
    }

    /**
     * Omits latitude and longitude.
     */
    @Override
    public String toString() {
        return "FeedbackInfo{" +
                "picUrlList=" + picUrlList +
                ", userPhone='" + userPhone + '\'' +
                ", faeedbackContent='" + faeedbackContent + '\'' +
                ", feedbackTimeStr='" + feedbackTimeStr + '\'' +
                ", feedbackTitle='" + feedbackTitle + '\'' +
                ", poiId='" + poiId + '\'' +
                ", feedbackId=" + feedbackId +
                ", facilitiesStatus=" + facilitiesStatus +
                ", feedbackType=" + feedbackType +
                '}';
    }
}
