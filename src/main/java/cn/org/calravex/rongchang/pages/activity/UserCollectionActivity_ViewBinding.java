/*
 * Connects the activity's back button to btnClickBack after looking it up in the activity's decor
 * view, and removes that link again on unbind. The click goes through a debouncing listener, so
 * rapid repeated taps do not each call the handler.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class UserCollectionActivity_ViewBinding implements Unbinder {
  private UserCollectionActivity target;

  private View view2131297366;

  public UserCollectionActivity_ViewBinding(UserCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserCollectionActivity_ViewBinding(final UserCollectionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'btnClickBack'");
    view2131297366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws; the first one clears the target and detaches the listener from the
    // back button.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131297366.setOnClickListener(null);
    view2131297366 = null;
  }
}
