/*
 * Connects AboutActivity to its layout: it finds the required version label and back button under
 * the activity's decor view, stores the label in the activity's field, and routes debounced
 * back-button clicks to clickBack. unbind reverses this.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View viewBackButton;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'clickBack'");
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind fails here, so bindings are cleared only once; clearing the listener below
    // stops the view from keeping a reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version = null;

    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
  }
}
