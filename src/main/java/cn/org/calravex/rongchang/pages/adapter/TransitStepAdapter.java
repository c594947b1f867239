/*
 * Supplies one chip view per transit step to an AutoFlowLayout. It chooses a metro or bus layout
 * from the step's bus info and paints metro chips with a per-line colour. Views are inflated once
 * and cached by position in mViewList; later calls reuse and re-style the cached view. The first
 * chip hides its arrow, so arrows sit only between consecutive chips.
 */
package cn.org.calravex.rongchang.pages.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.org.calravex.rongchang.R;

import com.baidu.mapapi.search.route.MassTransitRouteLine;
import com.example.library.FlowAdapter;

import java.util.ArrayList;
import java.util.List;

public class TransitStepAdapter extends FlowAdapter<MassTransitRouteLine.TransitStep> {

    private LayoutInflater mLayoutInflater;
    /**
     * Cache of built chip views indexed by position. A null entry is stored for a step that gets
     * no layout.
     */
    private List<View> mViewList;
    private Context mContext;

    public TransitStepAdapter(Context context, List<MassTransitRouteLine.TransitStep> transitSteps) {
        super(transitSteps);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mViewList = new ArrayList<>();
    }

    @Override
    public View getView(int position) {
        MassTransitRouteLine.TransitStep transitStep = getItem(position);
        View view = null;
        // A position is inflated only when the cache has not yet reached it. add(position, …)
        // succeeds only when position equals the current size, so first calls must come in order
        // starting at 0.
        if (mViewList.size() <= position) {
            // Only bus-type steps get a layout. Any other vehicle type leaves view null; the null
            // is cached, the styling below is skipped, and getView returns null for that position.
            if (transitStep.getVehileType() == MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_BUS) {
                // type 1 is a metro line
                if (transitStep.getBusInfo().getType() == 1) {
                    view = mLayoutInflater.inflate(R.layout.item_transit_step_metro, null);
                } else {
                    view = mLayoutInflater.inflate(R.layout.item_transit_step_bus, null);
                }
            } else if (transitStep.getVehileType() == MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_TRAIN) {

            }
            mViewList.add(position, view);
        } else {
            view = mViewList.get(position);
        }
        if (view != null) {
            // Both step layouts must contain img_arrow and tv_step_name, because the views are
            // used without null checks.
            ImageView imgArrow = (ImageView) view.findViewById(R.id.img_arrow);
            if (position == 0) {
                imgArrow.setVisibility(View.GONE);
            } else {
                imgArrow.setVisibility(View.VISIBLE);
            }
            TextView tvName = (TextView) view.findViewById(R.id.tv_step_name);
            String nameStr = "";
            if (transitStep.getBusInfo() != null) {
                nameStr = transitStep.getBusInfo().getName();
                // For metro lines, the number is read by stripping the metro prefix and the line
                // suffix. For example, 地铁2号线 becomes 2, which selects line2's colour. If what
                // remains is not a plain integer, the parse fails and lineNumber stays 1.
                if (transitStep.getBusInfo().getType() == 1) {
                    int lineNumber = 1;
                    try {
                        lineNumber = Integer.parseInt(nameStr.replace("地铁", "").replace("号线", ""));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    int color = getLineColor(lineNumber);
                    // The chip background must be a GradientDrawable for this cast, and its fill
                    // is recoloured in place.
                    GradientDrawable gradientDrawable = (GradientDrawable) tvName.getBackground();
                    gradientDrawable.setColor(color);
                    // Only the prefix is removed for display, so 地铁2号线 is shown as 2号线.
                    nameStr = nameStr.replace("地铁", "");
                }
            }
            tvName.setText(nameStr);
        }
        return view;
    }

    /**
     * Maps a line number to its colour resource. Numbers without a case, such as 14, 15 or
     * anything above 17, fall back to line1's colour, which is set as the starting value.
     */
    private int getLineColor(int lineNumber) {
        int color = mContext.getResources().getColor(R.color.line1);
        switch (lineNumber) {
            case 1:
                color = mContext.getResources().getColor(R.color.line1);
                break;
            case 2:
                color = mContext.getResources().getColor(R.color.line2);
                break;
            case 3:
                color = mContext.getResources().getColor(R.color.line3);
                break;
            case 4:
                color = mContext.getResources().getColor(R.color.line4);
                break;
            case 5:
                color = mContext.getResources().getColor(R.color.line5);
                break;
            case 6:
                color = mContext.getResources().getColor(R.color.line6);
                break;
            case 7:
                color = mContext.getResources().getColor(R.color.line7);
                break;
            case 8:
                color = mContext.getResources().getColor(R.color.line8);
                break;
            case 9:
                color = mContext.getResources().getColor(R.color.line9);
                break;
            case 10:
                color = mContext.getResources().getColor(R.color.line10);
                break;
            case 11:
                color = mContext.getResources().getColor(R.color.line11);
                break;
            case 12:
                color = mContext.getResources().getColor(R.color.line12);
                break;
            case 13:
                color = mContext.getResources().getColor(R.color.line13);
                break;
            case 16:
                color = mContext.getResources().getColor(R.color.line16);
                break;
            case 17:
                color = mContext.getResources().getColor(R.color.line17);
                break;
            default:
                break;
        }
        return color;
    }
}
