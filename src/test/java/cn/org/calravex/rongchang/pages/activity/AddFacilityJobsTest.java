/*
 * Adds a facility through the feedback hub. The test opens AddWzaActivity from the first item of
 * UserFeedbackActivity, fills in mode, category or name, photos, location and text, submits, and
 * then reads the user's feedback list back from the server to check what was stored. setUp starts
 * the server, logs in a fresh user, grants camera and storage permissions with storage mounted,
 * and saves a two-entry category list under KEY_WZA_CATElIST for the category popup to use. Photos
 * come in either as a camera result carrying a 40x30 bitmap in "data", or as an album result whose
 * content URI has JPEG bytes registered behind it. Each step goes through click, fill or a photo
 * helper, and click and the photo helpers idle so posted work runs.
 */
package cn.org.calravex.rongchang.pages.activity;

import static cn.org.calravex.rongchang.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.AppTestSupport;
import cn.org.calravex.rongchang.AppTestSupport.Answer;
import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.base.SharedPreferencesManager;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.request.RequestPage;
import cn.org.calravex.rongchang.base.network.response.FeedbackInfo;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseFeedbackList;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A missing facility is added from the feedback hub, with photos and a location. */
@RunWith(RobolectricTestRunner.class)
public class AddFacilityJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // A new phone for each test means the feedback list holds only that test's submissions, so
        // get(0) is the entry just sent.
        AppTestSupport.logIn(AppTestSupport.newPhone(), "secret");
        allowPhotos();
        // The JSON gives the popup exactly two categories; index 0 is the one the first test
        // expects as the title.
        new SharedPreferencesManager(TianjinAccessibilityApplication.getInstance()).saveString("KEY_WZA_CATElIST",
                "[{\"code\":\"WWC\",\"name\":\"无障碍厕所\",\"show\":true},{\"code\":\"WCR\",\"name\":\"无障碍出入口\",\"show\":true}]");
    }

    @Test
    public void onSiteFacilityWithACameraPhotoIsSentWithTheGpsPosition() {
        AddWzaActivity form = openForm();
        // tb_show_item1 is the mode that sends the current GPS position; the title comes from the
        // category picked in the popup below.
        click(form, R.id.tb_show_item1);
        click(form, R.id.add_wza_show_popwindow);
        ListView categories = shadowOf(TianjinAccessibilityApplication.getInstance()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lsvMore);
        categories.performItemClick(null, 0, 0);
        takePhoto(form, R.id.add_wza_rv1);
        fill(form, R.id.add_wza_et_message, "门口有坡道");
        click(form, R.id.add_wza_commit);
        // The form closes only after a successful submit, so waiting for isFinishing also waits
        // for the upload to end.
        AppTestSupport.waitUntil(form::isFinishing);

        FeedbackInfo sent = myFeedback().get(0);
        assertEquals(0, sent.feedbackType);
        assertEquals("无障碍厕所", sent.feedbackTitle);
        assertEquals("门口有坡道", sent.getFeedbackContent());
        assertEquals(1, sent.getPicUrlList().size());
        // The stored latitude is the string form of the application's current latitude, not a
        // place picked on the map.
        assertEquals(String.valueOf(TianjinAccessibilityApplication.getInstance().getLatitude()), sent.getLatitude());
    }

    @Test
    public void facilityWithAnAlbumPhotoIsSentAtThePlacePickedOnTheMap() {
        AddWzaActivity form = openForm();
        addPhoto(form, R.id.add_wza_rv2, R.id.view_album);
        // The album choice starts an ACTION_PICK for a result, and the picked URI is then fed back
        // as that result.
        Intent album = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registers a JPEG stream for the URI so that opening the picked image through the content
        // resolver reads real image bytes.
        shadowOf(form.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg()));
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));

        click(form, R.id.add_wza_ll_loc);
        ShadowActivity.IntentForResult map = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(SelectLocationOnMapActivity.class.getName(), map.intent.getComponent().getClassName());
        // status 1 is the extra AddWzaActivity passes to the map picker.
        assertEquals(1, map.intent.getIntExtra("status", 0));
        PoiInfo place = new PoiInfo();
        place.setName("文化中心商场");
        place.setAddress("河西区友谊路");
        place.setLocation(new LatLng(39.1376, 117.239));
        // The picker's result is a PoiInfo under "poiInfo"; the form shows its address and later
        // sends its coordinates.
        shadowOf(form).receiveResult(map.intent, Activity.RESULT_OK, new Intent().putExtra("poiInfo", place));
        assertEquals("河西区友谊路", ((TextView) form.findViewById(R.id.tv_loc)).getText().toString());

        fill(form, R.id.add_wza_et, "低位服务台");
        fill(form, R.id.add_wza_et_message, "服务台高0.7米");
        // tb_show_item2 is chosen once a place exists; in this mode the picked place, not GPS,
        // gives the coordinates checked below.
        click(form, R.id.tb_show_item2);
        click(form, R.id.add_wza_commit);
        AppTestSupport.waitUntil(form::isFinishing);

        FeedbackInfo sent = myFeedback().get(0);
        assertEquals("低位服务台", sent.feedbackTitle);
        assertEquals("39.1376", sent.getLatitude());
        assertEquals("117.239", sent.getLongitude());
        assertEquals(1, sent.getPicUrlList().size());
    }

    @Test
    public void theFormRefusesAnEmptyNameAndInModeTwoAMissingPlace() {
        AddWzaActivity form = openForm();
        fill(form, R.id.add_wza_et_message, "有坡道");
        click(form, R.id.add_wza_commit);
        // The name is checked first, so an empty name is refused even when a message has been
        // entered.
        assertEquals("请输入设施名称", ShadowToast.getTextOfLatestToast());
        fill(form, R.id.add_wza_et, "坡道");
        click(form, R.id.add_wza_commit);
        // No mode was tapped, and the form's own mode needs a picked place, so the second attempt
        // is refused for the missing location.
        assertEquals("请选择无障碍设施地点", ShadowToast.getTextOfLatestToast());
        // Gives any stray submission time to run, then confirms the form stayed open and the
        // server stored nothing.
        AppTestSupport.idleFor(500);
        assertFalse(form.isFinishing());
        assertTrue(myFeedback().isEmpty());
    }

    @Test
    public void deletingAPhotoLeavesTheOthersDeletableAtTheirNewPlaces() {
        AddWzaActivity form = openForm();
        takePhoto(form, R.id.add_wza_rv2);
        takePhoto(form, R.id.add_wza_rv2);
        RecyclerView images = form.findViewById(R.id.add_wza_rv2);
        // Deletes position 0 twice. The second tap works only if the remaining photo's delete
        // button acts on its new position 0 rather than its old position 1.
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_img_delete).performClick();
        idle();
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_img_delete).performClick();
        idle();
        // After both photos are gone, one adapter item remains.
        assertEquals(1, images.getAdapter().getItemCount());
    }

    private AddWzaActivity openForm() {
        UserFeedbackActivity hub = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
        click(hub, R.id.area_user_feedback_item1);
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(AddWzaActivity.class.getName(), intent.getComponent().getClassName());
        // The form is built from the hub's own intent, so any extras the hub adds reach it
        // unchanged.
        return Robolectric.buildActivity(AddWzaActivity.class, intent).setup().get();
    }

    /** Taps the list's add tile, then the album or camera choice of the dialog that opens. */
    private static void addPhoto(Activity form, int list, int choice) {
        RecyclerView images = form.findViewById(list);
        // Idling first lets the RecyclerView lay out its items, so the add tile exists to be
        // found.
        idle();
        images.findViewById(R.id.item_img_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
    }

    /** The camera and storage permissions are granted and the storage is there. */
    static void allowPhotos() {
        // Permissions are granted on the application, so every activity in the test sees them
        // granted.
        shadowOf(TianjinAccessibilityApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Takes a photo with the system's camera, which hands back a small picture. */
    static void takePhoto(Activity form, int list) {
        addPhoto(form, list, R.id.view_camera);
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries only a small bitmap under "data", the same shape as a
        // thumbnail the system camera returns.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data",
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles after each click so handlers posted by the click run before the next step.
        idle();
    }

    /**
     * Sets the text without idling, since setting text posts no work the following steps rely on.
     */
    static void fill(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes a 40x30 bitmap at quality 90 so the album stream holds a decodable JPEG.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    static List<FeedbackInfo> myFeedback() {
        Answer<ResponseBase<ResponseFeedbackList>> list = new Answer<>();
        // Reads page 1 with room for 50 entries, enough for the few submissions one test makes.
        ApiClient.getFeedbackList(new RequestPage(1, 50), list);
        list.await();
        return list.next.getData().records;
    }
}
