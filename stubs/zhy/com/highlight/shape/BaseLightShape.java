// Stand-in for the Highlight guide library (zhy.com.highlight, which no registry here serves):
// the shape lit around a highlighted view. Subclasses first adjust the view's rect
// (resetRectF4Shape, given dx and dy), then draw the shape into a transparent bitmap the size of
// the overlay; wherever they paint, the dimmed overlay is cut away.
package zhy.com.highlight.shape;

import android.graphics.Bitmap;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;

public abstract class BaseLightShape {
    protected float dx;
    protected float dy;
    /** Blur of the shape's edge in px; subclasses apply it (0: a sharp edge). */
    protected float blurRadius;

    /** No inset and a 15 px soft edge. */
    public BaseLightShape() {
        this(0, 0, 15);
    }

    public BaseLightShape(float dx, float dy, float blurRadius) {
        this.dx = dx;
        this.dy = dy;
        this.blurRadius = blurRadius;
    }

    /** Adjusts viewPosInfo.rectF, then draws the shape; HighLight calls it once per shown tip. */
    public void shape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
        resetRectF4Shape(viewPosInfo.rectF, dx, dy);
        drawShape(bitmap, viewPosInfo);
    }

    protected abstract void drawShape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo);

    protected abstract void resetRectF4Shape(RectF rectF, float dx, float dy);
}
