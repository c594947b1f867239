package cn.org.calravex.rongchang.pages.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;

import java.util.Locale;

/**
 * The street view of a place, opened from the map's street-view preview with the extras
 * latitude, longitude (double), pid and title (String). Baidu's panorama viewer is a native
 * renderer that can't be had here, so the screen shows the panorama's name, position and id.
 */
public class PanoDemoMain extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pano_demo_main);
        double latitude = getIntent().getDoubleExtra("latitude", 0);
        double longitude = getIntent().getDoubleExtra("longitude", 0);
        String pid = getIntent().getStringExtra("pid");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
        ((TextView) findViewById(R.id.tv_position)).setText(
                String.format(Locale.ROOT, "位置：%.6f, %.6f", latitude, longitude));
        ((TextView) findViewById(R.id.tv_pid)).setText("全景编号：" + (pid == null ? "" : pid));
        findViewById(R.id.btn_back).setOnClickListener(v -> {
            TtsManager.getInstance().speakYuyin("返回");
            finish();
        });
    }
}
