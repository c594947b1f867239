/*
 * Connects AccessibilityListActivity to its layout. It finds each required view under the given
 * root, casting where a typed field needs it, and stores them in the activity's fields. It routes
 * debounced clicks on the filter button to showWazCate and on the back view to pageFinish. The
 * filter view is kept both in the activity's wzaFilter field and in wzaFilterButton, so unbind can
 * clear its listener after nulling the field.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AccessibilityListActivity_ViewBinding implements Unbinder {
  private AccessibilityListActivity target;

  private View wzaFilterButton;
  private View viewBackButton;

  /**
   * The single-argument form searches the activity's whole window, starting at its decor view.
   */
  public AccessibilityListActivity_ViewBinding(AccessibilityListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccessibilityListActivity_ViewBinding(final AccessibilityListActivity target,
      View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llSort = Utils.findRequiredView(source, R.id.ll_sort, "field 'llSort'");
    target.tvSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'tvSearchKey'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wza_filter, "field 'wzaFilter' and method 'showWazCate'");
    target.wzaFilter = view;
    wzaFilterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showWazCate();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_back, "method 'pageFinish'");
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pageFinish();
      }
    });
  }

  @Override
  public void unbind() {
    AccessibilityListActivity target = this.target;
    // Calling unbind twice throws. It nulls the view fields first, then detaches both click
    // listeners, so the views no longer refer to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.llSort = null;
    target.tvSearchKey = null;
    target.wzaFilter = null;

    wzaFilterButton.setOnClickListener(null);
    wzaFilterButton = null;
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
  }
}
