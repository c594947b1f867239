/*
 * Wires up LocExampleDialog's click handlers: it looks up the close icon and the main view under a
 * source view and attaches debounced listeners that call onClose and onClose2. unbind detaches
 * them again.
 */
package cn.org.calravex.rongchang.pages.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class LocExampleDialog_ViewBinding implements Unbinder {
  private LocExampleDialog target;

  private View icDialogCloseView;

  private View mainView;

  public LocExampleDialog_ViewBinding(LocExampleDialog target) {
    // Uses the activity window's decor view as the lookup root, so it must run after
    // setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  public LocExampleDialog_ViewBinding(final LocExampleDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ic_dialog_close, "method 'onClose'");
    icDialogCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.main, "method 'onClose2'");
    mainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose2();
      }
    });
  }

  @Override
  public void unbind() {
    LocExampleDialog target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    icDialogCloseView.setOnClickListener(null);
    icDialogCloseView = null;
    mainView.setOnClickListener(null);
    mainView = null;
  }
}
