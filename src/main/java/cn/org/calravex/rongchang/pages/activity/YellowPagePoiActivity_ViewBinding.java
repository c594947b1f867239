/*
 * Binds the three views that YellowPagePoiActivity needs by looking them up by id in a root view
 * and assigning them to the activity's fields. unbind clears both the fields and its reference to
 * the activity, and may be called only once.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class YellowPagePoiActivity_ViewBinding implements Unbinder {
  private YellowPagePoiActivity target;

  public YellowPagePoiActivity_ViewBinding(YellowPagePoiActivity target) {
    // With no root view given, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public YellowPagePoiActivity_ViewBinding(YellowPagePoiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if an id is missing from the layout or has the
    // wrong view type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.keywordEditText = Utils.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'keywordEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    YellowPagePoiActivity target = this.target;
    // A second unbind throws because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.keywordEditText = null;
  }
}
