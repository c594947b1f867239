/*
 * Binds UpdatePwdActivity's two password fields and its back and confirm handlers to views under a
 * root view, and clears them again in unbind. The one-argument form roots the lookup at the decor
 * view, so the layout must already be set.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class UpdatePwdActivity_ViewBinding implements Unbinder {
  private UpdatePwdActivity target;

  private View btnViewBackView;
  private View btnOkView;

  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if an id is missing or the view is not an EditText, so after a successful
    // bind updatePwd never sees a null field.
    target.mEtNew = Utils.findRequiredViewAsType(source, R.id.et_update_pwd_new, "field 'mEtNew'", EditText.class);
    target.mEtNew2 = Utils.findRequiredViewAsType(source, R.id.et_update_pwd_new2, "field 'mEtNew2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'btnClickBack'");
    btnViewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_pwd_ok, "method 'updatePwd'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePwd();
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePwdActivity target = this.target;
    // Unbinding twice throws. The listeners are removed so the buttons no longer reach the cleared
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtNew = null;
    target.mEtNew2 = null;

    btnViewBackView.setOnClickListener(null);
    btnViewBackView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
