/*
 * Shows a two-button dialog whose title, message and button labels are filled into the
 * dialog_common layout when it is created. A tap on either button first speaks that button's text
 * through TtsManager and then hands control to one of two listener styles. An OnCloseListener,
 * given through the constructor, is told the choice, and the dialog then always closes. Otherwise
 * an OnButtonClickListener, if set, receives the click and the dialog stays open. With neither
 * listener, a tap simply closes the dialog.
 */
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
 * Two-button dialog configured through chained setters or the constructor. The texts are applied
 * once in onCreate, so set them before the first show(); later setter calls do not update the
 * views.
 */
public class CommonsDialog extends Dialog implements View.OnClickListener {

    public interface OnButtonClickListener {
        void onCancelClick(Dialog dialog);

        void onConfirmClick(Dialog dialog);
    }

    /**
     * Told which button was pressed (confirm true for the confirm button); the dialog then closes.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private OnButtonClickListener listener;
    private OnCloseListener closeListener;

    private String title;
    private String content;
    private String cancelButtonName;
    private String confirmButtonName;

    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvCancel;
    private TextView mTvConfirm;

    /**
     * Uses the app's R.style.dialog theme; the content and the listeners come from the setters.
     */
    public CommonsDialog(Context context) {
        super(context, R.style.dialog);
    }

    /**
     * The close listener set here takes precedence over any OnButtonClickListener in onClick.
     */
    public CommonsDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.closeListener = listener;
    }

    /**
     * Alias for setConfirmButtonName, so both methods write the same field.
     */
    public CommonsDialog setPositiveButton(String name) {
        return setConfirmButtonName(name);
    }

    public CommonsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonsDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public CommonsDialog setCancelButtonName(String name) {
        this.cancelButtonName = name;
        return this;
    }

    public CommonsDialog setConfirmButtonName(String name) {
        this.confirmButtonName = name;
        return this;
    }

    public CommonsDialog setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;

        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        // A tap outside cancels the dialog without calling either listener.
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

        // Empty or null texts are skipped, so the layout's own default texts stay in place.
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
        // Only the two button views register this class as their click listener, so any other id
        // falls to the empty default.
        switch (view.getId()) {
            case R.id.tv_dialog_cancel:
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().
                        getText(R.id.tv_dialog_cancel, CommonsDialog.this));
                // With an OnButtonClickListener and no close listener, the dialog is not dismissed
                // here, so that listener must call dismiss itself to close it.
                if (closeListener != null) {
                    closeListener.onClick(this, false);
                    dismiss();
                } else if(null == listener)
                    dismiss();
                else
                    listener.onCancelClick(CommonsDialog.this);
                break;
            case R.id.tv_dialog_confirm:
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().
                        getText(R.id.tv_dialog_confirm, CommonsDialog.this));
                if (closeListener != null) {
                    closeListener.onClick(this, true);
                    dismiss();
                } else if(null == listener)
                    dismiss();
                else
                    listener.onConfirmClick(CommonsDialog.this);
                break;
            default:
                break;
        }
    }

}
