package cn.org.calravex.rongchang.widget;

import android.content.Context;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnBaseCallback;

/**
 * Puts a first-run tip above the highlighted view, from its left edge.
 */
public class OnSeekCallBack3 extends OnBaseCallback {

    public OnSeekCallBack3(Context context) {
        super(context);
    }

    @Override
    protected void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        marginInfo.leftMargin = rectF.left;
        marginInfo.bottomMargin = bottomMargin + rectF.height();
    }
}
