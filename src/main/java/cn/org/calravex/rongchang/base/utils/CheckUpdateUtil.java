/*
 * Asks the server for the latest app version without a progress dialog and compares its name with
 * BuildConfig.VERSION_NAME through isNewer. Only when the server's version is higher does it show
 * a confirm dialog, whose confirm button opens the download address with an ACTION_VIEW intent. An
 * error from the request is ignored.
 */
package cn.org.calravex.rongchang.base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import cn.org.calravex.rongchang.BuildConfig;
import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.response.ResponseAppVersion;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.pages.dialog.CommonsDialog;

/**
 * The update check at start: asks the server for the latest version and, when it is newer than
 * the one that runs, offers its download page. A failed request shows nothing.
 */
public class CheckUpdateUtil {

    private static final CheckUpdateUtil instance = new CheckUpdateUtil();

    public static CheckUpdateUtil getInstance() {
        return instance;
    }

    public void checkUpdate(final Activity activity) {
        ApiClient.getAppVersion(new BaseObserver<ResponseBase<ResponseAppVersion>>(activity) {
            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseAppVersion> response) {
                final ResponseAppVersion latest = response.getData();
                // Equal or older versions end here without any dialog, e.g. server 3.9.0 against
                // running 3.10.0.
                if (!isNewer(latest.getVersionName(), BuildConfig.VERSION_NAME)) {
                    return;
                }
                // latest is final so that the dialog's listener can still read the download
                // address after onBaseNext has returned.
                new CommonsDialog(activity, R.style.dialog, "发现新版本 " + latest.getVersionName() + "，是否前往下载？", new CommonsDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(latest.getDownloadUrl())));
                        }
                    }
                }).show();
            }

            @Override
            protected void onBaseError(Throwable e) {
            }
        });
    }

    /**
     * Compares the dotted numbers one by one, so 3.10.0 is newer than 3.9.0; a missing part counts as 0.
     */
    private static boolean isNewer(String version, String current) {
        // Splits on literal dots; a part that is not a plain integer makes Integer.parseInt throw
        // NumberFormatException.
        String[] a = version.split("\\."), b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                // The first differing part decides; 2.0 against 1.9.9 returns true at index 0
                // without reading further.
                return x > y;
            }
        }
        // All parts are equal, padding included: 3.1 against 3.1.0 compares 0 with 0 at index 2
        // and is not newer.
        return false;
    }
}
