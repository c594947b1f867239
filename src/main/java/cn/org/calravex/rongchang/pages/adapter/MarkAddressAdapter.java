/*
 * Lists WzaHisPoiInfoItem records, one row each. A row shows a picture built from the item's
 * picture name, the name fields and labelled description, floor and venue lines. The adapter
 * serves as the click handler for every row. It reads the row position from the view tag, speaks
 * the item's name through TtsManager and then tells the optional OnItemClickListener.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.network.response.WzaHisPoiInfoItem;

import com.bumptech.glide.Glide;

import java.util.List;

public class MarkAddressAdapter extends RecyclerView.Adapter<MarkAddressAdapter.MarkAddressViewHolder> implements View.OnClickListener {

    /**
     * Used as given, not copied, so changes to the caller's list show up in getItemCount and
     * onClick.
     */
    private List<WzaHisPoiInfoItem> mList = null;
    private Context mContext;

    public MarkAddressAdapter(Context context, List<WzaHisPoiInfoItem> mList) {
        this.mList = mList;
        mContext = context;
    }

    public class MarkAddressViewHolder extends RecyclerView.ViewHolder {
        TextView tv_wbm, tv_xzmc, tv_msxx, tv_sslc, tv_glname;
        ImageView iv;
        LinearLayout main;

        public MarkAddressViewHolder(View itemView) {
            super(itemView);
            main = itemView.findViewById(R.id.item_error_main);
            iv = itemView.findViewById(R.id.item_error_iv);
            tv_wbm = itemView.findViewById(R.id.item_error_wbmname);
            tv_xzmc = itemView.findViewById(R.id.item_error_xzmc);
            tv_msxx = itemView.findViewById(R.id.item_error_msxx);
            tv_sslc = itemView.findViewById(R.id.item_error_sslc);
            tv_glname = itemView.findViewById(R.id.item_error_glname);
        }
    }

    @Override
    public MarkAddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_error, parent, false);
        return new MarkAddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MarkAddressViewHolder holder, int position) {
        WzaHisPoiInfoItem hisPoiInfoItem = mList.get(position);
        Log.e("test", hisPoiInfoItem.toString());
        // When the picture name is empty nothing is loaded, and the ImageView keeps whatever it
        // last showed.
        if(!TextUtils.isEmpty(hisPoiInfoItem.getTpmc())) {
            // The picture field can hold several names separated by ';', and only the first is
            // used; for "a.jpg;b.jpg" the URL ends in "a.jpg".
            if (hisPoiInfoItem.getTpmc().indexOf(";") == -1) {
                Log.e("test", hisPoiInfoItem.getTpmc());
                String url = "http://images.example:8011/imgserver/wza/300/" + hisPoiInfoItem.getTpmc();
                Glide.with(mContext).load(url).into(holder.iv);
            }else {
                String url = "http://images.example:8011/imgserver/wza/300/" + hisPoiInfoItem.getTpmc().split(";")[0];
                Glide.with(mContext).load(url).into(holder.iv);
            }
        }
        holder.tv_wbm.setText(hisPoiInfoItem.getWbmName());
        holder.tv_xzmc.setText(hisPoiInfoItem.getXzmc());
        holder.tv_msxx.setText("描述信息：" + hisPoiInfoItem.getMsxx());
        holder.tv_sslc.setText("所属楼层：" + hisPoiInfoItem.getSslc());
        holder.tv_glname.setText("场馆名称：" + hisPoiInfoItem.getGlName());
        // The position is stored in the tag because one shared onClick serves all rows and needs
        // it to find the item; onClick casts the tag back to int.
        holder.main.setTag(position);
        holder.main.setOnClickListener(this);
    }

    /**
     * Optional; while it is null, a click only speaks the item's name.
     */
    private OnItemClickListener onItemClickListener;
    @Override
    public void onClick(View v) {
        // Only the row container is bound to this listener, and its id is checked before the tag
        // is read.
        if (v.getId() == R.id.item_error_main) {
            // The tag holds the position from the last bind, so it can point past the end if the
            // list shrinks without a rebind.
            int position = (int) v.getTag();
            TtsManager.getInstance().speakYuyin(mList.get(position).getWbmName());
            if (onItemClickListener != null) {
                onItemClickListener.onItem(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItem(int position);
    }
}
