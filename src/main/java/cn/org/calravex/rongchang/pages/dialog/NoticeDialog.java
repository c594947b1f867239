/*
 * Shows a full-width notice dialog with one message and one submit button. The constructors only
 * store the optional message, button label and close listener; onCreate inflates the layout,
 * stretches the window across the screen and then has initView copy the stored text into the
 * views. A tap on the submit button goes to the listener when one was given, and otherwise
 * dismisses the dialog itself, so a listener has to close the dialog on its own.
 */
package cn.org.calravex.rongchang.pages.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.org.calravex.rongchang.R;

public class NoticeDialog extends Dialog implements View.OnClickListener {

    private TextView mTvNotice;
    private OnCloseListener listener;
    private String contentText;
    private TextView mtvSubmit;
    private String submitText;

    public NoticeDialog(Context context) {
        super(context);
    }

    public NoticeDialog(Context context, int themeResId, String contentText) {
        super(context, themeResId);
        this.contentText = contentText;
    }

    public NoticeDialog(Context context, int themeResId, String contentText, OnCloseListener listener) {
        super(context, themeResId);
        this.contentText = contentText;
        this.listener = listener;
    }

    public NoticeDialog(Context context, int themeResId, String contentText, String submitText, OnCloseListener listener) {
        super(context, themeResId);
        this.contentText = contentText;
        this.submitText = submitText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.alpha = 1.0f;   //设置其透明度，0.0为完全透明，1.0为完全不透明
        getWindow().setAttributes(params);

        initView();

    }

    private void initView() {
        mTvNotice=findViewById(R.id.tv_notice);
        mtvSubmit=findViewById(R.id.tv_submit);
        // A null or empty message or label leaves whatever text the layout already defines.
        if (!TextUtils.isEmpty(contentText)) {
            mTvNotice.setText(contentText);
        }
        if (!TextUtils.isEmpty(submitText)) {
            mtvSubmit.setText(submitText);
        }
        mtvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // With a listener set, dismiss is not called here; for example, a listener that only logs
        // the tap leaves the dialog open.
        if(view.getId()==R.id.tv_submit){
            if (listener != null) {
                listener.onClick(this);
            }else {
                dismiss();
            }
        }
    }

    /**
     * Receives the dialog itself so the caller can dismiss it when it is done.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog);
    }
}
