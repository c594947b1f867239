/*
 * Activity that shows the dialog_loc_example layout. ButterKnife binds two views, the close icon
 * and the main view, and a tap on either one simply finishes the activity.
 */
package cn.org.calravex.rongchang.pages.dialog;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;

public class LocExampleDialog extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loc_example);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ic_dialog_close)
    void onClose() {
        finish();
    }

    @OnClick(R.id.main)
    void onClose2() {
        finish();
    }
}
