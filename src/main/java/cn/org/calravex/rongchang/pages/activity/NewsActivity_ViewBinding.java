/*
 * Connects NewsActivity's three view fields and six category click handlers to views found under a
 * root view, and undoes this in unbind. Each listener is a DebouncingOnClickListener that calls
 * the matching onClick method on the target.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;

public class NewsActivity_ViewBinding implements Unbinder {
  private NewsActivity target;

  /**
   * Each clicked view is held in its own field so that unbind can remove its listener.
   */
  private View view7f090712;

  private View view7f090715;

  private View view7f090713;

  private View view7f090714;

  private View view7f090711;

  private View view7f090716;

  public NewsActivity_ViewBinding(NewsActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    // NewsActivity does this before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public NewsActivity_ViewBinding(final NewsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type. So the layout must contain every one of these views.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mXBanner = Utils.findRequiredViewAsType(source, R.id.xb_news, "field 'mXBanner'", XBanner.class);
    // The view variable is reused for each click target, and its value is stored in a field before
    // the listener is attached.
    view = Utils.findRequiredView(source, R.id.ll_category_gcgz, "method 'onClickGzgz'");
    view7f090712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGzgz();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_category_tjcl, "method 'onClickTjcl'");
    view7f090715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTjcl();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_category_jcdt, "method 'onClickJcdt'");
    view7f090713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJcdt();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_category_mtbd, "method 'onClickMtbd'");
    view7f090714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMtbd();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_category_fwzn, "method 'onClickFwzn'");
    view7f090711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFwzn();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_category_xkt, "method 'onClickXkt'");
    view7f090716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickXkt();
      }
    });
  }

  @Override
  public void unbind() {
    NewsActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields and the stored views' listeners drops the references between
    // the activity and its views once the bindings are released.
    target.refreshLayout = null;
    target.recyclerView = null;
    target.mXBanner = null;

    view7f090712.setOnClickListener(null);
    view7f090712 = null;
    view7f090715.setOnClickListener(null);
    view7f090715 = null;
    view7f090713.setOnClickListener(null);
    view7f090713 = null;
    view7f090714.setOnClickListener(null);
    view7f090714 = null;
    view7f090711.setOnClickListener(null);
    view7f090711 = null;
    view7f090716.setOnClickListener(null);
    view7f090716 = null;
  }
}
