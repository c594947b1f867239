/*
 * Connects a RoutePlanDemo instance to the views under one root. The constructor looks up each
 * required view by id and stores it in a field of the target, cast to that field's type. For views
 * that have handlers, it also installs a listener that forwards to a target method. Views that
 * carry a listener are kept in private fields here, because unbind has to reach them again to
 * detach the listener. unbind reverses both steps and may run only once; a second call throws
 * IllegalStateException. Lookups throw if an id is missing under the root, so the layout must
 * already be in place when binding runs.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class RoutePlanDemo_ViewBinding implements Unbinder {
  /**
   * Bound activity, set to null by unbind; that null is how a second unbind call is detected.
   */
  private RoutePlanDemo target;

  /**
   * Each private View field below holds a view that received a listener, so unbind can remove it
   * later. Some of these views, such as btn_route_option, gpsnavi and btn_change, have no field on
   * the target at all.
   */
  private View view7f09052e;

  private View view7f090ad8;

  private View view7f0900ab;

  private View view7f090ce2;

  private View view7f090441;

  private View view7f090c78;

  private View view7f090c86;

  private View view7f090c87;

  private View view7f090c88;

  private View view7f090c8e;

  private View view7f090c79;

  private View view7f090630;

  private View view7f0905c3;

  public RoutePlanDemo_ViewBinding(RoutePlanDemo target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public RoutePlanDemo_ViewBinding(final RoutePlanDemo target, View source) {
    this.target = target;

    // Scratch variable, reused for each view that needs both a field and a listener.
    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not a TextView; the
    // quoted text only names the member in that error message.
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    // The view is fetched once untyped and then cast, because the same object feeds both the
    // cbDrive field and the listener below.
    view = Utils.findRequiredView(source, R.id.drive, "field 'cbDrive' and method 'searchButtonProcess'");
    target.cbDrive = Utils.castView(view, R.id.drive, "field 'cbDrive'", CheckBox.class);
    view7f09052e = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Each of the four travel-mode check boxes forwards to the same searchButtonProcess with
        // the button and its new checked state, so that method tells the modes apart by the button
        // it receives.
        target.searchButtonProcess(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.transit, "field 'cbTransit' and method 'searchButtonProcess'");
    target.cbTransit = Utils.castView(view, R.id.transit, "field 'cbTransit'", CheckBox.class);
    view7f090ad8 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.searchButtonProcess(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.bike, "field 'cbBike' and method 'searchButtonProcess'");
    target.cbBike = Utils.castView(view, R.id.bike, "field 'cbBike'", CheckBox.class);
    view7f0900ab = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.searchButtonProcess(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.walk, "field 'cbWalk' and method 'searchButtonProcess'");
    target.cbWalk = Utils.castView(view, R.id.walk, "field 'cbWalk'", CheckBox.class);
    view7f090ce2 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.searchButtonProcess(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_expand, "field 'btn_expand' and method 'showRv'");
    target.btn_expand = Utils.castView(view, R.id.btn_expand, "field 'btn_expand'", ImageView.class);
    view7f090441 = view;
    // DebouncingOnClickListener shares one enabled flag across all such listeners and re-enables
    // it only on the next main-thread pass. A quick double tap therefore runs showRv once, and a
    // tap on another bound view in that same pass is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRv();
      }
    });
    target.tvDrivingPolicy = Utils.findRequiredViewAsType(source, R.id.view_driving_Policy, "field 'tvDrivingPolicy'", TextView.class);
    // The target has no field for btn_route_option, so this binding holds the only reference to
    // it, kept solely so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_route_option, "method 'showNsPreferenceDialog'");
    view7f090c78 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNsPreferenceDialog();
      }
    });
    // viewRootRoute, the three route views and the ll_count views are stored as plain View with no
    // cast, so any view type in the layout is accepted for them.
    target.viewRootRoute = Utils.findRequiredView(source, R.id.view_root_route, "field 'viewRootRoute'");
    view = Utils.findRequiredView(source, R.id.view_route1, "field 'viewRoute1' and method 'viewRoute1Click'");
    target.viewRoute1 = view;
    view7f090c86 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewRoute1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_route2, "field 'viewRoute2' and method 'viewRoute2Click'");
    target.viewRoute2 = view;
    view7f090c87 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewRoute2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_route3, "field 'viewRoute3' and method 'viewRoute3Click'");
    target.viewRoute3 = view;
    view7f090c88 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewRoute3Click();
      }
    });
    target.ll_count1 = Utils.findRequiredView(source, R.id.ll_count1, "field 'll_count1'");
    target.ll_count2 = Utils.findRequiredView(source, R.id.ll_count2, "field 'll_count2'");
    target.ll_count3 = Utils.findRequiredView(source, R.id.ll_count3, "field 'll_count3'");
    target.tvPathLab1 = Utils.findRequiredViewAsType(source, R.id.tv_path_lab1, "field 'tvPathLab1'", TextView.class);
    target.tvPathTime1 = Utils.findRequiredViewAsType(source, R.id.tv_path_time1, "field 'tvPathTime1'", TextView.class);
    target.tvPathLength1 = Utils.findRequiredViewAsType(source, R.id.tv_path_length1, "field 'tvPathLength1'", TextView.class);
    target.tv_path_count1 = Utils.findRequiredViewAsType(source, R.id.tv_path_count1, "field 'tv_path_count1'", TextView.class);
    target.tvPathLab2 = Utils.findRequiredViewAsType(source, R.id.tv_path_lab2, "field 'tvPathLab2'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvPathTime2 = Utils.findRequiredViewAsType(source, R.id.tv_path_time2, "field 'tvPathTime2'", TextView.class);
    target.tvPathLength2 = Utils.findRequiredViewAsType(source, R.id.tv_path_length2, "field 'tvPathLength2'", TextView.class);
    target.tv_path_count2 = Utils.findRequiredViewAsType(source, R.id.tv_path_count2, "field 'tv_path_count2'", TextView.class);
    target.tvPathLab3 = Utils.findRequiredViewAsType(source, R.id.tv_path_lab3, "field 'tvPathLab3'", TextView.class);
    target.tvPathTime3 = Utils.findRequiredViewAsType(source, R.id.tv_path_time3, "field 'tvPathTime3'", TextView.class);
    target.tvPathLength3 = Utils.findRequiredViewAsType(source, R.id.tv_path_length3, "field 'tvPathLength3'", TextView.class);
    target.tv_path_count3 = Utils.findRequiredViewAsType(source, R.id.tv_path_count3, "field 'tv_path_count3'", TextView.class);
    target.rootViewDriving = Utils.findRequiredView(source, R.id.root_view_driving, "field 'rootViewDriving'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // tv_start and tv_end were already bound as tvStart and tvEnd above; they are looked up again
    // here only to attach click handlers that receive the clicked view.
    view = Utils.findRequiredView(source, R.id.tv_start, "method 'inputStart'");
    view7f090c8e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputStart(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end, "method 'inputEnd'");
    view7f090c79 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputEnd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change, "method 'changeStartEnd'");
    view7f090630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeStartEnd();
      }
    });
    // startNavi takes no argument, unlike inputStart and inputEnd, so the clicked view is not
    // passed on.
    view = Utils.findRequiredView(source, R.id.gpsnavi, "method 'startNavi'");
    view7f0905c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startNavi();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local and cleared before any other work, so a repeated call fails
    // at the null check instead of touching the views twice.
    RoutePlanDemo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the target's view references means any later use of these fields in the activity
    // sees null rather than a view that is no longer bound.
    target.tvStart = null;
    target.tvEnd = null;
    target.cbDrive = null;
    target.cbTransit = null;
    target.cbBike = null;
    target.cbWalk = null;
    target.btn_expand = null;
    target.tvDrivingPolicy = null;
    target.viewRootRoute = null;
    target.viewRoute1 = null;
    target.viewRoute2 = null;
    target.viewRoute3 = null;
    target.ll_count1 = null;
    target.ll_count2 = null;
    target.ll_count3 = null;
    target.tvPathLab1 = null;
    target.tvPathTime1 = null;
    target.tvPathLength1 = null;
    target.tv_path_count1 = null;
    target.tvPathLab2 = null;
    target.rv = null;
    target.tvPathTime2 = null;
    target.tvPathLength2 = null;
    target.tv_path_count2 = null;
    target.tvPathLab3 = null;
    target.tvPathTime3 = null;
    target.tvPathLength3 = null;
    target.tv_path_count3 = null;
    target.rootViewDriving = null;
    target.recyclerView = null;

    ((CompoundButton) view7f09052e).setOnCheckedChangeListener(null);
    view7f09052e = null;
    ((CompoundButton) view7f090ad8).setOnCheckedChangeListener(null);
    view7f090ad8 = null;
    ((CompoundButton) view7f0900ab).setOnCheckedChangeListener(null);
    view7f0900ab = null;
    ((CompoundButton) view7f090ce2).setOnCheckedChangeListener(null);
    view7f090ce2 = null;
    // Every kept view has its listener set to null before the reference is dropped, so the views
    // stop holding listeners that point back to the target. The four check boxes above get the
    // same treatment through setOnCheckedChangeListener.
    view7f090441.setOnClickListener(null);
    view7f090441 = null;
    view7f090c78.setOnClickListener(null);
    view7f090c78 = null;
    view7f090c86.setOnClickListener(null);
    view7f090c86 = null;
    view7f090c87.setOnClickListener(null);
    view7f090c87 = null;
    view7f090c88.setOnClickListener(null);
    view7f090c88 = null;
    view7f090c8e.setOnClickListener(null);
    view7f090c8e = null;
    view7f090c79.setOnClickListener(null);
    view7f090c79 = null;
    view7f090630.setOnClickListener(null);
    view7f090630 = null;
    view7f0905c3.setOnClickListener(null);
    view7f0905c3 = null;
  }
}
