/*
 * Walks the app from splash to home to editor under a fixed 360×640 dp xhdpi configuration. Each
 * step builds the next activity from the intent the previous one started, as Robolectric records
 * it. The splash's delayed start only happens after three seconds of looper time. The home
 * screen's pick request is answered with the file given by the image property. The editor is then
 * opened with the intent home starts after that result, and the filters tool is selected for the
 * last screenshot.
 */
package com.miriren.labs.pencildrawing.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.miriren.labs.pencildrawing.FilterFrameTextureView;
import com.miriren.labs.pencildrawing.MainActivity3;
import com.miriren.labs.pencildrawing.R;
import com.miriren.labs.pencildrawing.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Host part, the app's start command (see README): starts the app as a user would, with the
 * image named by -Dimage answering the picker, and saves a screenshot of each screen under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    /**
     * A relative path, so the folder is resolved against the JVM's working directory.
     */
    private final File screens = new File("target/screens");

    @Test
    public void run() throws Exception {
        screens.mkdirs();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        screenshot(splash, "1-splash");
        // Runs the splash's delayed work, so that its next started activity can be read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent home = shadowOf(splash).getNextStartedActivity();
        MainActivity3 main = Robolectric.buildActivity(MainActivity3.class, home).setup().get();
        screenshot(main, "2-home");
        main.findViewById(R.id.btnPickImage).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // The property has to be set: a missing one makes new File(null) throw. The absolute path
        // keeps the Uri independent of the working directory.
        Uri image = Uri.fromFile(new File(System.getProperty("image")).getAbsoluteFile());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));

        // The editor intent is the one home started in answer to the picker result.
        Intent open = shadowOf(main).getNextStartedActivity();
        FilterFrameTextureView editor = Robolectric.buildActivity(FilterFrameTextureView.class, open).setup().get();
        Editor.idle();
        screenshot(editor, "3-editor");
        // 1 selects the filters entry of the footer.
        Editor.tool(editor, 1);
        screenshot(editor, "4-effects");
        System.out.println("Screens saved in " + screens.getAbsolutePath());
    }

    /**
     * Draws the decor view at its laid-out size into a bitmap and writes it as PNG, replacing any
     * earlier file of the same name.
     */
    private void screenshot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
