/*
 * Shows the about screen with a fixed version string in its version label, and its back button
 * speaks a prompt through the shared TTS manager and then closes the screen.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.about_version)
    TextView tv_version;   //版本

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must come before showVersionName, because tv_version stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this);
        showVersionName();
    }

    private void showVersionName(){
        tv_version.setText("Version 3.1.0");
    }



    @OnClick(R.id.btn_view_back)
    void clickBack(){
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }
}
