/*
 * Connects SearchHisPoiActivity to its layout. The constructor fills the text field, list and
 * refresh layout fields and wires the search, clear and back views to onSearch, onClean and
 * onBack; unbind undoes all of it. The one-argument constructor searches from the window's decor
 * view, so it must run after setContentView.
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

public class SearchHisPoiActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private SearchHisPoiActivity target;

  private View hisSearch;

  private View btnClearSearchKey;

  private View btnViewBack;

  public SearchHisPoiActivity_ViewBinding(SearchHisPoiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchHisPoiActivity_ViewBinding(final SearchHisPoiActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or, in the typed form, belongs to a view of another
    // class; the quoted text names the field or method in that error.
    target.mError_et = Utils.findRequiredViewAsType(source, R.id.error_et, "field 'mError_et'", EditText.class);
    target.mError_rv = Utils.findRequiredViewAsType(source, R.id.error_rv, "field 'mError_rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.his_search, "method 'onSearch'");
    hisSearch = view;
    // The debouncing listener drops further clicks that arrive too quickly after the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_search_key, "method 'onClean'");
    btnClearSearchKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClean();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'onBack'");
    btnViewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    SearchHisPoiActivity target = this.target;
    // A second unbind throws, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mError_et = null;
    target.mError_rv = null;
    target.refreshLayout = null;

    // Removing each listener drops the view's hold on the activity through the anonymous listener
    // class.
    hisSearch.setOnClickListener(null);
    hisSearch = null;
    btnClearSearchKey.setOnClickListener(null);
    btnClearSearchKey = null;
    btnViewBack.setOnClickListener(null);
    btnViewBack = null;
  }
}
