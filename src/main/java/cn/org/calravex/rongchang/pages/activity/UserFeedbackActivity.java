/*
 * A feedback menu with four entries. Each entry speaks its label through TtsManager and opens
 * another screen: AddWzaActivity, SearchHisPoiActivity, UserFbAdviceActivity or
 * FeedbackListActivity. Clicks reach the btnItem methods through the generated binding set up in
 * onCreate. The back button and the home menu item close the screen without speech.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFeedbackActivity extends BaseActivity {

    @OnClick(R.id.btn_view_back)
    void btnClickBack() {
        finish();
    }


    @OnClick(R.id.area_user_feedback_item1)
    void btnItem1() {
        TtsManager.getInstance().speakYuyin("新增");
        // The intents are built from the application context but launched with this activity's
        // startActivity.
        Intent intent = new Intent(UserFeedbackActivity.this.getApplication(), AddWzaActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.area_user_feedback_item2)
    void btnItem2() {
        TtsManager.getInstance().speakYuyin("报错");
        Intent intent = new Intent(UserFeedbackActivity.this.getApplication(), SearchHisPoiActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.area_user_feedback_item3)
    void btnItem3() {
        TtsManager.getInstance().speakYuyin("使用建议");
        Intent intent = new Intent(UserFeedbackActivity.this.getApplication(), UserFbAdviceActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.area_user_feedback_item4)
    void btnItem4() {
        TtsManager.getInstance().speakYuyin("我的反馈");
        Intent intent = new Intent(UserFeedbackActivity.this.getApplication(), FeedbackListActivity.class);
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feedback);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; the empty onEvent below gives the class the
        // @Subscribe method registration needs.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {

    }
}
