package cn.org.calravex.rongchang.base.widget.control;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the lists inside a bottom sheet scroll without fighting the sheet: a touch that starts on a
 * registered list is left to the list, whose nested scrolling then moves the sheet
 * (BottomSheetBehavior_v27 takes the scroll until the sheet is expanded, and gives it back to the
 * sheet when the list is at its top). Register the lists with addControl, then call create().
 */
public class BottomSheetBehaviorRecyclerManager {

    private final CoordinatorLayout coordinatorLayout;
    private final BottomSheetBehavior_v27<View> behavior;
    private final List<RecyclerView> controls = new ArrayList<>();

    /** The sheet view is the behaviour's own child; the behaviour already knows it. */
    public BottomSheetBehaviorRecyclerManager(CoordinatorLayout coordinatorLayout, BottomSheetBehavior_v27<View> behavior, View bottomSheet) {
        this.coordinatorLayout = coordinatorLayout;
        this.behavior = behavior;
    }

    public void addControl(RecyclerView recyclerView) {
        if (!controls.contains(recyclerView)) {
            controls.add(recyclerView);
        }
    }

    public void create() {
        for (RecyclerView recyclerView : controls) {
            recyclerView.setNestedScrollingEnabled(true);
        }
        behavior.setRecyclerManager(this);
    }

    /** Whether the point (in the coordinator's coordinates) is on a shown registered list. */
    boolean isOnControl(int x, int y) {
        for (RecyclerView recyclerView : controls) {
            if (recyclerView.isShown() && coordinatorLayout.isPointInChildBounds(recyclerView, x, y)) {
                return true;
            }
        }
        return false;
    }
}
