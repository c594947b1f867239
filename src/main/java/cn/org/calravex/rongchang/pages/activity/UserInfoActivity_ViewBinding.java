/*
 * Connects UserInfoActivity to its layout. It finds the avatar and name views and stores them in
 * the activity's fields. It then finds ten clickable views and gives each a debounced listener
 * that calls the matching handler on the activity. Each clickable view is also kept in a field so
 * that unbind can detach its listener. Binding must happen after the layout is set, and unbind may
 * run only once.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind call is detected.
   */
  private UserInfoActivity target;

  private View btnViewBack;

  private View geoFenceSettingsView;

  private View profileView;

  private View categoryView;

  private View favoriteView;

  private View appSettingView;

  private View accountSettingsView;

  private View feedbackView;

  private View logOffView;

  private View securityComplainFeedbackView;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_user_pic, "field 'mIvPic'", ImageView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_phone, "field 'mTvPhone'", TextView.class);
    // Kept in btnViewBack only so that unbind can clear its listener. btnClickBack takes no
    // argument, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'btnClickBack'");
    btnViewBack = view;
    // DebouncingOnClickListener drops a click that follows too closely on an earlier one, so a
    // double tap does not start the target screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_geo_fence_settings, "method 'openGeoFenceSettingActivity'");
    geoFenceSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The remaining handlers all take the clicked view, so it is forwarded as the argument.
        target.openGeoFenceSettingActivity(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_profile, "method 'openProfileActivity'");
    profileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openProfileActivity(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category, "method 'openCategoryActivity'");
    categoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openCategoryActivity(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_favorite, "method 'openFavoriteActivity'");
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openFavoriteActivity(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_app_setting, "method 'openAppSettingActivity'");
    appSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openAppSettingActivity(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_settings, "method 'openAccountSettingActivity'");
    accountSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openAccountSettingActivity(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'openFeedbackActivity'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openFeedbackActivity(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_log_off, "method 'openLogOffActivity'");
    logOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openLogOffActivity(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_security_complain_feedback, "method 'openSecurityComplainActivity'");
    securityComplainFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openSecurityComplainActivity(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // Throws on a second call, since target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so the activity no longer holds the views after unbinding.
    target.mIvPic = null;
    target.mTvPhone = null;

    // Listeners are removed before each field is nulled, because the field is this class's only
    // handle on that view.
    btnViewBack.setOnClickListener(null);
    btnViewBack = null;
    geoFenceSettingsView.setOnClickListener(null);
    geoFenceSettingsView = null;
    profileView.setOnClickListener(null);
    profileView = null;
    categoryView.setOnClickListener(null);
    categoryView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    appSettingView.setOnClickListener(null);
    appSettingView = null;
    accountSettingsView.setOnClickListener(null);
    accountSettingsView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    logOffView.setOnClickListener(null);
    logOffView = null;
    securityComplainFeedbackView.setOnClickListener(null);
    securityComplainFeedbackView = null;
  }
}
