package cn.org.calravex.rongchang.widget;

import android.content.Context;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnBaseCallback;

/**
 * Puts a first-run tip below the highlighted view, from its left edge.
 */
public class OnSeekCallBack extends OnBaseCallback {

    public OnSeekCallBack(Context context) {
        super(context);
    }

    @Override
    protected void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        marginInfo.leftMargin = rectF.left;
        marginInfo.topMargin = rectF.bottom;
    }
}
