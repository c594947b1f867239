/*
 * Screen that shows the installed app's version name, and on back speaks a prompt through
 * TtsManager before closing.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;

public class AboutActicity extends BaseActivity {
    @BindView(R.id.about_version)
    TextView tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must follow setContentView so the ids exist; tv_version is null until this line,
        // and getVersionName writes into it.
        ButterKnife.bind(this);
        getVersionName();

    }

    /**
     * 显示当前程序版本名
     */
    private void getVersionName() {
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            // Flag 0 requests basic package info only. If the lookup throws, the stack trace is
            // printed and the label keeps its layout text.
            pi = pm.getPackageInfo(getPackageName(), 0);
            tv_version.setText("Version "+pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.btn_view_back)
    void clickBack() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }
}
