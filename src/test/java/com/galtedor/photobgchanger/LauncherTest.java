/*
 * Robolectric tests of the hand-off from the launcher to the paste screen. One drives the Photo
 * button through a picker result built by the test; the other opens the paste screen with no
 * image.
 */
package com.galtedor.photobgchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.galtedor.photobgchanger.paste.PasteActivity;
import com.galtedor.photobgchanger.util.CurrentImageHolder;
import com.galtedor.photoeditorlab.picker.ImagePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class LauncherTest extends PasteTestBase {

    @Test
    public void photoButtonOpensPasteScreenOnThePickedImage() throws Exception {
        // The holder is static and outlives each test, so it is cleared to prove that the bitmap
        // comes from this pick.
        CurrentImageHolder.bitmap = null;
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Child 0 of the content is the Photo button, because MainActivity adds it first.
        content(main).getChildAt(0).performClick();

        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ImagePicker.class.getName(), picker.intent.getComponent().getClassName());
        File file = writePng(main.getCacheDir(), "picked.png", 0xFF00FF00, 40, 40);
        // ImagePicker itself is not run; MainActivity receives an answer shaped like its result,
        // with the same extra.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(ImagePicker.EXTRA_IMAGE_URIS, new Uri[]{Uri.fromFile(file)}));

        Intent paste = shadowOf(main).getNextStartedActivity();
        assertEquals(PasteActivity.class.getName(), paste.getComponent().getClassName());
        // The default is true, so only an explicit false passes.
        assertFalse(paste.getBooleanExtra("isForCollage", true));
        // 40 matches the written file, which shows the picked Uri was decoded.
        assertEquals(40, CurrentImageHolder.bitmap.getWidth());
        assertFalse(startPaste(paste).isFinishing());
    }

    @Test
    public void pasteScreenWithoutImageSaysSoAndCloses() {
        // With an empty holder, the paste screen shows a toast and finishes from onCreate.
        CurrentImageHolder.bitmap = null;
        // Android skips start and resume for an activity that finished in onCreate.
        PasteActivity activity = Robolectric.buildActivity(PasteActivity.class).create().get();
        assertEquals("Unable to load photo", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
