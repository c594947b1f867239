/*
 * Looks up WzaPoiListActivity's search field, sort row, region-name label and filter label under a
 * root view. It hooks three taps to the back, category and region-filter handlers, and unbind
 * undoes all of it. The views kept in private fields are only the click targets, so unbind can
 * remove their listeners.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

/**
 * Binds WzaPoiListActivity's views and click handlers. Every view is required, so a missing id
 * throws during bind.
 */
public class WzaPoiListActivity_ViewBinding implements Unbinder {
  private WzaPoiListActivity target;

  private View btnBack;

  private View wzaFilterView;

  private View viewSortDistance;

  public WzaPoiListActivity_ViewBinding(WzaPoiListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WzaPoiListActivity_ViewBinding(final WzaPoiListActivity target, View source) {
    this.target = target;

    View view;
    target.tvSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'tvSearchKey'", TextView.class);
    // llSort is fetched as a plain View with no type cast, unlike the TextView fields around it.
    target.llSort = Utils.findRequiredView(source, R.id.ll_sort, "field 'llSort'");
    target.tvXzqhName = Utils.findRequiredViewAsType(source, R.id.tv_xzqh_name, "field 'tvXzqhName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'btnClickBack'");
    btnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack();
      }
    });
    // This view is both a field and a click target, so it is also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_wza_filter, "field 'wzaFilter' and method 'showWazCate'");
    // castView throws if this view is not a TextView, naming the field in its message.
    target.wzaFilter = Utils.castView(view, R.id.tv_wza_filter, "field 'wzaFilter'", TextView.class);
    wzaFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showWazCate();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_sort_distance, "method 'showXzqhFilter'");
    // This view only receives clicks and is not stored on the activity, so viewSortDistance is the
    // only reference to it.
    viewSortDistance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showXzqhFilter();
      }
    });
  }

  @Override
  public void unbind() {
    WzaPoiListActivity target = this.target;
    // A second unbind throws. All four activity fields are nulled before the three listeners are
    // removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchKey = null;
    target.llSort = null;
    target.tvXzqhName = null;
    target.wzaFilter = null;

    btnBack.setOnClickListener(null);
    btnBack = null;
    wzaFilterView.setOnClickListener(null);
    wzaFilterView = null;
    viewSortDistance.setOnClickListener(null);
    viewSortDistance = null;
  }
}
