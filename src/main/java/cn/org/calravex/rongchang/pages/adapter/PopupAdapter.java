/*
 * Feeds a drop-down with one row per WzaCateInfo name and one closing row for "other", reusing row
 * views when the list offers them.
 */
package cn.org.calravex.rongchang.pages.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.bean.WzaCateInfo;

import java.util.List;

/**
 * The facility categories of the add-facility form's drop-down, one name a row, then one more row
 * "其他" (other) at position list.size().
 */
public class PopupAdapter extends BaseAdapter {

    private static final String OTHER = "其他";

    private final Context mContext;
    private final List<WzaCateInfo> mList;

    public PopupAdapter(Context context, List<WzaCateInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // Example: 3 categories give 4 rows, with positions 0 to 2 for the categories and position
        // 3 for "其他".
        return mList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The extra row has no WzaCateInfo behind it, so getItem returns null there; callers must
        // check for null before reading it.
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs item_popup's root to be a TextView. A recycled view is just given new
        // text.
        TextView view = convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_popup, parent, false);
        view.setText(position < mList.size() ? mList.get(position).getName() : OTHER);
        return view;
    }
}
