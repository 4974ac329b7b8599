/*
 * Sets up Robolectric tests with native graphics so bitmaps hold real pixels. Before each test,
 * the shared current image is reset to a 100×100 opaque white bitmap, so a PasteActivity started
 * afterwards finds a photo. The helpers build that activity and run its queued main-thread work,
 * poll for results that arrive later, write solid-colour PNG files and count pixels of one colour
 * in the StickerView's composed bitmap.
 */
package com.galtedor.photobgchanger;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;

import com.galtedor.photobgchanger.paste.PasteActivity;
import com.galtedor.photobgchanger.util.CurrentImageHolder;
import com.galtedor.photobgchanger.view.StickerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * Shared setup: a white square photo as the current image, and helpers to start PasteActivity,
 * write images and read the composed picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class PasteTestBase {

    @Before
    public void holdPhoto() {
        // Assigning the static holder before every test replaces whatever image an earlier test
        // left there.
        CurrentImageHolder.bitmap = solid(0xFFFFFFFF, 100, 100);
    }

    static Bitmap solid(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static File writePng(File dir, String name, int color, int width, int height) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the pixels written.
            solid(color, width, height).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static PasteActivity startPaste(Intent intent) {
        PasteActivity activity = Robolectric.buildActivity(PasteActivity.class, intent).setup().get();
        // Idling the main looper runs tasks posted during setup, so the activity's queued work is
        // finished before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times with a 10 ms sleep each, about 5 seconds in all, idling the looper
        // each round so callbacks posted from other threads get delivered.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition is still false after the last poll.
        assertTrue(condition.getAsBoolean());
    }

    static ViewGroup content(Activity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static StickerView stickerView(PasteActivity activity) {
        return activity.findViewById(R.id.stickerview);
    }

    /**
     * Pixels of the composed picture in the given colour.
     */
    static int count(PasteActivity activity, int color) {
        Bitmap bitmap = stickerView(activity).getBitmapForSave();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int n = 0;
        for (int pixel : pixels) {
            // The match compares full ARGB values, so the colour must include alpha, for example
            // 0xFFFFFFFF for opaque white.
            if (pixel == color) {
                n++;
            }
        }
        return n;
    }
}
