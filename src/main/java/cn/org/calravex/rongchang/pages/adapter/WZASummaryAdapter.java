/*
 * Turns each WZASummary into a small text chip for a flow layout driven by FlowAdapter, showing
 * the item's getWbmName value.
 */
package cn.org.calravex.rongchang.pages.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.bean.WZASummary;

import com.example.library.FlowAdapter;

import java.util.List;

public class WZASummaryAdapter extends FlowAdapter<WZASummary> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public WZASummaryAdapter(Context context, List<WZASummary> wzaSummaries) {
        super(wzaSummaries);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position) {
        WZASummary wzaSummary = getItem(position);
        // A new view is inflated on every call, with no caching and no parent, so repeated calls
        // for the same position build separate views.
        View view = mLayoutInflater.inflate(R.layout.item_wza_summary, null);
        TextView tvSummary = (TextView) view.findViewById(R.id.tv_wza_summary);
        tvSummary.setText(wzaSummary.getWbmName());
        return view;
    }
}
