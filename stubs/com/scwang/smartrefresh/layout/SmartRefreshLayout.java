// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry here serves.
// A layout that holds one content view (its one XML child, e.g. a RecyclerView). Pulling the
// content down while it is at its top calls the refresh listener; pulling it up while it is at
// its bottom calls the load-more listener (if load-more is enabled). The content is dragged at
// half the finger's speed; it has to move 60dp to trigger. A spinner then shows in the 60dp gap
// until finishRefresh() or finishLoadMore(); a shorter pull springs back.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0;
    private static final int PULLING_DOWN = 1;
    private static final int PULLING_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    /** Pull distance that triggers, and the gap kept open while refreshing or loading (px). */
    private final int indicatorHeight;
    private final int touchSlop;
    private final ProgressBar header;
    private final ProgressBar footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private int state = IDLE;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorHeight = Math.round(60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new ProgressBar(context);
        footer = new ProgressBar(context);
        header.setVisibility(INVISIBLE);
        footer.setVisibility(INVISIBLE);
        addView(header);
        addView(footer);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public void finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            setOffset(0);
        }
    }

    @Override
    public void finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
            setOffset(0);
        }
    }

    /** The content view: the child that is not one of the two spinners. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = content();
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width += content.getMeasuredWidth();
            height += content.getMeasuredHeight();
        }
        width = resolveSize(width, widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
        int spinnerWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int spinnerHeight = MeasureSpec.makeMeasureSpec(indicatorHeight, MeasureSpec.AT_MOST);
        header.measure(spinnerWidth, spinnerHeight);
        footer.measure(spinnerWidth, spinnerHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = content();
        if (content != null) {
            content.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + content.getMeasuredWidth(), getPaddingTop() + content.getMeasuredHeight());
        }
        // The spinners sit just outside the top and bottom edges and move in with the content.
        int x = (r - l - header.getMeasuredWidth()) / 2;
        int y = (indicatorHeight - header.getMeasuredHeight()) / 2;
        header.layout(x, y - indicatorHeight, x + header.getMeasuredWidth(), y - indicatorHeight + header.getMeasuredHeight());
        footer.layout(x, b - t + y, x + footer.getMeasuredWidth(), b - t + y + footer.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return startPull(ev.getY());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only reached when the content did not take the touch.
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                startPull(ev.getY());
                float dy = (ev.getY() - downY) / 2;
                if (state == PULLING_DOWN) {
                    setOffset(Math.max(0, dy));
                } else if (state == PULLING_UP) {
                    setOffset(Math.min(0, dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
        }
        return true;
    }

    /** Starts a pull when the finger has moved past the slop towards an edge the content is at. */
    private boolean startPull(float y) {
        if (state != IDLE) {
            return state == PULLING_DOWN || state == PULLING_UP;
        }
        View content = content();
        float dy = y - downY;
        if (dy > touchSlop && refreshListener != null && content != null && !content.canScrollVertically(-1)) {
            state = PULLING_DOWN;
        } else if (dy < -touchSlop && enableLoadMore && loadMoreListener != null && content != null
                && !content.canScrollVertically(1)) {
            state = PULLING_UP;
        } else {
            return false;
        }
        downY = y;
        return true;
    }

    private void release() {
        View content = content();
        float offset = content == null ? 0 : content.getTranslationY();
        if (state == PULLING_DOWN && offset >= indicatorHeight) {
            state = REFRESHING;
            setOffset(indicatorHeight);
            refreshListener.onRefresh(this);
        } else if (state == PULLING_UP && -offset >= indicatorHeight) {
            state = LOADING;
            setOffset(-indicatorHeight);
            loadMoreListener.onLoadMore(this);
        } else if (state == PULLING_DOWN || state == PULLING_UP) {
            state = IDLE;
            setOffset(0);
        }
    }

    private void setOffset(float y) {
        View content = content();
        if (content != null) {
            content.setTranslationY(y);
        }
        header.setTranslationY(y);
        footer.setTranslationY(y);
        header.setVisibility(y > 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(y < 0 ? VISIBLE : INVISIBLE);
    }
}
