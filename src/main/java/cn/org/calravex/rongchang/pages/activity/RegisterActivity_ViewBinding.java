/*
 * Connects RegisterActivity's fields and click handlers to the views of its layout through
 * ButterKnife's lookup helpers. The constructor resolves each view by id, assigns the field views
 * and installs debouncing click listeners that call the activity's handler methods; unbind
 * reverses this. The send-captcha button is both a field and a click target, so it is looked up
 * once and used for both.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view2131297359;

  private View view2131297366;

  private View view2131299168;

  private View view2131299460;

  /**
   * Uses the window's decor view as the root, so the lookup only finds the layout once
   * setContentView has run, which is why onCreate binds after it.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the quoted description names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_sendSMS, "field 'btnSendSMS' and method 'sendSMS'");
    target.btnSendSMS = Utils.castView(view, R.id.btn_sendSMS, "field 'btnSendSMS'", Button.class);
    view2131297359 = view;
    // The debouncing listener filters rapid repeat clicks before they reach the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSMS();
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'etPwd2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'btnClickBack'");
    view2131297366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_goback_login, "method 'btnClickBack2'");
    view2131299168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack2();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_register, "method 'register'");
    view2131299460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  /**
   * Can run only once: a second call finds target null and throws. It clears the activity's view
   * fields and removes each click listener, so the views no longer reach back to the activity.
   */
  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSendSMS = null;
    target.etPhone = null;
    target.etYzm = null;
    target.etPwd = null;
    target.etPwd2 = null;

    view2131297359.setOnClickListener(null);
    view2131297359 = null;
    view2131297366.setOnClickListener(null);
    view2131297366 = null;
    view2131299168.setOnClickListener(null);
    view2131299168 = null;
    view2131299460.setOnClickListener(null);
    view2131299460 = null;
  }
}
