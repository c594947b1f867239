/*
 * Lazily builds one shared OkHttpClient that persists cookies through CookiesManager and runs
 * MyInterceptor on every request. It uses a 20-second connect timeout and 40-second read and write
 * timeouts.
 */
package cn.org.calravex.rongchang.base.network;

import cn.org.calravex.rongchang.TianjinAccessibilityApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttp3Utils {

    private static OkHttpClient mOkHttpClient;

    public static OkHttpClient getOkHttpClient(){
        // Built on the first call, which needs the application instance to exist; later calls
        // return the same client and cookie store.
        if (null == mOkHttpClient){
            mOkHttpClient = new OkHttpClient.Builder()
                    .cookieJar(new CookiesManager(TianjinAccessibilityApplication.getInstance().getApplicationContext()))
                    .addInterceptor(new MyInterceptor())
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(40, TimeUnit.SECONDS)
                    .readTimeout(40, TimeUnit.SECONDS)
                    .build();
        }
        return mOkHttpClient;
    }

}
