/*
 * Shares the loading-dialog and result handling of the general observer, but hands every error to
 * subclasses instead of showing toasts. An AppException goes to onBaseError and a transport
 * failure goes to onBaseErrors. The dialog appears on subscribe and is dismissed on error or
 * completion, each time only when isNeedProgressDialog returns true. A non-null ResponseBase
 * result refreshes the application's token validity time before onBaseNext runs.
 */
package cn.org.calravex.rongchang.base.network;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class LocationObserver<T> implements Observer<T> {
    private static final String TAG = "BaseObserver";
    private Dialog progressBarDialog;
    private Context mContext;

    public LocationObserver(Context context) {
        mContext = context;
    }

    /**
     * 开启加载框
     */
    public Dialog getProgressBarDialog() {
        // Creates a new dialog on each call and replaces the stored one, so it should only be
        // reached through showProgressDialog once.
        progressBarDialog = new Dialog(mContext, R.style.indeterminate_dialog);
        View dialogview = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_progressbar, null);
        progressBarDialog.setContentView(dialogview);
        progressBarDialog.setCanceledOnTouchOutside(false);
        return progressBarDialog;
    }

    /**
     * 显示
     */
    public void showProgressDialog() {
        // Built on the first show and reused afterwards.
        if (null == progressBarDialog) {
            progressBarDialog = getProgressBarDialog();
        }
        progressBarDialog.show();
    }

    /**
     * 取消显示
     */
    public void dismissProgressDialog() {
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
        if (isNeedProgressDialog()) {
            showProgressDialog();
        }
    }

    @Override
    public void onNext(T baseEntity) {
        Log.d(TAG, "http is onNext");
        // A null result skips both the token refresh and onBaseNext.
        if (baseEntity != null) {
            if (baseEntity instanceof ResponseBase) {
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
        // Nothing here is wrapped in try/catch, so an exception thrown by a subclass callback or
        // by the dialog propagates out of onError.
        Log.e(TAG, "http is onError " + e.getMessage());
        e.printStackTrace();
        if (isNeedProgressDialog()) {
            dismissProgressDialog();
        }
        Log.e("test", e.toString());
        Log.e("test", "肯定会走");
        // An AppException can never also be one of the transport types, so at most one of the two
        // callbacks runs; other exception types reach neither.
        if (e instanceof AppException) {
            onBaseError(e);
        }
        if (e instanceof HttpException || e instanceof SocketTimeoutException ||
                e instanceof UnknownHostException || e instanceof SocketException) {
            onBaseErrors(e);
        }
    }

    /**
     * 需要被子类实现，自定义错误回调
     */
    protected abstract void onBaseError(Throwable e);

    /**
     * 需要被子类实现，网络错误回调
     */
    protected abstract void onBaseErrors(Throwable e);

    @Override
    public void onComplete() {
        // Dismisses only under the same condition that showed the dialog in onSubscribe.
        if (isNeedProgressDialog()) {
            dismissProgressDialog();
        }
    }

}
