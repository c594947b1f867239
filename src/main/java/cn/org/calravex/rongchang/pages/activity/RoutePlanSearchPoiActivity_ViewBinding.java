/*
 * Binds RoutePlanSearchPoiActivity's search box, refresh layout and list fields to views under a
 * root, and forwards clicks on btn_favorites to favorites. That button is kept here so unbind can
 * remove its listener. unbind clears the fields and the listener, and throws IllegalStateException
 * if called a second time.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RoutePlanSearchPoiActivity_ViewBinding implements Unbinder {
  private RoutePlanSearchPoiActivity target;

  private View view7f090442;

  public RoutePlanSearchPoiActivity_ViewBinding(RoutePlanSearchPoiActivity target) {
    // The decor view root means setContentView must already have run, as onCreate does before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public RoutePlanSearchPoiActivity_ViewBinding(final RoutePlanSearchPoiActivity target,
      View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_favorites, "method 'favorites'");
    view7f090442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favorites();
      }
    });
  }

  @Override
  public void unbind() {
    RoutePlanSearchPoiActivity target = this.target;
    // A null target means unbind already ran; the field is cleared next so this check also catches
    // every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    view7f090442.setOnClickListener(null);
    view7f090442 = null;
  }
}
