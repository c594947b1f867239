/*
 * Binds UserChangePwdActivity to its layout. The constructor assigns the old and new password
 * fields and attaches debounced click listeners to the back and OK views, which call btnClickBack
 * and clickBtn2. unbind clears the two field references and both listeners, and it may be called
 * only once.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class UserChangePwdActivity_ViewBinding implements Unbinder {
  private UserChangePwdActivity target;

  private View btnViewBackView;
  private View btnChangepwdOkView;

  public UserChangePwdActivity_ViewBinding(UserChangePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserChangePwdActivity_ViewBinding(final UserChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an EditText.
    target.mEtOld = Utils.findRequiredViewAsType(source, R.id.et_changepwd_old, "field 'mEtOld'", EditText.class);
    target.mEtNew = Utils.findRequiredViewAsType(source, R.id.et_changepwd_new, "field 'mEtNew'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'btnClickBack'");
    btnViewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack();
      }
    });
    // The OK view is stored only so that unbind can detach its listener. The activity has no field
    // for it.
    view = Utils.findRequiredView(source, R.id.btn_changepwd_ok, "method 'clickBtn2'");
    btnChangepwdOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn2(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserChangePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the null check above.
    this.target = null;

    target.mEtOld = null;
    target.mEtNew = null;

    btnViewBackView.setOnClickListener(null);
    btnViewBackView = null;
    btnChangepwdOkView.setOnClickListener(null);
    btnChangepwdOkView = null;
  }
}
