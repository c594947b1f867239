// Stand-in for the Highlight guide library (zhy.com.highlight), which no registry here serves.
// A guide over an activity: show() puts an overlay over the activity's content that dims it,
// cuts the shape of each highlighted view out of the dimming, and shows that view's tip layout
// where the tip's position callback says. With enableNext() the tips are shown one at a time,
// in the order they were added, and next() moves on; otherwise all are shown at once. A tap on
// the overlay calls the click callback. remove() takes the overlay away.
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.shape.BaseLightShape;

public class HighLight {
    private static final int DIM_COLOR = 0xCC000000;

    private final Activity activity;
    private final List<ViewPosInfo> infos = new ArrayList<>();
    private boolean autoRemove = true;
    private boolean next;
    private int current;
    private HighLightInterface.OnClickCallback clickCallback;
    private GuideView guideView;

    /** Places a tip: HighLight asks it once each time the tip is shown. */
    public interface OnPosCallback {
        /**
         * Sets marginInfo. rectF is the lit shape's rect in the overlay (after the shape adjusted
         * it); rightMargin and bottomMargin are the distances from rectF's right and bottom to the
         * overlay's right and bottom edges.
         */
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    /**
     * Where a tip goes, in px from the overlay's edges. Each margin starts unset (NaN). The tip is
     * placed from the left edge if leftMargin is set, else from the right edge if rightMargin is
     * set, else at the left edge; likewise topMargin, else bottomMargin, else the top edge.
     */
    public static class MarginInfo {
        public float topMargin = Float.NaN;
        public float leftMargin = Float.NaN;
        public float rightMargin = Float.NaN;
        public float bottomMargin = Float.NaN;
    }

    /** One highlighted view; rectF is its rect in the overlay while its tip is shown. */
    public static class ViewPosInfo {
        public RectF rectF;
        public MarginInfo marginInfo;
        View view;
        int layoutId;
        OnPosCallback onPosCallback;
        BaseLightShape lightShape;
    }

    public HighLight(Activity activity) {
        this.activity = activity;
    }

    /**
     * true (the default): a tap removes the guide when the tips are all shown at once, and next()
     * after the last tip removes it. false: the guide stays until remove().
     */
    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    /** Shows the tips one at a time; next() moves to the following one. */
    public HighLight enableNext() {
        next = true;
        return this;
    }

    /** Calls back once the activity's content is laid out (at once, posted, if it already is). */
    public HighLight setOnLayoutCallback(HighLightInterface.OnLayoutCallback callback) {
        View content = content();
        if (content.isLaidOut()) {
            content.post(callback::onLayouted);
        } else {
            content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    callback.onLayouted();
                }
            });
        }
        return this;
    }

    public HighLight setClickCallback(HighLightInterface.OnClickCallback callback) {
        clickCallback = callback;
        return this;
    }

    /** Adds a tip: the view viewId of the activity, lit with lightShape, with the tip layout tipLayoutId. */
    public HighLight addHighLight(int viewId, int tipLayoutId, OnPosCallback onPosCallback, BaseLightShape lightShape) {
        ViewPosInfo info = new ViewPosInfo();
        info.view = activity.findViewById(viewId);
        info.layoutId = tipLayoutId;
        info.onPosCallback = onPosCallback;
        info.lightShape = lightShape;
        infos.add(info);
        return this;
    }

    public HighLight show() {
        guideView = new GuideView(activity);
        content().addView(guideView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        current = 0;
        showTips();
        return this;
    }

    public HighLight next() {
        if (guideView == null) {
            return this;
        }
        if (next && current + 1 < infos.size()) {
            current++;
            showTips();
        } else if (autoRemove) {
            remove();
        }
        return this;
    }

    public void remove() {
        if (guideView != null) {
            content().removeView(guideView);
            guideView = null;
        }
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /** Lights the current tip's view (or all views), and places and inflates their tips. */
    private void showTips() {
        ViewGroup content = content();
        int width = content.getWidth();
        int height = content.getHeight();
        List<ViewPosInfo> shown = next ? infos.subList(current, current + 1) : infos;
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        guideView.removeAllViews();
        int[] contentPos = new int[2];
        int[] viewPos = new int[2];
        content.getLocationInWindow(contentPos);
        for (ViewPosInfo info : shown) {
            info.view.getLocationInWindow(viewPos);
            float left = viewPos[0] - contentPos[0];
            float top = viewPos[1] - contentPos[1];
            info.rectF = new RectF(left, top, left + info.view.getWidth(), top + info.view.getHeight());
            info.lightShape.shape(mask, info);
            info.marginInfo = new MarginInfo();
            info.onPosCallback.getPos(width - info.rectF.right, height - info.rectF.bottom, info.rectF, info.marginInfo);

            View tip = LayoutInflater.from(activity).inflate(info.layoutId, guideView, false);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tip.getLayoutParams();
            MarginInfo margins = info.marginInfo;
            params.leftMargin = 0;
            params.topMargin = 0;
            params.rightMargin = 0;
            params.bottomMargin = 0;
            if (!Float.isNaN(margins.leftMargin)) {
                params.gravity = Gravity.LEFT;
                params.leftMargin = Math.round(margins.leftMargin);
            } else if (!Float.isNaN(margins.rightMargin)) {
                params.gravity = Gravity.RIGHT;
                params.rightMargin = Math.round(margins.rightMargin);
            } else {
                params.gravity = Gravity.LEFT;
            }
            if (!Float.isNaN(margins.topMargin)) {
                params.gravity |= Gravity.TOP;
                params.topMargin = Math.round(margins.topMargin);
            } else if (!Float.isNaN(margins.bottomMargin)) {
                params.gravity |= Gravity.BOTTOM;
                params.bottomMargin = Math.round(margins.bottomMargin);
            } else {
                params.gravity |= Gravity.TOP;
            }
            guideView.addView(tip, params);
        }
        guideView.setMask(mask);
    }

    /** The overlay: the dimming with the shapes cut out, the tips as children, taking every tap. */
    private class GuideView extends FrameLayout {
        private final Paint cutPaint = new Paint();
        private Bitmap mask;

        GuideView(Context context) {
            super(context);
            setWillNotDraw(false);
            cutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            setOnClickListener(v -> {
                if (clickCallback != null) {
                    clickCallback.onClick();
                }
                if (autoRemove && !next) {
                    HighLight.this.remove();
                }
            });
        }

        void setMask(Bitmap mask) {
            this.mask = mask;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(DIM_COLOR);
            canvas.drawBitmap(mask, 0, 0, cutPaint);
            canvas.restoreToCount(layer);
        }
    }
}
