/*
 * Lists WzaPoiInfo records in rows showing name, description, floor, distance with a region name,
 * and a cover image. Binding the last row calls the listener's update(), so the owner learns the
 * end of the list was reached. A row click passes the record and its position back.
 */
package cn.org.calravex.rongchang.pages.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.base.utils.BaseUtil;
import cn.org.calravex.rongchang.base.utils.StringUtil;
import cn.org.calravex.rongchang.bean.WzaPoiInfo;

import com.bumptech.glide.Glide;

import java.util.List;

public class WzaAdapter extends RecyclerView.Adapter {

    Context mContext;
    List<WzaPoiInfo> mNewsList;
    Listener mListener;

    public WzaAdapter(Context context, List<WzaPoiInfo> newsList, Listener listener) {
        mContext = context;
        mNewsList = newsList;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("test", "onCreateViewHolder");
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_wza, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final WzaPoiInfo wzaPoiInfo = mNewsList.get(position);
        ViewHolder mHolder = ((ViewHolder) holder);
        // Each text field goes through StringUtil.formatStr before display.
        mHolder.tv_name.setText(StringUtil.formatStr(wzaPoiInfo.getWbmName()));
        mHolder.tv_description.setText("描述信息：" + StringUtil.formatStr(wzaPoiInfo.getMsxx()));
        mHolder.tv_floor.setText("所属楼层：" + StringUtil.formatStr(wzaPoiInfo.getSslc()));
        // Distance is cast to whole meters before m2km, so any fraction is dropped; four spaces
        // separate it from the region name.
        mHolder.tv_distance_xzqh.setText(BaseUtil.m2km((int) wzaPoiInfo.getDistance()) +"    "+ StringUtil.formatStr(wzaPoiInfo.getXzmc()));

        // The check runs on every bind, so rebinding or scrolling back to the last row calls
        // update() again, and the owner must cope with repeated calls. With an empty list no row
        // binds and update() is never called.
        if (position == mNewsList.size() - 1) {
            if (mListener != null) mListener.update();
            Log.e("test", "最后一条了");
        }

        // With no image names, nothing is loaded, and any previous image is cleared.
        if (!TextUtils.isEmpty(wzaPoiInfo.getTpmc())) {
            // Only the text before the first semicolon is used: "a.jpg;b.jpg" loads a.jpg.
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
    }

    @Override
    public int getItemCount() {
        return mNewsList.size();
    }

    /**
     * Caches the row's views once per inflated layout so binding skips findViewById.
     */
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
     * update() fires whenever the last row is bound; onPoiItemClick gets the record and its
     * bind-time position.
     */
    public interface Listener {

        public void update();

        void onPoiItemClick(WzaPoiInfo poiInfo, int position);
    }
}
