package cn.org.calravex.rongchang.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A content view (T) between a header and a footer. Pulling the content down while it shows its
 * start opens the header and, released past the trigger distance, calls onPullDownToRefresh;
 * pulling it up at its end does the same with the footer and onPullUpToRefresh. The header or
 * footer then stays open until onRefreshComplete(). The pull moves at half the finger's speed.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;
    private static final int IDLE = 0;
    private static final int PULLING_DOWN = 1;
    private static final int PULLING_UP = 2;
    private static final int REFRESHING = 3;

    private final T mRefreshableView;
    private final FrameLayout mRefreshableViewWrapper;
    private final LoadingLayout mHeader;
    private final LoadingLayout mFooter;
    /** Pull distance that triggers, and the height kept open while refreshing (px). */
    private final int mTriggerHeight;
    private final int mTouchSlop;
    private OnRefreshListener2<T> mOnRefreshListener;
    private int mState = IDLE;
    private float mInitialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTriggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new LoadingLayout(context, true);
        mFooter = new LoadingLayout(context, false);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The content shows its first row (or nothing), so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** The content shows its last row (or nothing), so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /** Sets the last-updated line of both the header and the footer. */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return label -> {
            mHeader.setLastUpdatedLabel(label);
            mFooter.setLastUpdatedLabel(label);
        };
    }

    /** Closes the open header or footer after a refresh or load. */
    public final void onRefreshComplete() {
        mState = IDLE;
        setPullHeight(mHeader, 0);
        setPullHeight(mFooter, 0);
        mHeader.pullToRefresh();
        mFooter.pullToRefresh();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mState == REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mState = IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState == IDLE) {
                    startPullIfReady(event.getY() - mInitialY);
                }
                break;
            default:
                break;
        }
        return mState == PULLING_DOWN || mState == PULLING_UP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mState == REFRESHING) {
            return false;
        }
        float dy = event.getY() - mInitialY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch (e.g. a plain empty view).
                mInitialY = event.getY();
                mState = IDLE;
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (mState == IDLE) {
                    startPullIfReady(dy);
                }
                if (mState == PULLING_DOWN) {
                    int height = (int) (Math.max(dy, 0) / FRICTION);
                    setPullHeight(mHeader, height);
                    if (height >= mTriggerHeight) mHeader.releaseToRefresh(); else mHeader.pullToRefresh();
                } else if (mState == PULLING_UP) {
                    int height = (int) (Math.max(-dy, 0) / FRICTION);
                    setPullHeight(mFooter, height);
                    if (height >= mTriggerHeight) mFooter.releaseToRefresh(); else mFooter.pullToRefresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    private void startPullIfReady(float dy) {
        if (dy > mTouchSlop && isReadyForPullStart()) {
            mState = PULLING_DOWN;
        } else if (-dy > mTouchSlop && isReadyForPullEnd()) {
            mState = PULLING_UP;
        }
    }

    private void release() {
        boolean down = mState == PULLING_DOWN;
        LoadingLayout layout = down ? mHeader : mFooter;
        if ((down || mState == PULLING_UP) && layout.getLayoutParams().height >= mTriggerHeight) {
            mState = REFRESHING;
            setPullHeight(layout, mTriggerHeight);
            layout.refreshing();
            if (mOnRefreshListener != null) {
                if (down) {
                    mOnRefreshListener.onPullDownToRefresh(this);
                } else {
                    mOnRefreshListener.onPullUpToRefresh(this);
                }
            }
        } else {
            onRefreshComplete();
        }
    }

    private static void setPullHeight(View view, int height) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
