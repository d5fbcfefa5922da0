package com.miriren.labs.pencildrawing.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.widget.AdapterView;

import com.miriren.labs.pencildrawing.FilterFrameTextureView;
import com.miriren.labs.pencildrawing.R;
import com.miriren.labs.pencildrawing.domain.EffectContainer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Test helper: a picked image, the editor opened on it as MainActivity3 opens it, and waiting for its work. */
public final class Editor {
    /**
     * Static helpers only.
     */
    private Editor() {
    }

    /** Writes a PNG with a grey background, a dark square and a red disc: edges and colours to work on. */
    public static File writeImage(File dir, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // No colour here is near black: the darkest, rgb(30, 40, 60), is 130 from it in summed
        // RGB.
        canvas.drawColor(Color.rgb(200, 200, 190));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(30, 40, 60));
        // From one eighth to half of each side. At 300 × 200 that is (37.5, 25) to (150, 100).
        canvas.drawRect(width / 8f, height / 8f, width / 2f, height / 2f, paint);
        paint.setColor(Color.rgb(210, 40, 40));
        // At 300 × 200, the centre is (195, 120) and the radius 40.
        canvas.drawCircle(width * 0.65f, height * 0.6f, Math.min(width, height) / 5f, paint);
        File file = new File(dir, "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static FilterFrameTextureView open(File image) {
        // The editor gets the image's file URI as a string under "path".
        Intent intent = new Intent().putExtra("path", Uri.fromFile(image).toString());
        FilterFrameTextureView editor = Robolectric.buildActivity(FilterFrameTextureView.class, intent).setup().get();
        // Runs the loading work the editor posted on start.
        idle();
        return editor;
    }

    /** New image on an unsaved image: Yes to the question, then the picker answered with the image. */
    public static void newImage(FilterFrameTextureView editor, File image) {
        editor.findViewById(R.id.btnNewImage).performClick();
        // Positive is Yes to the question of dropping the unsaved image.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The picker the editor started for a result is answered with the file, as a picker would
        // answer.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();
    }

    /** Taps the footer entry of a tool (1 filters, 3 frames, 4 texts, 6 emojis, 8 comic stickers, 10 drawing). */
    public static void tool(FilterFrameTextureView editor, int effectId) {
        AdapterView<?> footer = editor.findViewById(R.id.listViewFooter);
        // Taps every entry with that id; with no match nothing happens and no error is raised.
        for (int i = 0; i < footer.getAdapter().getCount(); i++) {
            if (((EffectContainer) footer.getAdapter().getItem(i)).getEffectId() == effectId) {
                tap(footer, i);
            }
        }
    }

    /** Taps item i of a strip or grid. */
    public static void tap(AdapterView<?> list, int i) {
        // Child i stands for item i only while the strip shows its first item at the start;
        // otherwise the child may be another item or null.
        list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the editor's worker threads finish, until done holds (60 s at most). */
    public static void waitFor(BooleanSupplier done) {
        // A wall-clock deadline, since the worker threads run in real time, not on the looper's
        // clock.
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            // Runs the looper before each check, so results posted back from workers are in place
            // when done is read.
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the editor did not finish its work");
            }
            try {
                // Gives the workers time between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
