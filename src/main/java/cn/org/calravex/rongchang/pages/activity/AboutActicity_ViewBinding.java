/*
 * Connects AboutActicity to its views: the constructor finds the version label and back button
 * under a root view, which defaults to the window's decor view, and unbind clears both again.
 * Back-button clicks pass through a debouncing listener to clickBack.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class AboutActicity_ViewBinding implements Unbinder {
  private AboutActicity target;

  private View btnViewBack;

  public AboutActicity_ViewBinding(AboutActicity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActicity_ViewBinding(final AboutActicity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the string only names the field in
    // that error.
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'clickBack'");
    btnViewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActicity target = this.target;
    // A second unbind fails fast here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version = null;

    btnViewBack.setOnClickListener(null);
    btnViewBack = null;
  }
}
