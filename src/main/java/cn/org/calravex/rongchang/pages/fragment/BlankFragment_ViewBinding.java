/*
 * Looks up BlankFragment's recycler view and loading progress bar in the inflated view and stores
 * them in its fields; unbind clears both once and throws on a second call.
 */
package cn.org.calravex.rongchang.pages.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class BlankFragment_ViewBinding implements Unbinder {
  private BlankFragment target;

  /**
   * The caller must pass the fragment's inflated view, as onCreateView does through
   * ButterKnife.bind.
   */
  public BlankFragment_ViewBinding(BlankFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BlankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
  }
}
