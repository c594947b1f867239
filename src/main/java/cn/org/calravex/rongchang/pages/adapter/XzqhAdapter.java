/*
 * Shows administrative-division beans as a single-choice list. Each row shows the bean's name, and
 * the row whose code matches the current selection gets a tinted background. A tap moves the
 * selection, redraws every row and reports the tapped bean to an optional Listener. The selection
 * starts at the first list entry and is held only by the adapter.
 */
package cn.org.calravex.rongchang.pages.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.base.utils.StringUtil;
import cn.org.calravex.rongchang.bean.TianJinxzqhBean;

import java.util.List;

public class XzqhAdapter extends RecyclerView.Adapter<XzqhAdapter.ViewHolder> {

    Context mContext;
    List<TianJinxzqhBean> mXzqhList;

    /**
     * Currently highlighted bean; rows are matched to it by code, not by identity, so a different
     * object with the same code also shows as selected.
     */
    private TianJinxzqhBean mSelectXzqh;

    Listener mListener;

    public XzqhAdapter(Context context, List<TianJinxzqhBean> xzqhList, Listener listener) {
        mContext = context;
        mXzqhList = xzqhList;
        mListener = listener;
        // The list must hold at least one entry, since get(0) throws on an empty list.
        mSelectXzqh = mXzqhList.get(0);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_xzqh, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final TianJinxzqhBean tianJinxzqhBean = mXzqhList.get(position);
        holder.tvTitle.setText(StringUtil.formatStr(tianJinxzqhBean.name));

        // Both colors are set on every bind because a recycled holder keeps the background from
        // its last bind.
        if (mSelectXzqh.code.equals(tianJinxzqhBean.code)) {
            holder.tvTitle.setBackgroundColor(0xfff3f9f9);
        } else {
            holder.tvTitle.setBackgroundColor(0xffffffff);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectXzqh = tianJinxzqhBean;
                // Rebinding all rows clears the old highlight as well as drawing the new one,
                // before the listener is told.
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onItemClick(tianJinxzqhBean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mXzqhList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            tvTitle = view.findViewById(R.id.tv_xzqh_name);
        }
    }

    public interface Listener {
        void onItemClick(TianJinxzqhBean xzqhBean, int position);
    }
}
