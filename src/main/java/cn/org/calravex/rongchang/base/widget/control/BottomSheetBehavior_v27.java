/*
 * Places a CoordinatorLayout child at one of three tops that are worked out again on each layout,
 * and moves it between them by ViewDragHelper drags or by nested scrolls from views inside it.
 * During a gesture the top changes directly. On release or when the scroll stops, a target state
 * is chosen from the direction or the position, and settle() animates the sheet there frame by
 * frame. setStateInternal is the only place that changes the reported state and fires
 * onStateChanged, while dispatchSlide reports the position as an offset. Call setState only with
 * resting states; before the first layout the state is stored and that layout applies it.
 */
package cn.org.calravex.rongchang.base.widget.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.WeakReference;

/**
 * The app's bottom sheet: a child of a CoordinatorLayout (app:layout_behavior names this class)
 * that rests collapsed with its top third of the parent showing, or expanded to its full height, or
 * (when hideable) hidden below the parent. It is dragged by its own area, and the lists that
 * {@link BottomSheetBehaviorRecyclerManager} registers move it through nested scrolling: up until
 * it is expanded, then the list scrolls; down once the list is back at its top.
 */
public class BottomSheetBehavior_v27<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
    }

    private boolean hideable;
    /**
     * Holds DRAGGING or SETTLING only while the sheet is between resting tops.
     */
    private int state = STATE_COLLAPSED;
    private int parentHeight;
    private int expandedTop;
    /**
     * With a 1800 px parent and a 1200 px sheet, expandedTop is 600 and collapsedTop is 1200.
     */
    private int collapsedTop;
    private ViewDragHelper dragHelper;
    private WeakReference<V> sheetRef;
    private BottomSheetCallback callback;
    private BottomSheetBehaviorRecyclerManager recyclerManager;
    /** The touch started outside the sheet or on one of its lists: the drag helper keeps out. */
    private boolean ignoreTouch;
    /**
     * The dy of the latest nested pre-scroll; it picks the direction to settle in when the scroll
     * stops.
     */
    private int lastNestedDy;

    public BottomSheetBehavior_v27() {
    }

    /**
     * The constructor that CoordinatorLayout uses when a layout attribute names this behaviour.
     */
    public BottomSheetBehavior_v27(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior_v27<V> from(V view) {
        // Returns null if the view's CoordinatorLayout params carry no behaviour.
        return (BottomSheetBehavior_v27<V>) ((CoordinatorLayout.LayoutParams) view.getLayoutParams()).getBehavior();
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        this.callback = callback;
    }

    public int getState() {
        return state;
    }

    /** Moves the sheet to STATE_COLLAPSED, STATE_EXPANDED or (when hideable) STATE_HIDDEN. */
    public void setState(int state) {
        // Asking for the current state, or for HIDDEN while the sheet isn't hideable, does
        // nothing.
        if (state == this.state || (state == STATE_HIDDEN && !hideable)) {
            return;
        }
        V sheet = sheetRef == null ? null : sheetRef.get();
        if (sheet == null) {
            // Not laid out yet: the first layout puts it there.
            this.state = state;
            return;
        }
        settle(sheet, state);
    }

    void setRecyclerManager(BottomSheetBehaviorRecyclerManager recyclerManager) {
        this.recyclerManager = recyclerManager;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        // The parent's layout puts the child back at its laid-out spot, so the top from before
        // that call is kept to hold a drag in place.
        int savedTop = child.getTop();
        parent.onLayoutChild(child, layoutDirection);
        parentHeight = parent.getHeight();
        expandedTop = Math.max(0, parentHeight - child.getHeight());
        // For a sheet shorter than a third of the parent, e.g. 500 px in 1800, both tops are 1300,
        // so collapsed and expanded look the same.
        collapsedTop = Math.max(expandedTop, parentHeight - parentHeight / 3);
        // A layout during a gesture or an animation keeps the sheet where it was; otherwise it
        // snaps to the state's top.
        int top = (state == STATE_DRAGGING || state == STATE_SETTLING) ? savedTop : topOf(state);
        ViewCompat.offsetTopAndBottom(child, top - child.getTop());
        if (dragHelper == null) {
            dragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        // Renewed on each layout; it is held weakly so the behaviour doesn't keep a detached view
        // alive.
        sheetRef = new WeakReference<>(child);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        if (!child.isShown() || dragHelper == null) {
            return false;
        }
        // The choice is made once per gesture, on ACTION_DOWN; the later events of that gesture
        // reuse it.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            ignoreTouch = !parent.isPointInChildBounds(child, x, y)
                    || (recyclerManager != null && recyclerManager.isOnControl(x, y));
        }
        return !ignoreTouch && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        // Returning true for the sheet's own touches keeps the rest of the gesture coming to this
        // behaviour.
        if (!child.isShown() || dragHelper == null || ignoreTouch) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View directTargetChild,
                                       @NonNull View target, int axes, int type) {
        // Cleared so that the previous scroll's direction can't decide how this one settles.
        lastNestedDy = 0;
        // Only vertical scrolls from views inside this sheet are taken.
        return directTargetChild == child && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        // Flings (non-touch scrolls) never move the sheet; it moves only while a finger is down.
        if (type != ViewCompat.TYPE_TOUCH) {
            return;
        }
        int top = child.getTop();
        // With top 1000 and expandedTop 600, dy 500 consumes 400 and leaves 100 for the list.
        if (dy > 0 && top > expandedTop) {
            // Finger going up: the sheet rises first, the list scrolls once it is expanded.
            consumed[1] = Math.min(dy, top - expandedTop);
        } else if (dy < 0 && !target.canScrollVertically(-1)) {
            // Finger going down with the list at its top: the sheet follows.
            int lowest = hideable ? parentHeight : collapsedTop;
            // Both values are negative, so max takes the smaller step: top 1150, lowest 1200 and
            // dy -80 consume -50.
            consumed[1] = Math.max(dy, top - lowest);
        }
        if (consumed[1] != 0) {
            // A positive consumed dy moves the sheet up, hence the minus sign.
            ViewCompat.offsetTopAndBottom(child, -consumed[1]);
            // Reaching expandedTop reports EXPANDED at once, so onStopNestedScroll then leaves it
            // alone.
            setStateInternal(child.getTop() == expandedTop ? STATE_EXPANDED : STATE_DRAGGING);
            dispatchSlide(child);
        }
        // Recorded even when nothing was consumed.
        lastNestedDy = dy;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View target, int type) {
        // Only a sheet that nested scrolling left mid-way needs to be settled.
        if (state != STATE_DRAGGING) {
            return;
        }
        int next;
        if (lastNestedDy > 0) {
            next = STATE_EXPANDED;
        } else if (lastNestedDy < 0) {
            // A downward scroll hides the sheet only when it already sits below the collapsed top;
            // otherwise it collapses.
            next = hideable && child.getTop() > collapsedTop ? STATE_HIDDEN : STATE_COLLAPSED;
        } else {
            // A final dy of 0 falls back to the nearest resting state.
            next = nearest(child.getTop());
        }
        settle(child, next);
    }

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the laid-out sheet can be captured.
            return sheetRef != null && sheetRef.get() == child;
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            // Only the start of a drag is reported here; settle reports the end state.
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                setStateInternal(STATE_DRAGGING);
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            dispatchSlide(changedView);
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int target;
            // A negative velocity means an upward fling.
            if (yvel < 0) {
                target = STATE_EXPANDED;
            } else if (yvel > 0) {
                target = hideable && releasedChild.getTop() > collapsedTop ? STATE_HIDDEN : STATE_COLLAPSED;
            } else {
                target = nearest(releasedChild.getTop());
            }
            settle(releasedChild, target);
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // Keeps the top between expandedTop and the lowest resting top, so a drag can't pass
            // either end.
            return Math.max(expandedTop, Math.min(top, hideable ? parentHeight : collapsedTop));
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Keeps the current left, so the sheet never moves sideways.
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // When this is 0 (a short sheet that isn't hideable), ViewDragHelper doesn't start
            // vertical drags.
            return (hideable ? parentHeight : collapsedTop) - expandedTop;
        }
    };

    /**
     * Every state other than EXPANDED and HIDDEN, including DRAGGING and SETTLING, maps to
     * collapsedTop.
     */
    private int topOf(int state) {
        if (state == STATE_EXPANDED) {
            return expandedTop;
        }
        return state == STATE_HIDDEN ? parentHeight : collapsedTop;
    }

    private int nearest(int top) {
        // With collapsedTop 1200 and parentHeight 1800, any top below 1500 hides the sheet.
        if (hideable && top > (collapsedTop + parentHeight) / 2) {
            return STATE_HIDDEN;
        }
        // With expandedTop 600, a top of 850 is 250 away from it and 350 from collapsed, so it
        // expands; a tie collapses.
        return top - expandedTop < collapsedTop - top ? STATE_EXPANDED : STATE_COLLAPSED;
    }

    /** Slides the sheet to the state's position, then reports the state. */
    private void settle(View sheet, int target) {
        // smoothSlideViewTo returns false when the sheet already sits at the target, and then the
        // state is set at once.
        if (dragHelper != null && dragHelper.smoothSlideViewTo(sheet, sheet.getLeft(), topOf(target))) {
            setStateInternal(STATE_SETTLING);
            // Each frame moves the sheet one step and posts itself again until the helper reports
            // the slide is over.
            ViewCompat.postOnAnimation(sheet, new Runnable() {
                @Override
                public void run() {
                    if (dragHelper.continueSettling(true)) {
                        ViewCompat.postOnAnimation(sheet, this);
                    } else {
                        // The target state is reported only after the sheet has arrived.
                        setStateInternal(target);
                    }
                }
            });
        } else {
            setStateInternal(target);
        }
    }

    private void setStateInternal(int state) {
        // Repeating a state fires no callback.
        if (this.state == state) {
            return;
        }
        this.state = state;
        V sheet = sheetRef == null ? null : sheetRef.get();
        // No callback fires before the first layout, although the state still changes.
        if (sheet != null && callback != null) {
            callback.onStateChanged(sheet, state);
        }
    }

    /** 1 expanded, 0 collapsed, below 0 on the way to hidden. */
    private void dispatchSlide(View sheet) {
        if (callback == null) {
            return;
        }
        int top = sheet.getTop();
        // With expandedTop 600 and collapsedTop 1200, a top of 900 gives 0.5; with parentHeight
        // 1800, a top of 1500 gives -0.5. Math.max keeps the divisor at least 1 when the two tops
        // match.
        float offset = top <= collapsedTop
                ? (float) (collapsedTop - top) / Math.max(1, collapsedTop - expandedTop)
                : (float) (collapsedTop - top) / Math.max(1, parentHeight - collapsedTop);
        callback.onSlide(sheet, offset);
    }
}
