/*
 * Binds PhotoExampleDialog's close icon and root view to its onClose and onClose2 methods through
 * debounced click listeners, keeping both views so unbind can detach the listeners and release the
 * target.
 */
package cn.org.calravex.rongchang.pages.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class PhotoExampleDialog_ViewBinding implements Unbinder {
  private PhotoExampleDialog target;

  private View viewClose;

  private View viewMain;

  public PhotoExampleDialog_ViewBinding(PhotoExampleDialog target) {
    // Searches the activity window's decor view, so it must be created after setContentView, as in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoExampleDialog_ViewBinding(final PhotoExampleDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ic_dialog_close, "method 'onClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    // The root view is bound too, so taps on the background that no child consumes also close the
    // activity.
    view = Utils.findRequiredView(source, R.id.main, "method 'onClose2'");
    viewMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose2();
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against unbinding twice; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewMain.setOnClickListener(null);
    viewMain = null;
  }
}
