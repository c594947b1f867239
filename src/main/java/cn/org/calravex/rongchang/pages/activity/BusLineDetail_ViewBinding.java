/*
 * Fills BusLineDetail's annotated view fields from the layout and sends clicks on the back and
 * replace buttons to onBack and onReplace. The constructor does every lookup at once, so each id
 * must exist with the expected view type. unbind undoes this by nulling the fields and detaching
 * both click listeners, and it may run only once.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class BusLineDetail_ViewBinding implements Unbinder {
  private BusLineDetail target;

  private View view2131297366;

  private View view2131297948;

  public BusLineDetail_ViewBinding(BusLineDetail target) {
    // With no root given, lookups start at the window's decor view, so the content view must
    // already be set; BusLineDetail binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public BusLineDetail_ViewBinding(final BusLineDetail target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'onBack'");
    // Kept so that unbind can remove this listener later.
    view2131297366 = view;
    // ButterKnife's debouncing listener filters closely repeated clicks before calling
    // target.onBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_replace, "method 'onReplace'");
    view2131297948 = view;
    // Because of debouncing, a quick double tap on replace does not toggle isReplace twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplace();
      }
    });
  }

  @Override
  public void unbind() {
    BusLineDetail target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_start = null;
    target.tv_end = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.rv = null;

    view2131297366.setOnClickListener(null);
    view2131297366 = null;
    view2131297948.setOnClickListener(null);
    view2131297948 = null;
  }
}
