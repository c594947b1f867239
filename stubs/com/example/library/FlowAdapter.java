// Stand-in for AutoFlowLayout's adapter (com.example.library, which no registry here serves):
// holds the items and makes one view per item for AutoFlowLayout.
package com.example.library;

import android.view.View;

import java.util.List;

public abstract class FlowAdapter<T> {
    private final List<T> items;

    public FlowAdapter(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /** The view for one item; a null view is left out of the layout. */
    public abstract View getView(int position);
}
