/*
 * The album and camera paths both start an activity for a result, and the host activity must pass
 * its own onActivityResult arguments to onResult. onResult tells the two apart by the request
 * codes from CameraCore. It copies or encodes the image into a file and reports that file's path
 * through the CameraResult callback. The camera path needs getPhoto2Camera to have stored its
 * target path before the result comes back.
 */
package cn.org.calravex.rongchang.base.utils.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo through the system's camera or picks one from its gallery, and hands the caller
 * the path of a file holding it.
 */
public class CameraProxy {

    /**
     * Receives the file path, or one fixed failure message.
     */
    private final CameraCore.CameraResult result;
    private final Activity activity;
    /**
     * Set by getPhoto2Camera and read only when a camera result arrives; it stays null until the
     * camera has been started through this proxy.
     */
    private String cameraOutPath;

    public CameraProxy(CameraCore.CameraResult result, Activity activity) {
        this.result = result;
        this.activity = activity;
    }

    public void getPhoto2Album() {
        // ACTION_PICK over external images lets the user choose one image; its content URI comes
        // back as the result's data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, CameraCore.REQUEST_ALBUM);
    }

    /**
     * The camera hands back its picture, which is written to outPath.
     */
    public void getPhoto2Camera(String outPath) {
        cameraOutPath = outPath;
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CameraCore.REQUEST_CAMERA);
    }

    public void onResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or an empty result returns quietly and calls neither onSuccess nor
        // onFail.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            if (requestCode == CameraCore.REQUEST_ALBUM && data.getData() != null) {
                // The picked bytes are copied unchanged into the app cache under a time-stamped
                // name, so two picks made in different milliseconds don't overwrite each other.
                File file = new File(activity.getCacheDir(), "album" + System.currentTimeMillis() + ".jpg");
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                result.onSuccess(file.getPath());
            } else if (requestCode == CameraCore.REQUEST_CAMERA && data.getExtras() != null) {
                // Only the small bitmap that the camera puts in the "data" extra is used; it is
                // re-encoded as JPEG at quality 90.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                File file = new File(cameraOutPath);
                // Creates any missing folders on the stored path so the FileOutputStream can open
                // the file.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                result.onSuccess(file.getPath());
            }
        } catch (Exception e) {
            // Every exception from opening, copying or encoding ends here with the same message,
            // so the caller can't tell the causes apart.
            result.onFail("获取图片失败");
        }
    }
}
