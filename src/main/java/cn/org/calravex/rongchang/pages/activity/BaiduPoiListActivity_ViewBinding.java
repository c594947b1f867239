/*
 * Connects BaiduPoiListActivity's bound fields and click methods to views under a given root. The
 * constructor finds the three field views and attaches debounced click listeners to
 * view_sort_distance and view_back; unbind() nulls the fields and detaches those listeners.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class BaiduPoiListActivity_ViewBinding implements Unbinder {
  private BaiduPoiListActivity target;

  private View viewSortDistance;

  private View viewBack;

  @UiThread
  public BaiduPoiListActivity_ViewBinding(BaiduPoiListActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaiduPoiListActivity_ViewBinding(final BaiduPoiListActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing, naming the field or method in the message.
    target.tvSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'tvSearchKey'", TextView.class);
    target.llSort = Utils.findRequiredView(source, R.id.ll_sort, "field 'llSort'");
    target.wzaFilter = Utils.findRequiredView(source, R.id.tv_wza_filter, "field 'wzaFilter'");
    View view;
    view = Utils.findRequiredView(source, R.id.view_sort_distance, "method 'showXzqhFilter'");
    viewSortDistance = view;
    // The debouncing listener drops rapid repeat taps, so a double tap doesn't open two popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showXzqhFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_back, "method 'btnClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduPoiListActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchKey = null;
    target.llSort = null;
    target.wzaFilter = null;

    viewSortDistance.setOnClickListener(null);
    viewSortDistance = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
