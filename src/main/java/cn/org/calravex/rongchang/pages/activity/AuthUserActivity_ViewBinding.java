/*
 * Wires AuthUserActivity's fields and click handlers to its layout. Each view is looked up by id,
 * cast where a field needs it, and a missing view raises an error. Click listeners are debounced
 * and forward to sendSMS and updatePwd. unbind undoes all of this and may run only once.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class AuthUserActivity_ViewBinding implements Unbinder {
  private AuthUserActivity target;

  private View sendSMSView;

  private View updatePwdView;

  public AuthUserActivity_ViewBinding(AuthUserActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AuthUserActivity_ViewBinding(final AuthUserActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_sendSMS, "field 'btnSendSMS' and method 'sendSMS'");
    target.btnSendSMS = Utils.castView(view, R.id.btn_sendSMS, "field 'btnSendSMS'", Button.class);
    sendSMSView = view;
    // The debouncing listener drops a second click that arrives right after the first, so a double
    // tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSMS();
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.view_update_pwd, "method 'updatePwd'");
    updatePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePwd();
      }
    });
  }

  @Override
  public void unbind() {
    AuthUserActivity target = this.target;
    // The target field doubles as the bound flag, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSendSMS = null;
    target.etPhone = null;
    target.etYzm = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    sendSMSView.setOnClickListener(null);
    sendSMSView = null;
    updatePwdView.setOnClickListener(null);
    updatePwdView = null;
  }
}
