/*
 * Shows a full-width consent dialog whose text links two documents, with cancel and submit
 * buttons. onCreate sizes the window, binds views with ButterKnife and builds a SpannableString.
 * In it, two character ranges counted back from the end become clickable and report a URL and
 * title through the listener. Submit initialises the application's SDK, speaks the button label,
 * notifies the listener and dismisses the dialog. Cancel speaks and notifies but leaves dismissal
 * to the listener.
 */
package cn.org.calravex.rongchang.pages.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.common.ViewUtil;

public class MianZeDialog extends Dialog {

    Context context;
    @BindView(R.id.content)
    TextView content;


    public MianZeDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    public MianZeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected MianZeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mianze);
        Window window = getWindow();
        // The width is MATCH_PARENT, and the decor padding of 30 px on each side keeps the panel
        // off the screen edges.
        window.getDecorView().setPadding(30, 0, 30, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Binding must come after setContentView so that content can be found, and before content
        // is used below.
        ButterKnife.bind(this);

        // The span offsets below depend on this exact ending. Seven characters follow the last
        // closing bracket, so the second title spans length-12 to length-8. The first title ends
        // three characters earlier and spans length-19 to length-15. Editing the end of the text
        // moves both links.
        SpannableString ss = new SpannableString("请您务必审慎阅读，充分理解“用户协议”和“隐私政策”各条款，包括但不限于：为了向您提供“融畅”相关服务，我们需要收集并使用您的相关信息，您可阅读《用户协议》和《隐私政策》了解详细信息。");
        // Make the two document titles near the end of the text clickable
        ss.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(MianZeDialog.this.context.getResources().getColor(R.color.color_style));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {

                if (onClickListener != null) {
                    onClickListener.onWeb("http://docs.example:8011/user-agreement.html", "用户协议");
                }
            }

        }, ss.length() - 19, ss.length() - 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(MianZeDialog.this.context.getResources().getColor(R.color.color_style));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {

                if (onClickListener != null) {
                    onClickListener.onWeb("http://docs.example:8011/privacy-policy.html", "隐私政策");
                }
            }

        }, ss.length() - 12, ss.length() - 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // A transparent highlight hides the flash when a link is tapped. LinkMovementMethod is
        // what lets the ClickableSpans receive taps.
        content.setHighlightColor(Color.TRANSPARENT);
        content.setText(ss);
        content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Does not dismiss the dialog; closing on cancel is left to the listener.
     */
    @OnClick(R.id.cancel)
    void onCancel() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.cancel, this));
        if (onClickListener != null) {
            onClickListener.onCancel();
        }
    }

    @OnClick(R.id.submit)
    void onSubmit() {
        // The SDK is initialised on acceptance, before any listener callback runs, even when no
        // listener is set.
        TianjinAccessibilityApplication.getInstance().initSDK();
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.submit, this));
        if (onClickListener != null) {
            onClickListener.onSubmit();
        }
        this.dismiss();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onCancel();

        void onSubmit();

        void onWeb(String url, String title);
    }
}
