/*
 * Binds SearchActivity's fields to views under a root and routes clicks and the traffic toggle to
 * the activity's handler methods. Each view given a listener is also kept in a private field so
 * unbind can remove that listener. unbind then clears the target fields and throws
 * IllegalStateException on a repeat call.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a null value here is what makes a second unbind throw.
   */
  private SearchActivity target;

  private View view7f090555;

  private View view7f09047c;

  private View view7f090448;

  private View view7f09058c;

  private View view7f090c73;

  private View view7f090483;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Looks views up under the window's decor view, so the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // viewWZACate and viewIndoorRoutePlanNavi are stored as plain View without a type check, while
    // the radio groups must be RadioGroup or the lookup throws.
    target.viewWZACate = Utils.findRequiredView(source, R.id.view_wzacate, "field 'viewWZACate'");
    target.radioGroupChangeFloor = Utils.findRequiredViewAsType(source, R.id.rg_change_floor, "field 'radioGroupChangeFloor'", RadioGroup.class);
    // et_search is cast to TextView for the field and is also made clickable through onClick.
    // onClick takes no arguments, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'onClick'");
    target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", TextView.class);
    view7f090555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.viewIndoorRoutePlanNavi = Utils.findRequiredView(source, R.id.dialog_indoor_route_navi, "field 'viewIndoorRoutePlanNavi'");
    target.rgWZACate = Utils.findRequiredViewAsType(source, R.id.rg_wzacate, "field 'rgWZACate'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.cb_show_traffic, "method 'enableTraffic'");
    view7f09047c = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam checks that the toggled button is a CheckBox before passing it to
        // enableTraffic, and throws IllegalStateException naming both methods if it is not.
        target.enableTraffic(Utils.castParam(p0, "onCheckedChanged", 0, "enableTraffic", 0, CheckBox.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pano, "method 'showPano'");
    view7f090448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // showPano, fankui and changeTuceng each receive the clicked view, unlike onClick and
        // onClick1.
        target.showPano(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_review, "method 'fankui'");
    view7f09058c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fankui(p0);
      }
    });
    // The back button calls onClick1, which is a different method from the onClick used by
    // et_search.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick1'");
    view7f090c73 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_tuceng, "method 'changeTuceng'");
    view7f090483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTuceng(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewWZACate = null;
    target.radioGroupChangeFloor = null;
    target.et_search = null;
    target.viewIndoorRoutePlanNavi = null;
    target.rgWZACate = null;

    // Each kept view has its listener removed before the reference is dropped. The traffic toggle
    // uses setOnCheckedChangeListener because it was wired as a CompoundButton.
    view7f090555.setOnClickListener(null);
    view7f090555 = null;
    ((CompoundButton) view7f09047c).setOnCheckedChangeListener(null);
    view7f09047c = null;
    view7f090448.setOnClickListener(null);
    view7f090448 = null;
    view7f09058c.setOnClickListener(null);
    view7f09058c = null;
    view7f090c73.setOnClickListener(null);
    view7f090c73 = null;
    view7f090483.setOnClickListener(null);
    view7f090483 = null;
  }
}
