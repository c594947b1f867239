/*
 * Attaches MianZeDialog's cancel and submit click handlers to views found under a root view, by
 * default the dialog window's decor view, and detaches them on unbind. Each button gets a
 * debouncing listener that calls the matching dialog method.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class MianZeDialog_ViewBinding implements Unbinder {
  private MianZeDialog target;

  private View cancelView;
  private View submitView;

  public MianZeDialog_ViewBinding(MianZeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public MianZeDialog_ViewBinding(final MianZeDialog target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent, and the string names the handler in the error message.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmit'");
    submitView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw above.
    this.target = null;


    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
