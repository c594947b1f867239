/*
 * Builds the pull-to-refresh header or footer as a centred vertical column holding a state line
 * and a last-updated line. PullToRefreshBase sets its height from the pull and switches the state
 * text through the three methods at the end.
 */
package cn.org.calravex.rongchang.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The header or footer of a pull-to-refresh view: a state line ("下拉刷新", "松开刷新",
 * "正在刷新...") and an optional last-updated line. Its height is the pull distance.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private final TextView mStateText;
    private final TextView mLabelText;
    private final String mPullText;
    private final String mReleaseText;
    private final String mRefreshingText;

    LoadingLayout(Context context, boolean isHeader) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#F2F2F2"));
        // isHeader only picks the wording, so a header and a footer share the same layout and
        // colours.
        mPullText = isHeader ? "下拉刷新" : "上拉加载更多";
        mReleaseText = isHeader ? "松开刷新" : "松开加载";
        mRefreshingText = isHeader ? "正在刷新..." : "正在加载...";
        mStateText = new TextView(context);
        mStateText.setTextColor(Color.parseColor("#333333"));
        mStateText.setTextSize(14);
        mStateText.setText(mPullText);
        addView(mStateText);
        mLabelText = new TextView(context);
        mLabelText.setTextColor(Color.parseColor("#666666"));
        mLabelText.setTextSize(12);
        // The label line stays hidden until setLastUpdatedLabel gets a non-empty label, so an
        // unset label takes no height.
        mLabelText.setVisibility(View.GONE);
        addView(mLabelText);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mLabelText.setText(label);
        // TextUtils.isEmpty is true for both null and an empty string, so either one hides the
        // line again.
        mLabelText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    /**
     * This is also the reset text, which onRefreshComplete sets again on both layouts.
     */
    void pullToRefresh() {
        mStateText.setText(mPullText);
    }

    void releaseToRefresh() {
        mStateText.setText(mReleaseText);
    }

    void refreshing() {
        mStateText.setText(mRefreshingText);
    }
}
