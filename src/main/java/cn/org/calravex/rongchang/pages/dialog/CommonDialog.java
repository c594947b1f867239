package cn.org.calravex.rongchang.pages.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.common.ViewUtil;

/**
 * Two-button dialog configured through chained setters. The texts are applied once in onCreate, so
 * set them before the first show(); later setter calls do not update the views.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    /**
     * Callbacks receive the dialog so they can dismiss it themselves.
     */
    public interface OnButtonClickListener {
        void onCancelClick(Dialog dialog);

        void onConfirmClick(Dialog dialog);
    }

    private OnButtonClickListener listener;

    private String title;
    private String content;
    private String cancelButtonName;
    private String confirmButtonName;

    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvCancel;
    private TextView mTvConfirm;

    public CommonDialog(Context context) {
        super(context, R.style.dialog);
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public CommonDialog setCancelButtonName(String name) {
        this.cancelButtonName = name;
        return this;
    }

    public CommonDialog setConfirmButtonName(String name) {
        this.confirmButtonName = name;
        return this;
    }

    public CommonDialog setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;

        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        // A tap outside the dialog cancels it without calling the button listener.
        setCanceledOnTouchOutside(true);

        initView();
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_dialog_title);
        mTvContent = findViewById(R.id.tv_dialog_content);
        mTvCancel = findViewById(R.id.tv_dialog_cancel);
        mTvCancel.setOnClickListener(this);
        mTvConfirm = findViewById(R.id.tv_dialog_confirm);
        mTvConfirm.setOnClickListener(this);

        // Null or empty values leave the text defined in the layout.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            mTvContent.setText(content);
        }

        if (!TextUtils.isEmpty(cancelButtonName)) {
            mTvCancel.setText(cancelButtonName);
        }

        if (!TextUtils.isEmpty(confirmButtonName)) {
            mTvConfirm.setText(confirmButtonName);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_cancel:
                // The button's text is read aloud before the click is handled.
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().
                        getText(R.id.tv_dialog_cancel, CommonDialog.this));
                // With no listener either button just dismisses; with one, closing the dialog is
                // left to the listener.
                if(null == listener)
                    dismiss();
                else
                    listener.onCancelClick(CommonDialog.this);
                break;
            case R.id.tv_dialog_confirm:
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().
                        getText(R.id.tv_dialog_confirm, CommonDialog.this));
                if(null == listener)
                    dismiss();
                else
                    listener.onConfirmClick(CommonDialog.this);
                break;
            default:
                break;
        }
    }

}
