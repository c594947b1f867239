/*
 * Connects BusSiteDetail to its layout. The constructor finds the required text and map views by
 * id and stores them in the activity's fields, then attaches debounced click listeners that call
 * onBack, onSearch and onToSite. The clicked views are kept so unbind can detach their listeners
 * and release every reference.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

import com.baidu.mapapi.map.MapView;

public class BusSiteDetail_ViewBinding implements Unbinder {
  private BusSiteDetail target;

  private View view7f0801e3;

  private View view7f0803ba;

  private View view7f080535;

  public BusSiteDetail_ViewBinding(BusSiteDetail target) {
    // Binds against the activity window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BusSiteDetail_ViewBinding(final BusSiteDetail target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the id is missing from the layout, naming the field or
    // method in the message.
    target.tvSiteName = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'tvSiteName'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view7f0801e3 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap triggers the action
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_search, "method 'onSearch'");
    view7f0803ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_poi_end, "method 'onToSite'");
    view7f080535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToSite();
      }
    });
  }

  @Override
  public void unbind() {
    BusSiteDetail target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSiteName = null;
    target.mapView = null;

    // Removing the listeners stops these views from calling back into the released activity.
    view7f0801e3.setOnClickListener(null);
    view7f0801e3 = null;
    view7f0803ba.setOnClickListener(null);
    view7f0803ba = null;
    view7f080535.setOnClickListener(null);
    view7f080535 = null;
  }
}
