package cn.org.calravex.rongchang.base.utils.camera;

/**
 * Photos from the camera or the gallery: the request codes and the result callback.
 */
public class CameraCore {

    public static final int REQUEST_ALBUM = 3001;
    public static final int REQUEST_CAMERA = 3002;

    public interface CameraResult {
        void onSuccess(String filePath);

        void onFail(String msg);
    }
}
