package cn.org.calravex.rongchang.widget;

import android.content.Context;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnBaseCallback;

/**
 * Puts a first-run tip above the highlighted view, from its right edge.
 */
public class OnSeekCallBack4 extends OnBaseCallback {

    public OnSeekCallBack4(Context context) {
        super(context);
    }

    @Override
    protected void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        marginInfo.rightMargin = rightMargin;
        marginInfo.bottomMargin = bottomMargin + rectF.height();
    }
}
