/*
 * Holds the server's latest version name and its download page address, as read by the update
 * check.
 */
package cn.org.calravex.rongchang.base.network.response;

/**
 * 最新版本：版本号和下载页面
 */
public class ResponseAppVersion {
    private String versionName;
    private String downloadUrl;

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
