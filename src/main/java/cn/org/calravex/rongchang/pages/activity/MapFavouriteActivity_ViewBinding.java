/*
 * Looks up the required view with id dialog_indoor_route_navi and stores it in the activity's
 * viewIndoorRoutePlanNavi field, then clears that field on unbind. The one-argument constructor
 * searches the window's decor view.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class MapFavouriteActivity_ViewBinding implements Unbinder {
    private MapFavouriteActivity target;

    public MapFavouriteActivity_ViewBinding(MapFavouriteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MapFavouriteActivity_ViewBinding(MapFavouriteActivity target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent from source, so a layout without it fails
        // at bind time.
        target.viewIndoorRoutePlanNavi = Utils.findRequiredView(source, R.id.dialog_indoor_route_navi, "field 'viewIndoorRoutePlanNavi'");
    }

    @Override
    public void unbind() {
        MapFavouriteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any second unbind call throw.
        this.target = null;

        target.viewIndoorRoutePlanNavi = null;
    }
}
