/*
 * Connects AddWzaActivity to its layout: it looks up toggles, text fields, containers and two
 * recycler views under a root view, stores them in the activity's fields, and wires debounced
 * clicks to the activity's commit, popup, back, example-opening and location-picking methods. Each
 * clickable view is also kept in a private field so unbind can remove its listener. Two views do
 * double duty: add_wza_iv is both a field and the back button, and add_wza_ll_loc is both ll_loc
 * and the location picker. Any missing view, or one of the wrong type, makes construction throw.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.widget.tooglebutton.ToggleButton;

public class AddWzaActivity_ViewBinding implements Unbinder {
  private AddWzaActivity target;

  private View openExampleButton;

  private View commitButton;

  private View backButton;

  private View openExample2Button;

  private View openExampleLocButton;

  private View selectLocButton;

  private View showPopButton;

  /**
   * Uses the activity's decor view as the search root, so every id must exist somewhere in the
   * activity's window.
   */
  public AddWzaActivity_ViewBinding(AddWzaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddWzaActivity_ViewBinding(final AddWzaActivity target, View source) {
    this.target = target;

    View view;
    target.tb1 = Utils.findRequiredViewAsType(source, R.id.tb_show_item1, "field 'tb1'", ToggleButton.class);
    target.tb2 = Utils.findRequiredViewAsType(source, R.id.tb_show_item2, "field 'tb2'", ToggleButton.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    view = Utils.findRequiredView(source, R.id.add_wza_commit, "field 'view_commit' and method 'onCommit'");
    target.view_commit = view;
    commitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommit();
      }
    });
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.tv_bottom_hint = Utils.findRequiredViewAsType(source, R.id.add_wza_bottom_hint, "field 'tv_bottom_hint'", TextView.class);
    target.add_wza_tv_message = Utils.findRequiredViewAsType(source, R.id.add_wza_tv_message, "field 'add_wza_tv_message'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.add_wza_phone, "field 'tv_phone'", TextView.class);
    target.add_wza_et_phone = Utils.findRequiredViewAsType(source, R.id.add_wza_et_phone, "field 'add_wza_et_phone'", EditText.class);
    target.tv_loc = Utils.findRequiredViewAsType(source, R.id.tv_loc, "field 'tv_loc'", TextView.class);
    target.et_wza_name = Utils.findRequiredViewAsType(source, R.id.add_wza_et, "field 'et_wza_name'", TextView.class);
    target.add_wza_tv_phone = Utils.findRequiredViewAsType(source, R.id.add_wza_tv_phone, "field 'add_wza_tv_phone'", TextView.class);
    target.add_wza_iv = Utils.findRequiredViewAsType(source, R.id.add_wza_iv, "field 'add_wza_iv'", ImageView.class);
    target.et_message = Utils.findRequiredViewAsType(source, R.id.add_wza_et_message, "field 'et_message'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_wza_show_popwindow, "field 'iv_show_popwindow' and method 'showPop'");
    // The view is looked up once, cast to LinearLayout for the field, and reused uncast as the
    // click target. A view of any other class fails the cast with an exception naming the field.
    target.iv_show_popwindow = Utils.castView(view, R.id.add_wza_show_popwindow, "field 'iv_show_popwindow'", LinearLayout.class);
    showPopButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPop();
      }
    });
    target.ll_loc = Utils.findRequiredViewAsType(source, R.id.add_wza_ll_loc, "field 'll_loc'", LinearLayout.class);
    target.ll_boss = Utils.findRequiredViewAsType(source, R.id.add_wza_ll_boss, "field 'll_boss'", LinearLayout.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.add_wza_ll1, "field 'll1'", LinearLayout.class);
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.add_wza_rv1, "field 'rv1'", RecyclerView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.add_wza_ll2, "field 'll2'", LinearLayout.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.add_wza_rv2, "field 'rv2'", RecyclerView.class);
    // The same ImageView bound to add_wza_iv above also gets the onBack listener, so tapping it
    // goes back.
    view = Utils.findRequiredView(source, R.id.add_wza_iv, "method 'onBack'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // The private field names follow the view ids, not the methods they call: the _loc view calls
    // openExample2, the example2 view calls openExample, and the plain example view calls
    // openExample1.
    view = Utils.findRequiredView(source, R.id.commit_error_open_example_loc, "method 'openExample2'");
    openExampleLocButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openExample2();
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_error_open_example2, "method 'openExample'");
    openExample2Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openExample();
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_error_open_example, "method 'openExample1'");
    openExampleButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openExample1();
      }
    });
    // The location row bound as ll_loc also opens the location picker when tapped.
    view = Utils.findRequiredView(source, R.id.add_wza_ll_loc, "method 'selectLoc'");
    selectLocButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLoc();
      }
    });
  }

  @Override
  public void unbind() {
    AddWzaActivity target = this.target;
    // A second unbind throws here. The target reference is dropped before the fields are cleared,
    // so later clicks cannot reach the activity through this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb1 = null;
    target.tb2 = null;
    target.view1 = null;
    target.view_commit = null;
    target.view2 = null;
    target.tv_bottom_hint = null;
    target.add_wza_tv_message = null;
    target.tv_phone = null;
    target.add_wza_et_phone = null;
    target.tv_loc = null;
    target.et_wza_name = null;
    target.add_wza_tv_phone = null;
    target.add_wza_iv = null;
    target.et_message = null;
    target.iv_show_popwindow = null;
    target.ll_loc = null;
    target.ll_boss = null;
    target.ll1 = null;
    target.rv1 = null;
    target.ll2 = null;
    target.rv2 = null;

    // Each stored click view has its listener removed and is then released, including the two
    // views that are also activity fields cleared above.
    commitButton.setOnClickListener(null);
    commitButton = null;
    showPopButton.setOnClickListener(null);
    showPopButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
    openExampleLocButton.setOnClickListener(null);
    openExampleLocButton = null;
    openExample2Button.setOnClickListener(null);
    openExample2Button = null;
    openExampleButton.setOnClickListener(null);
    openExampleButton = null;
    selectLocButton.setOnClickListener(null);
    selectLocButton = null;
  }
}
