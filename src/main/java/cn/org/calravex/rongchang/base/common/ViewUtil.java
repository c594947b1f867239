/*
 * Looks up views by id in an Activity, a View or a Dialog and reads their trimmed text, returning
 * found views already cast to whatever type the caller assigns them to. getInstant hands every
 * caller one shared, stateless instance, and the getText overloads build on the find overloads.
 */
package cn.org.calravex.rongchang.base.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

public class ViewUtil<T> {


    /**
     * Created eagerly when the class loads, so getInstant never returns null.
     */
    private static ViewUtil mViewUtil = new ViewUtil();

    public static ViewUtil getInstant() {
        return mViewUtil;
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException at the caller's
     * assignment rather than here, and an unknown id yields null.
     */
    public <T extends View> T find(int id, Activity layout) {
        return (T) layout.findViewById(id);
    }

    public <T extends View> T find(int id, View layout) {
        return (T) layout.findViewById(id);
    }

    public <T extends View> T find(int id, Dialog layout) {
        return (T) layout.findViewById(id);
    }


    /**
     * Returns the trimmed text when the found view is a TextView, which Button and CheckBox also
     * extend, and "" for any other view or a missing id, since null fails instanceof.
     */
    public String getText(int id, Activity layout) {

        return find(id, layout) instanceof TextView ? ((TextView) find(id, layout)).getText().toString().trim() : find(id, layout) instanceof Button ? ((Button) find(id, layout)).getText().toString().trim() : find(id, layout) instanceof CheckBox ? ((CheckBox) find(id, layout)).getText().toString().trim() : "" ;
    }

    /**
     * A null view or one that is not a TextView yields ""; for example a CheckBox labelled " Yes "
     * gives "Yes".
     */
    public String getText(View view){
        String result = "";
        if(view instanceof TextView ){
            result = ((TextView) view ).getText().toString().trim();
        } else  if(view instanceof Button ){
            result = ((Button) view ).getText().toString().trim();
        } else  if(view instanceof CheckBox ){
            result = ((CheckBox) view ).getText().toString().trim();
        }else if(view instanceof RadioButton ){
            result = ((RadioButton) view ).getText().toString().trim();
        }
        return result;
    }

    public String getText(int id, Dialog layout) {
        return find(id, layout) instanceof TextView ? ((TextView) find(id, layout)).getText().toString().trim() : find(id, layout) instanceof Button ? ((Button) find(id, layout)).getText().toString().trim() : find(id, layout) instanceof CheckBox ? ((CheckBox) find(id, layout)).getText().toString().trim() : "";
    }

    /**
     * Unlike the other overloads this one casts directly, so the id must name a TextView or
     * subclass inside view; otherwise it throws instead of returning "".
     */
    public String getText(int id, View view) {
        return ((TextView) find(id,view)).getText().toString().trim();
    }


}
