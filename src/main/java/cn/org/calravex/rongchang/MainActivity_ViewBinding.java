/*
 * Binds a MainActivity's layout to its fields and event handlers. The constructor finds each view
 * by id under a root view, stores some of them on the activity, and attaches listeners that
 * forward clicks or check changes to activity methods. Views that only carry a listener are also
 * kept in this object's fields so that unbind can detach them later. unbind undoes both steps and
 * may run only once; the activity's content must already be set when the constructor runs, or the
 * required lookups fail.
 */
package cn.org.calravex.rongchang;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.widget.MarqueeTextView;

/**
 * Implementing Unbinder lets the activity hold one handle and release every binding below through
 * it.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set only until unbind runs; null afterwards marks this binding as already cleared.
   */
  private MainActivity target;

  /**
   * Each of these fields holds a view that a listener was attached to. The activity does not keep
   * some of them, such as the traffic checkbox, and unbind needs them to remove the listeners.
   */
  private View btnLocation;

  private View btnUser;

  private View cbShowTraffic;

  private View closeVideo;

  private View btnStartAsr;

  private View tvSearchPoi;

  private View btnRoute;

  private View changeTuceng;

  private View fankui;

  private View tvGeoFence;

  private View btnPano;

  private View llLife;

  private View llNews;

  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the window's root, so the lookups search everything the activity has set
    // as its content.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source, and the quoted text
    // names the missing field in that error.
    target.viewASR = Utils.findRequiredView(source, R.id.view_asr, "field 'viewASR'");
    target.view_speak = Utils.findRequiredView(source, R.id.view_speak, "field 'view_speak'");
    target.tv_marquee = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'tv_marquee'", MarqueeTextView.class);
    // One lookup serves both the field and the click handler, so the same view is stored on target
    // and in btnLocation.
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'viewLocation' and method 'refreshLocation'");
    target.viewLocation = view;
    btnLocation = view;
    // The debouncing listener drops rapid repeat clicks and forwards the click to doClick, which
    // passes the clicked view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshLocation(p0);
      }
    });
    target.radioGroupChangeFloor = Utils.findRequiredViewAsType(source, R.id.rg_change_floor, "field 'radioGroupChangeFloor'", RadioGroup.class);
    target.viewIndoorRoutePlanNavi = Utils.findRequiredView(source, R.id.dialog_indoor_route_navi, "field 'viewIndoorRoutePlanNavi'");
    view = Utils.findRequiredView(source, R.id.view_user, "field 'viewUser' and method 'openUserActivity'");
    // castView checks that the view is an ImageView and fails with the field name if it is some
    // other type.
    target.viewUser = Utils.castView(view, R.id.view_user, "field 'viewUser'", ImageView.class);
    btnUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUserActivity();
      }
    });
    target.viewWZACate = Utils.findRequiredView(source, R.id.view_wzacate, "field 'viewWZACate'");
    target.rgWZACate = Utils.findRequiredViewAsType(source, R.id.rg_wzacate, "field 'rgWZACate'", RadioGroup.class);
    // No field on target receives this view; only a check-change listener is bound, and the cast
    // to CompoundButton is what allows that listener.
    view = Utils.findRequiredView(source, R.id.cb_show_traffic, "method 'enableTraffic'");
    cbShowTraffic = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam narrows the CompoundButton to the CheckBox that enableTraffic expects and
        // throws if it is another type; p1 is the new checked state.
        target.enableTraffic(Utils.castParam(p0, "onCheckedChanged", 0, "enableTraffic", 0, CheckBox.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_video, "method 'onCloseVideoClick'");
    closeVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseVideoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_asr, "method 'onStartAsrClick'");
    btnStartAsr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartAsrClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_poi, "method 'onSearchPoiClick'");
    tvSearchPoi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchPoiClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_route, "method 'onRoutePlanClick'");
    btnRoute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRoutePlanClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_tuceng, "method 'onChangeLayerClick'");
    changeTuceng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeLayerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fankui, "method 'onFeedbackClick'");
    fankui = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_geo_fence, "method 'onGeoFenceClick'");
    tvGeoFence = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGeoFenceClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pano, "method 'showPano'");
    btnPano = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPano(p0);
      }
    });
    // The view looked up by id tv_life is stored as llLife, and unbind clears it under that name.
    view = Utils.findRequiredView(source, R.id.tv_life, "method 'searchNearBy'");
    llLife = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchNearBy();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_news, "method 'openNewsActivity'");
    llNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNewsActivity();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local so the field can be cleared first while the activity's
    // fields are still reachable.
    MainActivity target = this.target;
    // A second call finds target already null and throws, so each binding is released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These assignments drop the activity's references to views of the layout it was bound to.
    target.viewASR = null;
    target.view_speak = null;
    target.tv_marquee = null;
    target.viewLocation = null;
    target.radioGroupChangeFloor = null;
    target.viewIndoorRoutePlanNavi = null;
    target.viewUser = null;
    target.viewWZACate = null;
    target.rgWZACate = null;

    // Each anonymous listener captures target, so the listeners are removed here; views that kept
    // them would keep the activity reachable.
    btnLocation.setOnClickListener(null);
    btnLocation = null;
    btnUser.setOnClickListener(null);
    btnUser = null;
    ((CompoundButton) cbShowTraffic).setOnCheckedChangeListener(null);
    cbShowTraffic = null;
    closeVideo.setOnClickListener(null);
    closeVideo = null;
    btnStartAsr.setOnClickListener(null);
    btnStartAsr = null;
    tvSearchPoi.setOnClickListener(null);
    tvSearchPoi = null;
    btnRoute.setOnClickListener(null);
    btnRoute = null;
    changeTuceng.setOnClickListener(null);
    changeTuceng = null;
    fankui.setOnClickListener(null);
    fankui = null;
    tvGeoFence.setOnClickListener(null);
    tvGeoFence = null;
    btnPano.setOnClickListener(null);
    btnPano = null;
    llLife.setOnClickListener(null);
    llLife = null;
    llNews.setOnClickListener(null);
    llNews = null;
  }
}
