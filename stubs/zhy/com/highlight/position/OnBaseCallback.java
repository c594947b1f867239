// Stand-in for the Highlight guide library (zhy.com.highlight, which no registry here serves):
// base of the app's tip position callbacks. It keeps the context (for dp conversions) and hands
// HighLight's position request to getPosition.
package zhy.com.highlight.position;

import android.content.Context;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;

public abstract class OnBaseCallback implements HighLight.OnPosCallback {
    protected final Context context;

    public OnBaseCallback(Context context) {
        this.context = context;
    }

    @Override
    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        getPosition(rightMargin, bottomMargin, rectF, marginInfo);
    }

    /**
     * Places the tip by setting marginInfo (see HighLight.MarginInfo). rectF is the lit shape's
     * rect in the overlay; rightMargin and bottomMargin are its distances to the overlay's right
     * and bottom edges.
     */
    protected abstract void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo);
}
