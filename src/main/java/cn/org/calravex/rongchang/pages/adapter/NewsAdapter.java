/*
 * Binds a list of NewsInfo to RecyclerView rows and reports row taps to a Listener.
 * onCreateViewHolder inflates item_news and keeps its title and image views in a ViewHolder.
 * onBindViewHolder fills them from the item at that position and installs a click handler for that
 * item.
 */
package cn.org.calravex.rongchang.pages.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.base.utils.StringUtil;
import cn.org.calravex.rongchang.bean.NewsInfo;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Shows news items: the title and, when the item has one, its first image; a tap hands the item to
 * the listener.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    Context mContext;
    /**
     * This is the caller's list itself, not a copy. After changing it, the caller must notify the
     * adapter so that getItemCount and the rows agree.
     */
    ArrayList<NewsInfo> mNewsList;
    Listener mListener;

    public NewsAdapter(Context context, ArrayList<NewsInfo> newsList, Listener listener) {
        mContext = context;
        mNewsList = newsList;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_news, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final NewsInfo newsInfo = mNewsList.get(position);
        holder.tvTitle.setText(StringUtil.formatStr(newsInfo.getTitle()));
        // Visibility is set in both branches because a recycled holder may still carry the state
        // of the item it showed before.
        if (TextUtils.isEmpty(newsInfo.getFirstImage())) {
            holder.ivImage.setVisibility(View.GONE);
        } else {
            holder.ivImage.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(newsInfo.getFirstImage()).into(holder.ivImage);
        }

        // Set again on every bind so a tap reports the item now in this row, not the one the
        // recycled view held earlier. A null listener makes taps do nothing.
        holder.itemView.setOnClickListener((view) -> {
            if (mListener != null) {
                mListener.onNewsItemClick(newsInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNewsList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public ImageView ivImage;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_news_title);
            ivImage = view.findViewById(R.id.iv_news_image);
        }
    }

    public interface Listener {
        void onNewsItemClick(NewsInfo newsInfo);
    }
}
