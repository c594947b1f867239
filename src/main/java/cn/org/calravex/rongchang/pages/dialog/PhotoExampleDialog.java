/*
 * Presents an example photo layout as an activity without a title bar; ButterKnife binds the close
 * icon and the root view so that tapping either one finishes the activity.
 */
package cn.org.calravex.rongchang.pages.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;

public class PhotoExampleDialog extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_photo_example);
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
