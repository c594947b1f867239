package cn.org.calravex.rongchang.pages.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.org.calravex.rongchang.base.utils.BaseUtil;

import com.baidu.mapapi.search.core.RouteLine;

import java.util.List;

/**
 * Rows of RoutePlanDemo's route choice dialog: one row per route line, with its number, its
 * duration and its length.
 */
public class RouteLineAdapter extends BaseAdapter {

    /**
     * The kind of route the dialog lists. RoutePlanDemo passes DRIVING_ROUTE, also for biking
     * results; every row reads the same whatever the kind.
     */
    public enum Type {
        DRIVING_ROUTE
    }

    private final LayoutInflater mInflater;
    private final List<? extends RouteLine> mRouteLines;

    public RouteLineAdapter(Context context, List<? extends RouteLine> routeLines, Type type) {
        mInflater = LayoutInflater.from(context);
        mRouteLines = routeLines;
    }

    @Override
    public int getCount() {
        return mRouteLines.size();
    }

    @Override
    public Object getItem(int position) {
        return mRouteLines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        RouteLine line = mRouteLines.get(position);
        int minutes = (line.getDuration() + 59) / 60;
        String duration = minutes >= 60 ? minutes / 60 + "小时" + minutes % 60 + "分钟" : minutes + "分钟";
        ((TextView) view.findViewById(android.R.id.text1)).setText("路线" + (position + 1));
        ((TextView) view.findViewById(android.R.id.text2)).setText(duration + " · " + BaseUtil.m2km(line.getDistance()));
        return view;
    }
}
