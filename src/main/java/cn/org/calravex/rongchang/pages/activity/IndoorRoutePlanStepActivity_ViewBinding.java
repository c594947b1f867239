/*
 * Connects IndoorRoutePlanStepActivity's ButterKnife fields and click handlers to its views, and
 * undoes that in unbind. The constructor looks up each required view in the source view. It keeps
 * the gpsnavi and btn_expand views so unbind can later detach their listeners. unbind may run only
 * once.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class IndoorRoutePlanStepActivity_ViewBinding implements Unbinder {
    private IndoorRoutePlanStepActivity target;

    private View view7f0905c3;
    private View view7f090441;

    public IndoorRoutePlanStepActivity_ViewBinding(IndoorRoutePlanStepActivity target) {
        // The one-argument form searches the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public IndoorRoutePlanStepActivity_ViewBinding(final IndoorRoutePlanStepActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // another type, so layout mismatches surface at bind time.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.rv_indoor = Utils.findRequiredViewAsType(source, R.id.rv_indoor, "field 'rv_indoor'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.gpsnavi, "field 'imgBtnGpsNavi' and method 'startNavi'");
        target.imgBtnGpsNavi = Utils.castView(view, R.id.gpsnavi, "field 'imgBtnGpsNavi'", ImageButton.class);
        view7f0905c3 = view;
        // Forwards the click to the activity's handler while DebouncingOnClickListener drops rapid
        // repeat clicks, so a quick double tap does not toggle the state twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startNavi(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_expand, "field 'btn_expand' and method 'onGone'");
        target.btn_expand = Utils.castView(view, R.id.btn_expand, "field 'btn_expand'", ImageButton.class);
        view7f090441 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGone();
            }
        });
    }

    @Override
    public void unbind() {
        IndoorRoutePlanStepActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.recyclerView = null;
        target.rv_indoor = null;
        target.imgBtnGpsNavi = null;
        target.btn_expand = null;

        // Removing the listeners stops these views from holding the activity through the anonymous
        // click classes.
        view7f0905c3.setOnClickListener(null);
        view7f0905c3 = null;
        view7f090441.setOnClickListener(null);
        view7f090441 = null;
    }
}
