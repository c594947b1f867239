/*
 * Binds SearchPoiActivity's fields to layout views and sends taps on twelve views to its handler
 * methods, each through a debouncing click listener. Fields such as llRecommend and llSort are
 * looked up as plain Views, while the text field, refresh layout and two lists are also checked
 * against their classes. The one-argument constructor takes the decor view as its root, so
 * setContentView must already have run. unbind clears the eight fields, removes every listener and
 * can run only once.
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

public class SearchPoiActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private SearchPoiActivity target;

  /**
   * Each of these fields keeps one clickable view so that unbind can remove its listener. The
   * names do not always match the ids: btnClearSearchKey holds iv_clear and viewBack holds
   * tv_back.
   */
  private View sortDistanceView;

  private View tvFavorite;

  private View btnClearSearchKey;

  private View viewBack;

  private View tvMore;

  private View viewSearch;

  private View tvRecommend2;

  private View tvRecommend3;

  private View tvRecommend4;

  private View tvRecommend1;

  private View btnSelectLocMap;

  private View btnFavorites;

  public SearchPoiActivity_ViewBinding(SearchPoiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the root to search as an argument, so the lookups work against any view that contains
   * these ids.
   */
  public SearchPoiActivity_ViewBinding(final SearchPoiActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // findRequiredView returns a plain View, so these fields only need the id to exist, with no
    // class check.
    target.llRecommend = Utils.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.recycler_view_history, "field 'recyclerViewHistory'", RecyclerView.class);
    target.llSelectLocation = Utils.findRequiredView(source, R.id.ll_select_location, "field 'llSelectLocation'");
    target.llSort = Utils.findRequiredView(source, R.id.ll_sort, "field 'llSort'");
    // viewSortDistance and the clickable tv_sort_distance are two separate views.
    target.viewSortDistance = Utils.findRequiredView(source, R.id.view_sort_distance, "field 'viewSortDistance'");
    // Handlers that take a View receive the clicked view as p0; the others are called with no
    // argument.
    view = Utils.findRequiredView(source, R.id.tv_sort_distance, "method 'morePoiSortDistance'");
    sortDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.morePoiSortDistance(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_favorite, "method 'openCollectionActivity'");
    tvFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCollectionActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'clearSearchKey'");
    btnClearSearchKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSearchKey();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onMoreViewClick'");
    tvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewSearchClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSearchClick();
      }
    });
    // The three recommendations share recommendClick and are told apart by the view passed in.
    // Recommend 1 calls searchWZAList instead.
    view = Utils.findRequiredView(source, R.id.tv_service_window, "method 'recommendClick'");
    tvRecommend2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recommendClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_public_transportation, "method 'recommendClick'");
    tvRecommend3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recommendClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_accessible_entrance, "method 'recommendClick'");
    tvRecommend4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recommendClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommend1, "method 'searchWZAList'");
    tvRecommend1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchWZAList();
      }
    });
    // The last two handlers choose a location and take no view.
    view = Utils.findRequiredView(source, R.id.btn_select_loc_map, "method 'selectLocatoinOnMap'");
    btnSelectLocMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLocatoinOnMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_favorites, "method 'selectLocationFromFavorites'");
    btnFavorites = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLocationFromFavorites();
      }
    });
  }

  @Override
  public void unbind() {
    SearchPoiActivity target = this.target;
    // Clearing target first makes a second call throw instead of touching views that have already
    // been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer refers to the views once unbound.
    target.etSearch = null;
    target.llRecommend = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerViewHistory = null;
    target.llSelectLocation = null;
    target.llSort = null;
    target.viewSortDistance = null;

    // Each listener is removed before its view reference is dropped, in the same order the
    // constructor set them.
    sortDistanceView.setOnClickListener(null);
    sortDistanceView = null;
    tvFavorite.setOnClickListener(null);
    tvFavorite = null;
    btnClearSearchKey.setOnClickListener(null);
    btnClearSearchKey = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    tvMore.setOnClickListener(null);
    tvMore = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    tvRecommend2.setOnClickListener(null);
    tvRecommend2 = null;
    tvRecommend3.setOnClickListener(null);
    tvRecommend3 = null;
    tvRecommend4.setOnClickListener(null);
    tvRecommend4 = null;
    tvRecommend1.setOnClickListener(null);
    tvRecommend1 = null;
    btnSelectLocMap.setOnClickListener(null);
    btnSelectLocMap = null;
    btnFavorites.setOnClickListener(null);
    btnFavorites = null;
  }
}
