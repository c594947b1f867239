/*
 * Connects UserSettingActivity's back button and two list items to its btnClickBack, clickBtn1 and
 * clickBtn2 handlers through debounced click listeners. Each view is kept so unbind can detach its
 * listener. Binding must follow the layout, and unbind may run only once.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class UserSettingActivity_ViewBinding implements Unbinder {
  private UserSettingActivity target;

  private View btnViewBack;

  private View item1View;

  private View item2View;

  public UserSettingActivity_ViewBinding(UserSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws from findRequiredView, with the quoted method name in the message.
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'btnClickBack'");
    btnViewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClickBack();
      }
    });
    // Both item handlers receive the clicked view, while the back handler receives nothing.
    view = Utils.findRequiredView(source, R.id.item_user_info_setting_item1, "method 'clickBtn1'");
    item1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn1(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_info_setting_item2, "method 'clickBtn2'");
    item2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn2(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UserSettingActivity target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is removed before its view field is dropped.
    btnViewBack.setOnClickListener(null);
    btnViewBack = null;
    item1View.setOnClickListener(null);
    item1View = null;
    item2View.setOnClickListener(null);
    item2View = null;
  }
}
