package cn.org.calravex.rongchang.pages;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Reads and taps the rows of a list through its adapter, laid out or not. */
final class ListRows {

    private ListRows() {
    }

    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The text of the view textId in each row that has one. */
    static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            TextView text = row(list, i).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    static void tap(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** "81米" or "1.2公里" in metres. */
    static double metres(String distance) {
        return distance.endsWith("公里") ? Double.parseDouble(distance.replace("公里", "")) * 1000
                : Double.parseDouble(distance.replace("米", ""));
    }
}
