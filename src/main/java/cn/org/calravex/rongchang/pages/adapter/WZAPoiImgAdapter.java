/*
 * Shows one image per image name in the list, each loaded with Glide from a fixed server path plus
 * the name. Tapping an image passes its name and position to the listener.
 */
package cn.org.calravex.rongchang.pages.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class WZAPoiImgAdapter extends RecyclerView.Adapter<WZAPoiImgAdapter.ViewHolder> {

    Context mContext;
    /**
     * Image names, not full URLs; the server path is prepended at bind time.
     */
    List<String> mImgUrlList;
    Listener mListener;

    public WZAPoiImgAdapter(Context context, List<String> imgUrlList, Listener listener) {
        mContext = context;
        mImgUrlList = imgUrlList;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.img_wza_poi, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final String imgUrl = mImgUrlList.get(position);
        // A null or empty name loads nothing, so the ImageView is cleared of any earlier image.
        if (!TextUtils.isEmpty(imgUrl)) {
            // The name is appended unchanged, so "a.jpg" becomes the base path followed by
            // "a.jpg", and a name that holds extra path parts passes through as is.
            String coverPath = "http://images.example:8011/imgserver/wza/300/" + imgUrl;
            Glide.with(mContext).load(coverPath).into(holder.imageView);
        } else {
            Glide.with(mContext).clear(holder.imageView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The name and position are those captured at bind time, and an empty name is
                    // still passed on click.
                    mListener.onPoiItemClick(imgUrl, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImgUrlList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView imageView;
        public ViewHolder (View view) {
            super(view);
            itemView = view;
            imageView = (ImageView) view.findViewById(R.id.img_wza_poi);
        }
    }

    /**
     * Callback for image taps; poiInfo receives the image name, not a POI object.
     */
    public interface Listener {
        void onPoiItemClick(String poiInfo, int position);
    }

}
