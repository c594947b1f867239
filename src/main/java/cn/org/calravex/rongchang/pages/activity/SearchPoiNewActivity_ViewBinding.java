/*
 * The constructor looks up four views and stores them into the activity's fields. It then wires
 * three clickable views to the activity's handler methods and keeps those views so that unbind can
 * detach them. unbind clears everything, and the target reference doubles as the flag that stops
 * it from running twice. The one-argument form searches the window's decor view, so it must run
 * after the activity has set its content.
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

/**
 * Binds SearchPoiNewActivity's views and its three click handlers. A missing id in the layout
 * makes construction throw.
 */
public class SearchPoiNewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SearchPoiNewActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View ivClearSearchKey;

  private View ivBack;

  private View tvSearch;

  public SearchPoiNewActivity_ViewBinding(SearchPoiNewActivity target) {
    // The decor view holds the whole window, so every id is searched across the screen's content.
    this(target, target.getWindow().getDecorView());
  }

  public SearchPoiNewActivity_ViewBinding(final SearchPoiNewActivity target, View source) {
    this.target = target;

    View view;
    // A view found under the id but of another type also makes the lookup throw.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.recycler_view_history, "field 'recyclerViewHistory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_search_key, "method 'clearSearchKey'");
    ivClearSearchKey = view;
    // The debouncing listener ignores a click that comes before the previous click has finished
    // being handled, so a fast double tap runs clearSearchKey once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSearchKey();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewBackClick'");
    ivBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewSearchClick'");
    tvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchPoiNewActivity target = this.target;
    // A second unbind call throws here instead of failing halfway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to its views after unbinding.
    target.etSearch = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerViewHistory = null;

    // Each anonymous listener holds the activity, so removing the listeners also drops that
    // reference from the views.
    ivClearSearchKey.setOnClickListener(null);
    ivClearSearchKey = null;
    ivBack.setOnClickListener(null);
    ivBack = null;
    tvSearch.setOnClickListener(null);
    tvSearch = null;
  }
}
