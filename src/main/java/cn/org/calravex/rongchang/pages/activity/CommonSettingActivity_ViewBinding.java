/*
 * Connects CommonSettingActivity to its layout. The constructor looks up each bound view by id,
 * checks its type and stores it in the activity's fields, then attaches click listeners that call
 * the activity's handler methods. It keeps references to the clickable views only so that unbind
 * can detach their listeners. unbind clears both the activity's fields and its own, and may be
 * called only once per binding.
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

public class CommonSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  private CommonSettingActivity target;

  /**
   * The clickable views, one per handler, are held only so that unbind can remove their listeners.
   */
  private View viewCallUserphone;

  private View viewSc;

  private View viewAbout;

  private View viewMz;

  private View viewPrivacy;

  private View viewBack;

  private View viewLogout;

  private View viewOk;

  public CommonSettingActivity_ViewBinding(CommonSettingActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set first, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public CommonSettingActivity_ViewBinding(final CommonSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, when the id is missing or the view
    // has another type, so a layout mismatch shows up at bind time rather than as a later null.
    target.mTvItem1 = Utils.findRequiredViewAsType(source, R.id.tv_show_item1, "field 'mTvItem1'", TextView.class);
    target.mTvItem2 = Utils.findRequiredViewAsType(source, R.id.tv_show_item2, "field 'mTvItem2'", TextView.class);
    target.mTvItem3 = Utils.findRequiredViewAsType(source, R.id.tv_show_item3, "field 'mTvItem3'", TextView.class);
    target.mTbItem1 = Utils.findRequiredViewAsType(source, R.id.tb_show_item1, "field 'mTbItem1'", ToggleButton.class);
    target.mTbItem2 = Utils.findRequiredViewAsType(source, R.id.tb_show_item2, "field 'mTbItem2'", ToggleButton.class);
    target.mTbItem3 = Utils.findRequiredViewAsType(source, R.id.tb_show_item3, "field 'mTbItem3'", ToggleButton.class);
    target.mTbItem4 = Utils.findRequiredViewAsType(source, R.id.tb_show_item4, "field 'mTbItem4'", ToggleButton.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_setting_bind_userphone, "field 'mEtPhone'", EditText.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_setting_bind_userphone, "field 'mTvPhone'", TextView.class);
    // mBtnOk is the area the edit switch shows and hides; the clickable OK button is a different
    // id, bound to editEmergencyContact below.
    target.mBtnOk = Utils.findRequiredView(source, R.id.area_common_setting_ok, "field 'mBtnOk'");
    view = Utils.findRequiredView(source, R.id.ll_common_setting_call_userphone, "method 'dialEmergencyContact'");
    viewCallUserphone = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the main looper runs
    // again, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialEmergencyContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_common_setting_sc, "method 'btnSc'");
    viewSc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSc();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_common_setting_about, "method 'btnAbout'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_common_setting_mz, "method 'btnMz'");
    viewMz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnMz();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_common_privacy, "method 'btnPrivacy'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'btnClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_common_setting_logout, "method 'btnClickLogout'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_common_setting_ok, "method 'editEmergencyContact'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editEmergencyContact();
      }
    });
  }

  @Override
  public void unbind() {
    CommonSettingActivity target = this.target;
    // A second unbind is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other fields, so any later call fails the check above.
    this.target = null;

    // Nulling these drops the activity's references to its views.
    target.mTvItem1 = null;
    target.mTvItem2 = null;
    target.mTvItem3 = null;
    target.mTbItem1 = null;
    target.mTbItem2 = null;
    target.mTbItem3 = null;
    target.mTbItem4 = null;
    target.mEtPhone = null;
    target.mTvPhone = null;
    target.mBtnOk = null;

    // Each listener holds the activity as its target, so removing the listeners releases the
    // activity from the views.
    viewCallUserphone.setOnClickListener(null);
    viewCallUserphone = null;
    viewSc.setOnClickListener(null);
    viewSc = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewMz.setOnClickListener(null);
    viewMz = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
