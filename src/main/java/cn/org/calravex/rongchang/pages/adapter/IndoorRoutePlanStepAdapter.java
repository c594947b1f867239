/*
 * Lists route steps from a string array, one row per step. Each row gets an icon by its position:
 * a start icon for the first row, an end icon for the last row and a straight icon for every row
 * between.
 */
package cn.org.calravex.rongchang.pages.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.R;

public class IndoorRoutePlanStepAdapter extends RecyclerView.Adapter<IndoorRoutePlanStepAdapter.ViewHolder> {

    Context mContext;
    String[] mStepList;
    public IndoorRoutePlanStepAdapter(Context context, String[] newsList) {
        this.mContext = context;
        this.mStepList = newsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View constructionView = LayoutInflater.from(mContext).inflate(R.layout.item_indoor_routeplan_step, parent, false);
        ViewHolder viewHolder = new ViewHolder(constructionView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String hisInfo = mStepList[position];
        // The first row is checked before the last, so a one-step array shows only the start icon
        // and never the end icon.
        if(position == 0) {
            holder.imageView.setImageResource(R.mipmap.ic_qi);
        } else if (position == (mStepList.length - 1)) {
            holder.imageView.setImageResource(R.mipmap.ic_zhong);
        } else {
            holder.imageView.setImageResource(R.mipmap.ic_straight);
        }
        holder.tvContent.setText(hisInfo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return mStepList.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * This field shadows RecyclerView.ViewHolder.itemView and is assigned the same view in the
         * constructor.
         */
        public View itemView;
        public TextView tvContent;
        public ImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvContent = itemView.findViewById(R.id.tv_content);
            imageView = itemView.findViewById(R.id.img_left);
        }
    }
}
