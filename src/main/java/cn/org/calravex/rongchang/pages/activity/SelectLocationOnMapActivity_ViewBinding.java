/*
 * Fills the activity's RecyclerView and floor RadioGroup fields from a root view, which by default
 * is the window's decor view, and sets both to null on unbind. Utils.findRequiredViewAsType fails
 * if either view is missing or has another type.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class SelectLocationOnMapActivity_ViewBinding implements Unbinder {
  private SelectLocationOnMapActivity target;

  public SelectLocationOnMapActivity_ViewBinding(SelectLocationOnMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectLocationOnMapActivity_ViewBinding(SelectLocationOnMapActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.radioGroupChangeFloor = Utils.findRequiredViewAsType(source, R.id.rg_change_floor, "field 'radioGroupChangeFloor'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    SelectLocationOnMapActivity target = this.target;
    // A second unbind throws, since the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.radioGroupChangeFloor = null;
  }
}
