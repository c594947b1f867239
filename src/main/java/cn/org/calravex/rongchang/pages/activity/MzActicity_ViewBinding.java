/*
 * Attaches a debounced click listener to the required btn_view_back view that calls the activity's
 * onBack, and keeps that view so unbind can detach the listener again.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class MzActicity_ViewBinding implements Unbinder {
  private MzActicity target;

  private View btnViewBackView;

  public MzActicity_ViewBinding(MzActicity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MzActicity_ViewBinding(final MzActicity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'onBack'");
    btnViewBackView = view;
    // DebouncingOnClickListener ignores taps that come in too quickly after one another, so a
    // rapid double tap runs onBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnViewBackView.setOnClickListener(null);
    btnViewBackView = null;
  }
}
