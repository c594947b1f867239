/*
 * Fills BusLines' title, map view and list fields from the layout and sends back-button clicks to
 * onBack. unbind nulls those fields and detaches the listener, and it throws if called a second
 * time.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

import com.baidu.mapapi.map.MapView;

public class BusLines_ViewBinding implements Unbinder {
  private BusLines target;

  private View view2131297366;

  public BusLines_ViewBinding(BusLines target) {
    // Looks views up from the window's decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public BusLines_ViewBinding(final BusLines target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'onBack'");
    // Stored so that unbind can remove the click listener.
    view2131297366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    BusLines target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    // Only the field reference is cleared; the MapView object itself is not changed here.
    target.mapView = null;
    target.rv = null;

    view2131297366.setOnClickListener(null);
    view2131297366 = null;
  }
}
