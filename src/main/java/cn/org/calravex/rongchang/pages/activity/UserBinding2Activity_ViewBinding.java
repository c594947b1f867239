/*
 * Connects UserBinding2Activity to its layout. The constructor finds the send button and the phone
 * and captcha fields and assigns them to the activity's fields, then attaches debounced click
 * listeners to the send, back and OK views that call clickBtn2, btnClickBack and clickBtn1. unbind
 * detaches those listeners and clears every reference it set.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class UserBinding2Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private UserBinding2Activity target;

  /**
   * The clicked views are kept so that unbind can remove their listeners, including the back and
   * OK views, which have no field on the activity.
   */
  private View btnSendSMSView;
  private View btnViewBackView;
  private View btnBinding2OkView;

  public UserBinding2Activity_ViewBinding(UserBinding2Activity target) {
    // With only an activity given, the window's decor view is used as the root for the view
    // lookups.
    this(target, target.getWindow().getDecorView());
  }

  public UserBinding2Activity_ViewBinding(final UserBinding2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception that includes the given description if the id is
    // not present in the layout.
    view = Utils.findRequiredView(source, R.id.btn_binding2_send, "field 'btnSendSMS' and method 'clickBtn2'");
    target.btnSendSMS = Utils.castView(view, R.id.btn_binding2_send, "field 'btnSendSMS'", Button.class);
    btnSendSMSView = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so one tap cannot start two captcha
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn2(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_binding2_phone, "field 'etPhone'", EditText.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_binding2_yzm, "field 'etYzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'btnClickBack'");
    btnViewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_binding2_ok, "method 'clickBtn1'");
    btnBinding2OkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn1(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserBinding2Activity target = this.target;
    // A second unbind fails here instead of dereferencing views that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSendSMS = null;
    target.etPhone = null;
    target.etYzm = null;

    btnSendSMSView.setOnClickListener(null);
    btnSendSMSView = null;
    btnViewBackView.setOnClickListener(null);
    btnViewBackView = null;
    btnBinding2OkView.setOnClickListener(null);
    btnBinding2OkView = null;
  }
}
