/*
 * Attaches a debounced click listener to the required mianze view that calls the activity's
 * mianzeClick, and keeps that view so unbind can detach the listener again.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class MianzeActivity_ViewBinding implements Unbinder {
  private MianzeActivity target;

  private View mianzeView;

  public MianzeActivity_ViewBinding(MianzeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MianzeActivity_ViewBinding(final MianzeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mianze, "method 'mianzeClick'");
    // Kept only here, since the activity has no field for this view, so unbind can still reach it
    // to remove the listener.
    mianzeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mianzeClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    mianzeView.setOnClickListener(null);
    mianzeView = null;
  }
}
