package cn.org.calravex.rongchang.pages.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

/**
 * Binds the list of BaiduPoiListFragment. unbind nulls it.
 */
public class BaiduPoiListFragment_ViewBinding implements Unbinder {
  private BaiduPoiListFragment target;

  /**
   * The source is the fragment's inflated view. A missing id throws.
   */
  public BaiduPoiListFragment_ViewBinding(BaiduPoiListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaiduPoiListFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
