/*
 * Disclaimer screen that shows activity_mz; its back button speaks 返回 and closes the screen.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;

/**
 * 免责声明
 *
 */

public class MzActicity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mz);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_view_back)
    void onBack() {
        // Speech is requested before finish() closes the activity.
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }
}
