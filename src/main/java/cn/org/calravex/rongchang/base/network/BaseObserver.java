/*
 * An RxJava Observer base that shows an optional progress dialog from subscription until error or
 * completion, passes non-null results to the subclass, and turns failures into toasts before
 * handing them on. onSubscribe opens the dialog when isNeedProgressDialog returns true, and
 * onError and onComplete close it under the same check. The dialog is created on first show and
 * reused afterwards. ResponseBase results also store the current time through the application's
 * saveTokenValidityTime.
 */
package cn.org.calravex.rongchang.base.network;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class BaseObserver<T> implements Observer<T> {
	private static final String TAG = "test";
	/**
	 * Created on first showProgressDialog and kept, so later shows reuse one instance; it stays
	 * null if no dialog was ever needed.
	 */
	private Dialog progressBarDialog;
	private Context mContext;

	public BaseObserver(Context context) {
		mContext = context;
	}

	/**
	 * 开启加载框
	 */
	public Dialog getProgressBarDialog() {
		progressBarDialog = new Dialog(mContext, R.style.indeterminate_dialog);
		View dialogview = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_progressbar, null);
		progressBarDialog.setContentView(dialogview);
		// Touching outside does not close it; only dismissProgressDialog does.
		progressBarDialog.setCanceledOnTouchOutside(false);
		return progressBarDialog;
	}

	/**
	 * 显示
	 */
	public void showProgressDialog() {
		if (null == progressBarDialog) {
			progressBarDialog = getProgressBarDialog();
		}
		progressBarDialog.show();
	}

	/**
	 * 取消显示
	 */
	public void dismissProgressDialog() {
		// The null check lets onError and onComplete call this even when no dialog was ever shown.
		if (null != progressBarDialog) {
			progressBarDialog.dismiss();
		}
	}

	/**
	 * 需要被子类实现，是否开启加载框
	 */
	protected abstract boolean isNeedProgressDialog();
	
	/**
	 * 需要被子类实现，返回提示信息
	 */
	protected abstract String getTitleMsg();
	
    @Override
    public void onSubscribe(Disposable d) {
		if (isNeedProgressDialog()){
			showProgressDialog();
		}
    }

    @Override
    public void onNext(T baseEntity) {
		Log.d("test","http is onNext");
		// A null value is dropped, so onBaseNext is not called and no time is saved.
		if(baseEntity!=null){
			if(baseEntity instanceof ResponseBase){
				// Only ResponseBase results refresh the saved time; other types go straight to
				// onBaseNext.
				TianjinAccessibilityApplication.getInstance().saveTokenValidityTime(System.currentTimeMillis());
			}
			onBaseNext(baseEntity);
		}
    }

    /**
     * 需要被子类实现，正常结果回调
     */
	protected abstract void onBaseNext(T baseEntity);
	
    @Override
    public void onError(Throwable e) {
    	// Any exception thrown while handling the error is caught and logged here, including one
    	// from the toast or from onBaseError.
    	try{
        Log.e(TAG, "http is onError " + e.getMessage());
        e.printStackTrace();
        // The check is asked again here rather than tracking whether the dialog was actually
        // shown.
        if(isNeedProgressDialog())
        {
        dismissProgressDialog();
        }
        // AppException shows the server's message and network failures get a toast. Every
        // failure reaches onBaseError.
        if(e instanceof AppException){
        	Toast.makeText(TianjinAccessibilityApplication.getInstance(), ((AppException)e).getErrorMsg(), Toast.LENGTH_SHORT).show();
        	onBaseError(e);
         // The early return keeps the generic network toast below from also appearing.
         return ;
        }
        		// Any other error, such as a parsing failure, gets no toast but still reaches
        		// onBaseError.
        		if (e instanceof HttpException||e instanceof SocketTimeoutException||
        				e instanceof UnknownHostException||e instanceof SocketException) {
        			Toast.makeText(TianjinAccessibilityApplication.getInstance(), "网络超时，请稍后重试", Toast.LENGTH_SHORT).show();
        			}
        		onBaseError(e);
    	}catch(Exception exception){
    		Log.e(TAG, "error handling failed", exception);
    		
    	}
    }

    /**
     * 需要被子类实现，自定义错误回调
     */
	protected abstract  void onBaseError(Throwable e);
	
    @Override
    public void onComplete() {
    	// Exceptions from dismissing the dialog are swallowed without logging.
    	try{
        if(isNeedProgressDialog())
        {
        	dismissProgressDialog();
        }
    	}catch(Exception e){
    		
    	}
    }

}
