package cn.org.calravex.rongchang.pages.activity;

import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.org.calravex.rongchang.base.SharedPreferencesManager;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: permission requests and the grey mode that the server can switch on.
 */
public class BaseActivity extends AppCompatActivity {

    private static final int REQUEST_PERMISSIONS = 1001;

    /**
     * Asks for the permissions not granted yet and returns at once; the screen goes on either way.
     */
    public void checkAndRequestPermission(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    /**
     * Draws the screen in grey when the saved grey switch is on; with refresh the switch is first
     * asked of the server.
     */
    public void autoSetTheme(boolean refresh) {
        final SharedPreferencesManager manager = new SharedPreferencesManager(this);
        applyGrey(manager.getBoolean(SharedPreferencesManager.KEY_GREY));
        if (!refresh) {
            return;
        }
        ApiClient.getGrey(new BaseObserver<ResponseBase<Boolean>>(this) {
            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected void onBaseNext(ResponseBase<Boolean> response) {
                boolean grey = Boolean.TRUE.equals(response.getData());
                manager.saveBoolean(SharedPreferencesManager.KEY_GREY, grey);
                applyGrey(grey);
            }

            @Override
            protected void onBaseError(Throwable e) {
            }
        });
    }

    private void applyGrey(boolean grey) {
        View decorView = getWindow().getDecorView();
        if (grey) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } else {
            decorView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
