/*
 * Connects RegisterSettingActivity's fields and two click handlers to its layout through
 * ButterKnife's lookup helpers. The constructor assigns the three labels, the three switches and
 * the phone field, then installs debouncing listeners on the back and submit views. unbind clears
 * all of these again.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.widget.tooglebutton.ToggleButton;

public class RegisterSettingActivity_ViewBinding implements Unbinder {
  private RegisterSettingActivity target;

  private View view2131297354;

  private View view2131297366;

  /**
   * Binds against the window's decor view, which holds the layout only after setContentView, so
   * onCreate calls that before binding.
   */
  public RegisterSettingActivity_ViewBinding(RegisterSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterSettingActivity_ViewBinding(final RegisterSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType requires the view and checks that it has the given class, throwing
    // with the quoted description if either check fails.
    target.mTvItem1 = Utils.findRequiredViewAsType(source, R.id.tv_show_item1, "field 'mTvItem1'", TextView.class);
    target.mTvItem2 = Utils.findRequiredViewAsType(source, R.id.tv_show_item2, "field 'mTvItem2'", TextView.class);
    target.mTvItem3 = Utils.findRequiredViewAsType(source, R.id.tv_show_item3, "field 'mTvItem3'", TextView.class);
    target.mTbItem1 = Utils.findRequiredViewAsType(source, R.id.tb_show_item1, "field 'mTbItem1'", ToggleButton.class);
    target.mTbItem2 = Utils.findRequiredViewAsType(source, R.id.tb_show_item2, "field 'mTbItem2'", ToggleButton.class);
    target.mTbItem3 = Utils.findRequiredViewAsType(source, R.id.tb_show_item3, "field 'mTbItem3'", ToggleButton.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_register_userphone, "field 'mEtPhone'", EditText.class);
    // Back and submit are click-only, so their views are kept only so unbind can remove the
    // listeners.
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'btnClickBack'");
    view2131297366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register_last, "method 'editEmergencyContact'");
    view2131297354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editEmergencyContact();
      }
    });
  }

  /**
   * Can run only once: a second call throws because target is already null. Fields are nulled and
   * listeners removed, so the views release the activity.
   */
  @Override
  public void unbind() {
    RegisterSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvItem1 = null;
    target.mTvItem2 = null;
    target.mTvItem3 = null;
    target.mTbItem1 = null;
    target.mTbItem2 = null;
    target.mTbItem3 = null;
    target.mEtPhone = null;

    view2131297366.setOnClickListener(null);
    view2131297366 = null;
    view2131297354.setOnClickListener(null);
    view2131297354 = null;
  }
}
