/*
 * A menu screen with two entries: one opens UserChangePwdActivity and the other opens
 * UserBinding2Activity. Each tap first reads the tapped row's text aloud, then starts the next
 * screen on top of this one.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.common.ViewUtil;
import cn.org.calravex.rongchang.base.utils.ActivityFrgManager;

/**
 * 账号设置：修改密码、修改绑定手机。
 * Registered with ActivityFrgManager, so the logout that follows either change closes it too.
 */
public class UserSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        ActivityFrgManager.getInstance().registerActivity(this);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_view_back)
    void btnClickBack() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    @OnClick(R.id.item_user_info_setting_item1)
    void clickBtn1(View v) {
        // Reads the text of the view that was tapped rather than a fixed id, so the spoken words
        // follow whatever the row shows.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(v));
        startActivity(new Intent(this, UserChangePwdActivity.class));
    }

    @OnClick(R.id.item_user_info_setting_item2)
    void clickBtn2(View v) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(v));
        startActivity(new Intent(this, UserBinding2Activity.class));
    }
}
