/*
 * Wires the back and submit views of UserCancelActivity's layout to its btnClickBack and btnSubmit
 * methods using debounced click listeners. No views are assigned to activity fields, so unbind
 * only detaches the two listeners and drops the stored views.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class UserCancelActivity_ViewBinding implements Unbinder {
  private UserCancelActivity target;

  private View btnViewBackView;
  private View btnUserCancelSubmitView;

  public UserCancelActivity_ViewBinding(UserCancelActivity target) {
    // Looks views up from the window's decor view when no separate root view is supplied.
    this(target, target.getWindow().getDecorView());
  }

  public UserCancelActivity_ViewBinding(final UserCancelActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws here, with the method name included in the description.
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'btnClickBack'");
    btnViewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_cancel_submit, "method 'btnSubmit'");
    btnUserCancelSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    UserCancelActivity target = this.target;
    // A second unbind call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnViewBackView.setOnClickListener(null);
    btnViewBackView = null;
    btnUserCancelSubmitView.setOnClickListener(null);
    btnUserCancelSubmitView = null;
  }
}
