/*
 * Binds UserFbAdviceActivity's three views to its fields and wires the back and submit buttons to
 * btnClickBack and btnSubmit, looking everything up under the activity's decor view. Each lookup
 * is required, so a layout missing one of these ids fails while binding. Clicks go through
 * debouncing listeners. unbind nulls the fields and removes both listeners, and it may run only
 * once.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class UserFbAdviceActivity_ViewBinding implements Unbinder {
  private UserFbAdviceActivity target;

  private View view2131297366;

  private View view2131297365;

  public UserFbAdviceActivity_ViewBinding(UserFbAdviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserFbAdviceActivity_ViewBinding(final UserFbAdviceActivity target, View source) {
    this.target = target;

    View view;
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_user_fb_content, "field 'mEtContent'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_user_fb_phone, "field 'mEtPhone'", EditText.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_user_fb_tip, "field 'mTvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'btnClickBack'");
    view2131297366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_fb_submit, "method 'btnSubmit'");
    view2131297365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy of target lets the fields be cleared after this.target is already null.
    UserFbAdviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mEtPhone = null;
    target.mTvTip = null;

    view2131297366.setOnClickListener(null);
    view2131297366 = null;
    view2131297365.setOnClickListener(null);
    view2131297365 = null;
  }
}
