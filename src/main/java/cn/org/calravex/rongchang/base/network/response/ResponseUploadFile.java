/*
 * Upload answer; url is null when the JSON has no url field.
 */
package cn.org.calravex.rongchang.base.network.response;

/**
 * 文件上传结果
 */
public class ResponseUploadFile {
    private String url;

    public String getUrl() {
        return url;
    }
}
