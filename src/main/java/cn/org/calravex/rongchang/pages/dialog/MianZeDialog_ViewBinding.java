/*
 * Wires a MianZeDialog to its layout: the constructor looks up the content text view and the
 * cancel and submit views in the given root, and routes debounced clicks on the last two to
 * onCancel and onSubmit. unbind reverses this once, clearing the field and both listeners.
 */
package cn.org.calravex.rongchang.pages.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class MianZeDialog_ViewBinding implements Unbinder {
  private MianZeDialog target;

  private View viewCancel;

  private View viewSubmit;

  /**
   * Uses the dialog window's decor view as the search root, so the dialog's content must already
   * be set, or the required lookups throw.
   */
  public MianZeDialog_ViewBinding(MianZeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public MianZeDialog_ViewBinding(final MianZeDialog target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    MianZeDialog target = this.target;
    // A second unbind call throws here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
