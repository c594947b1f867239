/*
 * Shows the activity_mianze layout; tapping the view with id mianze speaks that view's text aloud
 * through TtsManager and then closes the screen.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.common.ViewUtil;

public class MianzeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mianze);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.mianze)
    void mianzeClick() {
        // The spoken text is read from this activity's own view, and speech is requested before
        // finish() runs.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.mianze, this));
        finish();
    }

}
