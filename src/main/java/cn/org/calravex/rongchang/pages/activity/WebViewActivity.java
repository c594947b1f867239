/*
 * onCreate reads the two extras once. A given title fixes the header; otherwise a WebChromeClient
 * copies each page title the WebView reports into it.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;

/**
 * Shows a web page inside the app: the extra "url", under the title "titles" when given, else
 * under the page's own title.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        String title = getIntent().getStringExtra("titles");
        if (title != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
        findViewById(R.id.btn_view_back).setOnClickListener(v -> {
            // Speaks "返回" through the app's TTS before closing, so the action is announced.
            TtsManager.getInstance().speakYuyin("返回");
            finish();
        });
        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // Installed only without the title extra, so a given title is never replaced by the page's
        // own.
        if (title == null) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String pageTitle) {
                    ((TextView) findViewById(R.id.tv_title)).setText(pageTitle);
                }
            });
        }
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
