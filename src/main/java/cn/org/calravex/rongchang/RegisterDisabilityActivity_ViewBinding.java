/*
 * Ties RegisterDisabilityActivity's annotated fields and click methods to views found in a source
 * view, and releases them afterwards. The constructor finds each required view by id, stores the
 * grid, the next label and the skip area in the target, and sets debouncing listeners that call
 * next, skip and btnClickBack. unbind clears those fields and listeners, and it may run only once.
 */
package cn.org.calravex.rongchang;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.base.widget.MyGridView;

public class RegisterDisabilityActivity_ViewBinding implements Unbinder {
  private RegisterDisabilityActivity target;

  private View viewNext;

  private View viewSkip;

  private View viewBack;

  public RegisterDisabilityActivity_ViewBinding(RegisterDisabilityActivity target) {
    // This uses the window's decor view, so the content view must already be set, as onCreate does
    // by calling setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterDisabilityActivity_ViewBinding(final RegisterDisabilityActivity target,
      View source) {
    this.target = target;

    View view;
    target.mMgvType = Utils.findRequiredViewAsType(source, R.id.mgv_register_disability_type, "field 'mMgvType'", MyGridView.class);
    // view_next is both a field and a click target, so one lookup serves the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.view_next, "field 'tvNext' and method 'next'");
    target.tvNext = Utils.castView(view, R.id.view_next, "field 'tvNext'", TextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'areaSkip' and method 'skip'");
    target.areaSkip = view;
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'btnClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterDisabilityActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMgvType = null;
    target.tvNext = null;
    target.areaSkip = null;

    viewNext.setOnClickListener(null);
    viewNext = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
