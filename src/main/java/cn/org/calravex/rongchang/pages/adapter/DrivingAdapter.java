/*
 * Lists the steps of a single route in a RecyclerView, showing each step's instruction, its
 * distance and a turn icon. The driving route is used whenever it is non-null, and the walking
 * route otherwise. getItemCount and onBindViewHolder make the same choice, so a position always
 * indexes the same step list. At least one of the two routes must be non-null, or getItemCount
 * dereferences null.
 */
package cn.org.calravex.rongchang.pages.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.base.utils.BaseUtil;

import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;

public class DrivingAdapter extends RecyclerView.Adapter<DrivingAdapter.DrivingViewHolder>{

    private Context mContext;
    /**
     * Driving route; when it is non-null it takes precedence over mWalkingRouteLine, even if a
     * walking route is also set.
     */
    private DrivingRouteLine mPath;
    private WalkingRouteLine mWalkingRouteLine;

    public DrivingAdapter(Context context, DrivingRouteLine path, WalkingRouteLine walkingRouteLine) {
        mContext = context;
        mPath = path;
        mWalkingRouteLine = walkingRouteLine;
    }

    @NonNull
    @Override
    public DrivingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_driving, parent, false);

        return new DrivingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DrivingViewHolder holder, int position) {
        if (mPath != null){
            // Using position directly as the index is valid because getItemCount returns the size
            // of this same step list.
            DrivingRouteLine.DrivingStep drivingStep = mPath.getAllStep().get(position);
            holder.tv.setText(drivingStep.getInstructions());
            // Driving rows prefix the formatted distance with "行驶" and choose their icon from the
            // step's turn count.
            holder.tv_distance.setText("行驶" + BaseUtil.m2km(drivingStep.getDistance()));
            // Turn counts 0 to 10 use the icon with the same number, and 15 uses ic_numturn14. Any
            // other value clears the image, so a recycled holder does not keep the icon of the row
            // it last showed.
            switch (drivingStep.getNumTurns()){
                case 0:
                    holder.iv.setImageResource(R.mipmap.ic_numturn0);
                    break;
                case 1:
                    holder.iv.setImageResource(R.mipmap.ic_numturn1);
                    break;
                case 2:
                    holder.iv.setImageResource(R.mipmap.ic_numturn2);
                    break;
                case 3:
                    holder.iv.setImageResource(R.mipmap.ic_numturn3);
                    break;
                case 4:
                    holder.iv.setImageResource(R.mipmap.ic_numturn4);
                    break;
                case 5:
                    holder.iv.setImageResource(R.mipmap.ic_numturn5);
                    break;
                case 6:
                    holder.iv.setImageResource(R.mipmap.ic_numturn6);
                    break;
                case 7:
                    holder.iv.setImageResource(R.mipmap.ic_numturn7);
                    break;
                case 8:
                    holder.iv.setImageResource(R.mipmap.ic_numturn8);
                    break;
                case 9:
                    holder.iv.setImageResource(R.mipmap.ic_numturn9);
                    break;
                case 10:
                    holder.iv.setImageResource(R.mipmap.ic_numturn10);
                    break;
                case 15:
                    holder.iv.setImageResource(R.mipmap.ic_numturn14);
                    break;
                default:
                    holder.iv.setImageDrawable(null);
                    break;
            }
        }else{
            // Walking rows prefix the distance with "步行" and show the ic_numturn1 icon for every
            // step.
            WalkingRouteLine.WalkingStep walkingStep = mWalkingRouteLine.getAllStep().get(position);
            holder.tv.setText(walkingStep.getInstructions());
            holder.tv_distance.setText("步行" + BaseUtil.m2km(walkingStep.getDistance()));
            holder.iv.setImageResource(R.mipmap.ic_numturn1);
        }
    }

    @Override
    public int getItemCount() {
        // Example: a driving route with 7 steps gives 7 rows, even when a walking route was also
        // passed in.
        return mPath!= null ? mPath.getAllStep().size() : mWalkingRouteLine.getAllStep().size();
    }

    /**
     * Holds the instruction text, distance text and turn icon of one row, looked up once when the
     * row view is inflated and reused on every bind.
     */
    public class DrivingViewHolder extends RecyclerView.ViewHolder{

        TextView tv;
        TextView tv_distance;
        ImageView iv;

        public DrivingViewHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.item_driving_tv);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            iv = itemView.findViewById(R.id.item_driving_iv);
        }
    }

}
