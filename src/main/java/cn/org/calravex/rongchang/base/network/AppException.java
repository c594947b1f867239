/*
 * Carries a failure labelled SERVER, APP or NETWORK, together with a message and, when built from
 * a server reply, that reply's code and the reply itself. The ResponseBase constructor delegates
 * to the String one, so the reply's message becomes both the Throwable message and mErrorMsg.
 * mNetWorkCode stays 0 until it is set.
 */
package cn.org.calravex.rongchang.base.network;

import cn.org.calravex.rongchang.base.network.response.ResponseBase;

public class AppException extends RuntimeException {

	private ERRORTYPE mExceptionType;
	private String mErrorMsg;
	private String mErrorCode;
	private int mNetWorkCode;
	private ResponseBase mResponseBase;

	/**
	 * s must not be null, because its message is read before anything else.
	 */
	public AppException(ERRORTYPE type, ResponseBase s) {
		this(type, s.getMsg());
		mErrorCode = s.getCode();
		mResponseBase = s;
	}

	public AppException(ERRORTYPE type, String s) {
		super(s);
		mExceptionType = type;
		mErrorMsg = s;
	}

	public enum ERRORTYPE {
		SERVER, APP, NETWORK
	}

	public int getmNetWorkCode() {
		return mNetWorkCode;
	}

	public void setmNetWorkCode(int mNetWorkCode) {
		this.mNetWorkCode = mNetWorkCode;
	}

	public String getErrorMsg() {
		return mErrorMsg;
	}

	/**
	 * Changes only the value returned by getErrorMsg, not the Throwable message.
	 */
	public void setErrorMsg(String errorMsg) {
		mErrorMsg = errorMsg;
	}

	public String getErrorCode() {
		return mErrorCode;
	}

	public void setErrorCode(String errorCode) {
		mErrorCode = errorCode;
	}

	public ERRORTYPE getmExceptionType() {
		return mExceptionType;
	}

	public ResponseBase getmResponseBase() {
		return mResponseBase;
	}

	public void setmResponseBase(ResponseBase mResponseBase) {
		this.mResponseBase = mResponseBase;
	}

}
