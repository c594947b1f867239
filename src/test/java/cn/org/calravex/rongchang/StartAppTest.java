/*
 * Starts the app as the launcher would and records its first screen as a PNG under target,
 * printing the texts a user can see. The main activity is built from a launcher intent. The clock
 * then runs for three seconds and MapHomeJobsTest.settle is called before anything is drawn.
 * Dialogs have their own windows, which the activity's decor view does not draw, so each showing
 * dialog is composited on top by hand and its texts are added after the activity's. The test
 * passes only when both expected texts are among those collected.
 */
package cn.org.calravex.rongchang;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README, "Start"): starts the server replacement, then the launcher from its
 * launcher intent, writes the first screen to target/start-screen.png and prints its visible texts.
 * A first start shows the consent dialog over the map home and the first tip of the guide.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class StartAppTest {

    @Test
    public void start() throws Exception {
        AppTestSupport.startServer();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("cn.org.calravex.rongchang", MainActivity.class.getName());
        // setup runs the activity through create, start and resume with the launcher intent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        MainActivity activity = controller.get();
        // Advances three seconds of looper time so delayed posts run before the screen is read.
        AppTestSupport.idleFor(3000);
        MapHomeJobsTest.settle();

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the qualifiers fix at 411 by 731
        // dp at xxhdpi, about 1233 by 2193 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        List<String> texts = new ArrayList<>();
        visibleTexts(decor, texts);
        // Dialogs have windows of their own: each showing one goes on top, centred and dimmed under.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                // Covers everything drawn so far with black at alpha 0x99, about 60 percent,
                // before each dialog.
                canvas.drawColor(0x99000000);
                canvas.save();
                // Centres the dialog window; for example, a 1000-pixel-wide dialog on a 1233-pixel
                // screen shifts right by 116.5 pixels.
                canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
                visibleTexts(window, texts);
            }
        }
        // A relative path, so the file lands under the working directory of the test run.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        System.out.println("Visible texts: " + String.join(" | ", texts));
        assertTrue(texts.contains("搜索地点、无障碍设施") && texts.contains("同意"));
        // Takes the activity through pause, stop and destroy after the checks.
        controller.pause().stop().destroy();
    }

    /**
     * Collects the trimmed text of each non-empty TextView, depth first. A whole subtree is
     * skipped when its root is not VISIBLE; clipping and overlap are not checked.
     */
    private static void visibleTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
