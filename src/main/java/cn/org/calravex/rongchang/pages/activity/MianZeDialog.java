/*
 * Dialog with cancel and submit buttons that passes each click to a listener set by the caller,
 * after speaking that button's text through TtsManager. ButterKnife binds the click handlers in
 * onCreate, once the layout is set. With no listener set, clicks do nothing: no speech and no
 * dismissal.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.common.ViewUtil;

public class MianZeDialog extends Dialog {
    private OnClickListener onClickListener;



    /**
     * Uses the DialogStyle theme; the other constructors take the theme or the cancel settings
     * from the caller.
     */
    public MianZeDialog(Context context) {
        super(context, R.style.DialogStyle);

    }

    public MianZeDialog(Context context, int theme) {
        super(context, theme);
    }

    protected MianZeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mianze);
        ButterKnife.bind(this);

    }


    @OnClick(R.id.cancel)
    void onCancel() {
        if (onClickListener != null) {
            TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.cancel, this));
            onClickListener.onCancel();
        }

    }

    @OnClick(R.id.submit)
    void onSubmit() {
        if (onClickListener != null) {
            TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.submit, this));
            onClickListener.onSubmit();
        }

    }

    /**
     * The listener is read on each click, so it can be set before or after show, and passing null
     * turns clicks off.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Neither handler dismisses the dialog, so implementations must close it if needed.
     */
    public interface OnClickListener {
        void onCancel();
        void onSubmit();
    }
}
