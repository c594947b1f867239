/*
 * Fills BusNavigation's map view and back view from the layout; the back view is both a field and
 * the click target that calls onBack. unbind clears both fields and the listener, and it may run
 * only once.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

import com.baidu.mapapi.map.MapView;

public class BusNavigation_ViewBinding implements Unbinder {
  private BusNavigation target;

  private View view2131297925;

  public BusNavigation_ViewBinding(BusNavigation target) {
    this(target, target.getWindow().getDecorView());
  }

  public BusNavigation_ViewBinding(final BusNavigation target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    // One view fills the back field and also receives the click listener, so the description names
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'back' and method 'onBack'");
    target.back = view;
    view2131297925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    BusNavigation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.back = null;

    // The listener is removed through the stored view, because target.back has already been nulled
    // at this point.
    view2131297925.setOnClickListener(null);
    view2131297925 = null;
  }
}
