/*
 * Looks up the three required views llMore, wzaRootView and tvTitle in the source view, casts each
 * to its declared type and stores it on the activity. unbind sets all three fields back to null
 * and may run only once.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class MorePoiActivity_ViewBinding implements Unbinder {
  private MorePoiActivity target;

  public MorePoiActivity_ViewBinding(MorePoiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MorePoiActivity_ViewBinding(MorePoiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout mismatch fails at bind time rather than later.
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.wzaRootView = Utils.findRequiredViewAsType(source, R.id.root_view_wza, "field 'wzaRootView'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MorePoiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before touching the activity makes a second unbind throw at once.
    this.target = null;

    target.llMore = null;
    target.wzaRootView = null;
    target.tvTitle = null;
  }
}
