/*
 * Connects the back button and the four feedback entries of UserFeedbackActivity to its click
 * methods. Each one is looked up as a required view in the activity's decor view and wrapped in a
 * debouncing listener. Each bound view is kept in its own field so unbind can detach its listener.
 * The binding order differs from the item numbering, but each id still maps to its matching
 * method.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class UserFeedbackActivity_ViewBinding implements Unbinder {
  private UserFeedbackActivity target;

  private View view2131297366;

  private View view2131296399;

  private View view2131296398;

  private View view2131296397;

  private View view2131296400;

  /**
   * Convenience constructor that binds against the whole window.
   */
  public UserFeedbackActivity_ViewBinding(UserFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserFeedbackActivity_ViewBinding(final UserFeedbackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'btnClickBack'");
    view2131297366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.area_user_feedback_item3, "method 'btnItem3'");
    view2131296399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnItem3();
      }
    });
    view = Utils.findRequiredView(source, R.id.area_user_feedback_item2, "method 'btnItem2'");
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnItem2();
      }
    });
    view = Utils.findRequiredView(source, R.id.area_user_feedback_item1, "method 'btnItem1'");
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnItem1();
      }
    });
    view = Utils.findRequiredView(source, R.id.area_user_feedback_item4, "method 'btnItem4'");
    view2131296400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnItem4();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second call; otherwise it clears target and removes the listeners from all five
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131297366.setOnClickListener(null);
    view2131297366 = null;
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
  }
}
