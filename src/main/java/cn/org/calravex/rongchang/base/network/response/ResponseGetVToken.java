/*
 * Holds the value of the JSON key V-Token, mapped through SerializedName because a hyphen is not
 * allowed in a Java field name.
 */
package cn.org.calravex.rongchang.base.network.response;

import com.google.gson.annotations.SerializedName;

public class ResponseGetVToken {

    @SerializedName("V-Token")
    private String VToken;

    public String getVToken() {
        return VToken;
    }

    public void setVToken(String VToken) {
        this.VToken = VToken;
    }
}
