// Stand-in for the Highlight guide library (zhy.com.highlight, which no registry here serves):
// the guide's callbacks.
package zhy.com.highlight.interfaces;

public interface HighLightInterface {
    /** Called once, when the activity's content has been laid out, so views have positions. */
    interface OnLayoutCallback {
        void onLayouted();
    }

    /** Called on a tap on the guide's overlay. */
    interface OnClickCallback {
        void onClick();
    }
}
