/*
 * Adds the saved access token as a Bearer Authorization header to each request.
 */
package cn.org.calravex.rongchang.base.network;

import android.text.TextUtils;

import cn.org.calravex.rongchang.TianjinAccessibilityApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the saved access token with every request once the user has logged in.
 */
public class MyInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The token is read on every request, so a login or logout takes effect on the next call;
        // an empty token leaves the request unchanged.
        String token = TianjinAccessibilityApplication.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(token)) {
            // header replaces any Authorization value the caller already set.
            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
        }
        return chain.proceed(request);
    }
}
