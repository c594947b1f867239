package cn.org.calravex.rongchang.base.network.response;

/**
 * The envelope of every answer: code "200" is success, another code carries msg.
 */
public class ResponseBase<T> {
    private String code;
    private String msg;
    private boolean status;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
