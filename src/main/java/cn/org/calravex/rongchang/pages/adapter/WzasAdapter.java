/*
 * Lists WzaPoiInfo records with the same row binding as a plain list, plus one footer row after
 * them whose look follows a load state. The item count is always one more than the record count,
 * the last position is typed as the footer, and onBindViewHolder picks record or footer binding by
 * holder class. Callers change the records with setDatas and the footer with setLoadState. Neither
 * setter refreshes the view, so a change shows only once rows are rebound, for example after a
 * notify call on the adapter. Binding the last record calls update() on the listener.
 */
package cn.org.calravex.rongchang.pages.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.base.utils.BaseUtil;
import cn.org.calravex.rongchang.base.utils.StringUtil;
import cn.org.calravex.rongchang.bean.WzaPoiInfo;

import com.bumptech.glide.Glide;

import java.util.List;

public class WzasAdapter extends RecyclerView.Adapter {

    Context mContext;
    /**
     * Replaced wholesale by setDatas and read on every bind and count, so it must not be null.
     */
    List<WzaPoiInfo> mNewsList;
    Listener mListener;
    private final int TYPE_ITEM = 1;  //普通布局
    private final int TYPE_FOOTER = 2;  //脚布局
    private int loadState = 2;       //1 正在加载, 2 加载完成, 3 加载到底


    /**
     * Public values for setLoadState; they match the numbers loadState holds, and any other value
     * leaves the footer views as they were.
     */
    public final int LOADING = 1;    //正在加载
    public final int LOADING_COMPLETE = 2;   //加载完成
    public final int LOADING_END = 3;    //加载到底


    public WzasAdapter(Context context, List<WzaPoiInfo> newsList, Listener listener) {
        mContext = context;
        mNewsList = newsList;
        mListener = listener;
    }

    /**
     * With 10 records the count is 11: positions 0 to 9 are items and 10 is the footer; an empty
     * list shows only the footer at position 0.
     */
    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为TYPE_FOOTER
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // Inflates with the parent's context, while images still load through mContext.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wza, parent, false);
            WzasAdapter.ViewHolder mViewHolder = new WzasAdapter.ViewHolder(view);
            return mViewHolder;
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer, parent, false);
            FootViewHolder mViewHolder = new FootViewHolder(view);
            return mViewHolder;
        }
        // Reached only for a view type other than the two, which getItemViewType never returns.
        return null;
    }

    /**
     * Only stores the state; the footer changes when it is next bound.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    /**
     * Swaps the list reference without copying or notifying, so the caller must notify afterwards
     * for the count and rows to match the new list.
     */
    public void setDatas(List<WzaPoiInfo> list) {
        this.mNewsList = list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Item holders only sit at positions below mNewsList.size(), so get(position) stays in
        // range; the footer holder never reads the list.
        if (holder instanceof ViewHolder) {
            final WzaPoiInfo wzaPoiInfo = mNewsList.get(position);
            ViewHolder mHolder = ((ViewHolder) holder);
            mHolder.tv_name.setText(StringUtil.formatStr(wzaPoiInfo.getWbmName()));
            mHolder.tv_description.setText("描述信息：" + StringUtil.formatStr(wzaPoiInfo.getMsxx()));
            mHolder.tv_floor.setText("所属楼层：" + StringUtil.formatStr(wzaPoiInfo.getSslc()));
            mHolder.tv_distance_xzqh.setText(BaseUtil.m2km((int) wzaPoiInfo.getDistance()) + "    " + StringUtil.formatStr(wzaPoiInfo.getXzmc()));

            // size() - 1 is the last record, not the footer, so update() fires each time the final
            // record binds.
            if (position == mNewsList.size() - 1) {
                if (mListener != null) mListener.update();
                Log.e("test", "最后一条了");
            }

            // tpmc holds image names separated by semicolons, and only the first is loaded. An
            // empty value clears the row's image.
            if (!TextUtils.isEmpty(wzaPoiInfo.getTpmc())) {
                String[] urls = wzaPoiInfo.getTpmc().split(";");
                String coverPath = "http://images.example:8011/imgserver/wza/300/" + urls[0];
                Glide.with(mContext).load(coverPath).into(mHolder.imageView);
            } else {
                Glide.with(mContext).clear(mHolder.imageView);
            }
            mHolder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onPoiItemClick(wzaPoiInfo, position);
                    }
                }
            });
        }else if (holder instanceof FootViewHolder) {
            FootViewHolder footHolder = (FootViewHolder) holder;
            // LOADING shows the progress bar and the text and hides the end marker. COMPLETE
            // hides all three, and END shows only the end marker.
            switch (loadState) {
                case LOADING:
                    // 正在加载
                    footHolder.pbLoading.setVisibility(View.VISIBLE);
                    footHolder.tvLoading.setVisibility(View.VISIBLE);
                    footHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_COMPLETE:
                    // 加载完成
                    Log.e("test", "加载完成");
                    footHolder.pbLoading.setVisibility(View.GONE);
                    footHolder.tvLoading.setVisibility(View.GONE);
                    footHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_END:
                    // 加载到底
                    Log.e("test", "加载到底");
                    footHolder.pbLoading.setVisibility(View.GONE);
                    footHolder.tvLoading.setVisibility(View.GONE);
                    footHolder.llEnd.setVisibility(View.VISIBLE);
                    break;
                // An unknown state changes nothing, so a recycled footer keeps whatever visibility
                // it had.
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, present even when the list is empty.
        return mNewsList.size()+1;
    }

    /**
     * 脚布局
     * 显示加载状态
     */
    private class FootViewHolder extends RecyclerView.ViewHolder {
        /**
         * Footer views: the progress bar and text show in the LOADING state and the end marker in
         * the LOADING_END state.
         */
        ProgressBar pbLoading;
        TextView tvLoading;
        LinearLayout llEnd;

        FootViewHolder(View view) {
            super(view);
            pbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);
            tvLoading = (TextView) view.findViewById(R.id.tv_loading);
            llEnd = (LinearLayout) view.findViewById(R.id.ll_end);
        }

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView tv_name;
        public TextView tv_distance_xzqh;
        public TextView tv_description;
        public TextView tv_floor;
        public ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_distance_xzqh = (TextView) view.findViewById(R.id.tv_distance_xzqh);
            tv_description = (TextView) view.findViewById(R.id.tv_description);
            tv_floor = (TextView) view.findViewById(R.id.tv_floor);
            imageView = (ImageView) view.findViewById(R.id.img_wza);
        }
    }

    /**
     * update() fires each time the last record binds; onPoiItemClick receives the record and its
     * bind-time position.
     */
    public interface Listener {

        public void update();

        void onPoiItemClick(WzaPoiInfo poiInfo, int position);
    }

}
