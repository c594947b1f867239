/*
 * Connects GeoFenceSettingActivity to its layout. The constructor looks up each bound view by id
 * and stores it in the activity's fields. It also wires the remove and add buttons to
 * onRemoveFenceClick and onAddFenceClick through ButterKnife's debouncing click listener. The two
 * button views are kept in fields so unbind can detach their listeners and drop every reference.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.widget.tooglebutton.ToggleButton;

public class GeoFenceSettingActivity_ViewBinding implements Unbinder {
  private GeoFenceSettingActivity target;

  /**
   * Holds the remove-fence button so unbind can detach its click listener.
   */
  private View view7f09042a;

  /**
   * Holds the add-fence button so unbind can detach its click listener.
   */
  private View view7f090429;

  public GeoFenceSettingActivity_ViewBinding(GeoFenceSettingActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public GeoFenceSettingActivity_ViewBinding(final GeoFenceSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view is missing or has another type, and the quoted field
    // name appears in that error.
    target.mRgGeoFenceType = Utils.findRequiredViewAsType(source, R.id.rg_geo_fence_type, "field 'mRgGeoFenceType'", RadioGroup.class);
    target.mRbGeoFenceTypePolygon = Utils.findRequiredViewAsType(source, R.id.rb_geo_fence_type_polygon, "field 'mRbGeoFenceTypePolygon'", RadioButton.class);
    target.mRbGeoFenceTypeCircle = Utils.findRequiredViewAsType(source, R.id.rb_geo_fence_type_circle, "field 'mRbGeoFenceTypeCircle'", RadioButton.class);
    target.mTvGeoFencePromptPolygon = Utils.findRequiredViewAsType(source, R.id.tv_geo_fence_prompt_polygon, "field 'mTvGeoFencePromptPolygon'", TextView.class);
    target.mTvGeoFencePromptCircle = Utils.findRequiredViewAsType(source, R.id.tv_geo_fence_prompt_circle, "field 'mTvGeoFencePromptCircle'", TextView.class);
    target.mTbEnableStatus = Utils.findRequiredViewAsType(source, R.id.tb_enable, "field 'mTbEnableStatus'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.bt_remove_fence, "method 'onRemoveFenceClick'");
    view7f09042a = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on an accepted one, so a
    // quick double tap triggers a single remove or add.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveFenceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add_fence, "method 'onAddFenceClick'");
    view7f090429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddFenceClick();
      }
    });
  }

  @Override
  public void unbind() {
    GeoFenceSettingActivity target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgGeoFenceType = null;
    target.mRbGeoFenceTypePolygon = null;
    target.mRbGeoFenceTypeCircle = null;
    target.mTvGeoFencePromptPolygon = null;
    target.mTvGeoFencePromptCircle = null;
    target.mTbEnableStatus = null;

    view7f09042a.setOnClickListener(null);
    view7f09042a = null;
    view7f090429.setOnClickListener(null);
    view7f090429 = null;
  }
}
