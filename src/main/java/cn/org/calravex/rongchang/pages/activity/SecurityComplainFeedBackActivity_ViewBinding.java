/*
 * Connects SecurityComplainFeedBackActivity's three fields and two click handlers to views found
 * under a root view, and unbind reverses it. The one-argument constructor uses the window's decor
 * view as that root, so it must run after setContentView.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class SecurityComplainFeedBackActivity_ViewBinding implements Unbinder {
  private SecurityComplainFeedBackActivity target;

  private View btnViewBackView;
  private View btnSubmitView;

  public SecurityComplainFeedBackActivity_ViewBinding(SecurityComplainFeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecurityComplainFeedBackActivity_ViewBinding(final SecurityComplainFeedBackActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, so a layout change
    // shows up at bind time rather than as a null field later.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_security_complain_content, "field 'mEtContent'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_security_complain_phone, "field 'mEtPhone'", EditText.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_security_complain_tip, "field 'mTvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'btnClickBack'");
    btnViewBackView = view;
    // ButterKnife's debouncing listener drops further clicks until a re-enable posted to the main
    // thread runs, so a quick double tap on submit sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_security_complain_submit, "method 'btnSubmit'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    SecurityComplainFeedBackActivity target = this.target;
    // A second unbind fails here. The target is cleared first, then its fields and the listeners,
    // so the views stop referring to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mEtPhone = null;
    target.mTvTip = null;

    btnViewBackView.setOnClickListener(null);
    btnViewBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
