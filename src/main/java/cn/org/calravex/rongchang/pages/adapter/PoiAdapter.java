/*
 * Binds a list of search results, each wrapping either a Baidu PoiInfo or a WzaPoiInfo, to rows
 * inflated from item_search_poi. onBindViewHolder prefers the Baidu record when it is set, fills
 * the name, address and icon, and puts the straight-line distance from the application's current
 * location into the go view. A row click speaks a name through TtsManager and hands the record to
 * the matching Listener overload. The go view on a Baidu row opens RoutePlanDemo with that POI as
 * "end_poi". The list is kept by reference, so the item count follows whatever the caller's list
 * holds.
 */
package cn.org.calravex.rongchang.pages.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.utils.BaseUtil;
import cn.org.calravex.rongchang.base.utils.StringUtil;
import cn.org.calravex.rongchang.bean.SearchPoiInfo;
import cn.org.calravex.rongchang.bean.WzaPoiInfo;
import cn.org.calravex.rongchang.pages.activity.RoutePlanDemo;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.List;

public class PoiAdapter extends RecyclerView.Adapter<PoiAdapter.ViewHolder> {

    Context mContext;
    /**
     * One callback per record type, so the adapter can pass back whichever record a row was bound
     * from.
     */
    public interface Listener {
        void onPoiItemClick(PoiInfo hisInfo, int position);
        void onPoiItemClick(WzaPoiInfo hisInfo, int position);
    }

    List<SearchPoiInfo> mPoiInfoList;
    Listener mListener;
    /**
     * Only the Baidu branch reads this flag, to show or hide the go view.
     */
    boolean isShowGoView;
    public PoiAdapter(Context context, List<SearchPoiInfo> poiInfoList, Listener listener, boolean isShowGoView) {
        this.mContext = context;
        this.mPoiInfoList = poiInfoList;
        this.mListener = listener;
        this.isShowGoView = isShowGoView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attach lets RecyclerView add the row itself while still applying the
        // parent's layout params.
        View constructionView = LayoutInflater.from(mContext).inflate(R.layout.item_search_poi, parent, false);
        ViewHolder viewHolder = new ViewHolder(constructionView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SearchPoiInfo searchPoiInfo = mPoiInfoList.get(position);
        PoiInfo poiInfo = searchPoiInfo.poiInfo;
        WzaPoiInfo wzaPoiInfo = searchPoiInfo.wzaPoiInfo;
        // A result with a Baidu record is shown as one even if it also carries a WzaPoiInfo.
        if(poiInfo != null) {
            holder.imgView.setImageResource(R.mipmap.ic_loc);
            holder.tvPoiName.setText(poiInfo.getName());
            holder.tvPoiAddr.setText(poiInfo.getAddress());
            // Baidu results have no area line, so the view is hidden in case this row was recycled
            // from a Wza result.
            holder.tvPoiArea.setVisibility(View.GONE);
            holder.viewGO.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, RoutePlanDemo.class);
                    intent.putExtra("end_poi", poiInfo);
                    mContext.startActivity(intent);
                }
            });
            // The click listener is set before this check, so a hidden go view still carries it.
            if(isShowGoView) {
                 holder.viewGO.setVisibility(View.VISIBLE);
            } else {
                holder.viewGO.setVisibility(View.GONE);
            }
            double lantitude = TianjinAccessibilityApplication.getInstance().getLatitude();
            double longtitude = TianjinAccessibilityApplication.getInstance().getLongitude();
            LatLng start = new LatLng(lantitude, longtitude);
            // DistanceUtil returns metres; the cast to int truncates, so 1234.7 becomes 1234
            // before BaseUtil.m2km formats it.
            double distance = DistanceUtil.getDistance(start, poiInfo.getLocation());
            // The go view's text is overwritten with the distance, so the view acts as both the
            // distance label and the route button.
            holder.viewGO.setText(BaseUtil.m2km((int) distance));
        } else if(wzaPoiInfo != null) {
            holder.tvPoiName.setText(wzaPoiInfo.getWbmName());
            holder.tvPoiAddr.setText(StringUtil.formatStr(wzaPoiInfo.getGlAddress()));
            holder.imgView.setImageResource(R.mipmap.ic_wza);
            // The area line is shown only when getXzqh is non-empty, and then it displays getXzmc.
            if(!TextUtils.isEmpty(wzaPoiInfo.getXzqh())) {
                holder.tvPoiArea.setVisibility(View.VISIBLE);
                holder.tvPoiArea.setText(wzaPoiInfo.getXzmc());
            } else {
                holder.tvPoiArea.setVisibility(View.GONE);
            }
            double lantitude = TianjinAccessibilityApplication.getInstance().getLatitude();
            double longtitude = TianjinAccessibilityApplication.getInstance().getLongitude();
            LatLng start = new LatLng(lantitude, longtitude);
            double distance = DistanceUtil.getDistance(start, new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon()));
            holder.viewGO.setText(BaseUtil.m2km((int) distance));
            // The listener is cleared because a recycled row may still hold the route-planning
            // listener from a Baidu result.
            holder.viewGO.setOnClickListener(null);

        }

        // The handler checks both records separately, so an entry holding both speaks twice and
        // fires both callbacks. The position is the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null) {
                    if (poiInfo != null) {
                        TtsManager.getInstance().speakYuyin(poiInfo.getName());
                        mListener.onPoiItemClick(poiInfo, position);
                    }
                    if (wzaPoiInfo != null) {
                        TtsManager.getInstance().speakYuyin(wzaPoiInfo.getGlName());
                        mListener.onPoiItemClick(wzaPoiInfo, position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read from the list on every call, so the caller's later changes show up
        // once it notifies the adapter.
        return mPoiInfoList.size();
    }


    /**
     * Looks up each child view once per inflated row, so binding does no findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView imgView;
        public TextView tvPoiName, tvPoiAddr, tvPoiArea;
        public TextView viewGO;
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imgView = itemView.findViewById(R.id.img);
            tvPoiName = itemView.findViewById(R.id.tv_poi_name);
            tvPoiAddr = itemView.findViewById(R.id.tv_poi_addr);
            tvPoiArea = itemView.findViewById(R.id.tv_poi_are);
            viewGO = itemView.findViewById(R.id.view_go);
        }
    }
}
