/*
 * Robolectric tests that drive PasteActivity end to end through its buttons, dialogs, started
 * activities and raw touches. They judge the outcome by counting pixels of a known colour in the
 * composed image. Results from started activities are either produced by building the started
 * activity for real or handed back directly with receiveResult. Asynchronous loading and saving
 * are awaited with waitFor, and the main looper is idled after clicks so that posted work runs.
 */
package com.galtedor.photobgchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import com.example.remotegallery.RemoteStickers;
import com.galtedor.photobgchanger.paste.PasteActivity;
import com.galtedor.photobgchanger.view.StickerView;
import com.galtedor.photoeditorlab.picker.ImagePicker;
import com.textedit.text.TextEditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

public class PasteActivityTest extends PasteTestBase {

    /**
     * Opaque pure colours; a 40x40 sticker drawn at its own size gives 1600 pixels of one colour.
     */
    static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF;

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling for a second lets delayed main-thread work run before the test checks anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void touch(View view, int action, float x, float y, long time) {
        // Down time is always 0 and the caller chooses the event time, which the gesture detector
        // uses to tell a double tap from two separate taps.
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
    }

    /**
     * Hands a started activity's result back to the activity that started it.
     */
    static void answer(Activity starter, IntentForResult started, Activity finished) {
        // Passes back the finished activity's own result code and intent, so a cancel or an empty
        // result is tested as it really happens.
        shadowOf(starter).receiveResult(started.intent, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /**
     * The same path that StorageUtils.getSaveFolder builds, rebuilt here.
     */
    static File saveFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PhotoBgChanger");
    }

    @Test
    public void collageStripStickerUrlAndAddedPhotoBecomeStickers() throws Exception {
        // Red goes in the save folder, green in its collage subfolder and blue one level up, so
        // each colour traces back to one source.
        File red = writePng(saveFolder(), "saved.png", RED, 40, 40);
        writePng(new File(saveFolder(), "collage"), "c.png", GREEN, 40, 40);
        File blue = writePng(saveFolder().getParentFile(), "b.png", BLUE, 40, 40);
        PasteActivity activity = startPaste(new Intent().putExtra("isForCollage", true)
                .putExtra("sticker_url", blue.getPath()));
        // The sticker_url extra alone puts the blue file on the canvas at 40x40.
        assertEquals(1600, count(activity, BLUE));

        ViewGroup strip = activity.findViewById(R.id.linearLayout_effects);
        // Collage mode shows two tiles; tapping the second adds 1600 green pixels, so that tile is
        // the collage folder's file.
        assertEquals(2, strip.getChildCount());
        strip.getChildAt(1).findViewById(R.id.imageShapes).performClick();
        assertEquals(1600, count(activity, GREEN));

        click(activity, R.id.imageview_add_photo_container);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The real ImagePicker runs, so the test also checks that it asks the system with
        // ACTION_GET_CONTENT.
        ImagePicker picker = Robolectric.buildActivity(ImagePicker.class, started.intent).setup().get();
        IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, system.intent.getAction());
        // A single pick arrives as getData, with no ClipData.
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(red)));
        answer(activity, started, picker);
        // The added photo loads asynchronously. Exactly 1600 red pixels means one copy, so the
        // save-folder tile holding the same file was not used.
        waitFor(() -> count(activity, RED) == 1600);
    }

    @Test
    public void saveWritesComposedPictureAndGalleryGetsIt() throws Exception {
        PasteActivity activity = startPaste(new Intent());
        // Three rounds: "one" with the positive button, "two" with the negative button, and an
        // empty name with the positive button.
        for (String name : new String[]{"one", "two", ""}) {
            click(activity, R.id.action_save);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.save_edittext)).setText(name);
            dialog.getButton(name.equals("two") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
        }
        File two = new File(saveFolder(), "two.png");
        waitFor(() -> two.length() > 0 && new File(saveFolder(), "one.png").length() > 0);
        // The empty name writes nothing, so only one.png and two.png exist.
        assertEquals(2, saveFolder().list().length);
        // Only two.png, saved through the negative button, reaches the media scanner.
        assertEquals(Set.of(two.getPath()), ShadowMediaScannerConnection.getSavedPaths());
        StickerView view = stickerView(activity);
        // The saved image has the view's width, and its centre pixel is white.
        assertEquals(view.getWidth(), BitmapFactory.decodeFile(two.getPath()).getWidth());
        assertEquals(0xFFFFFFFF, BitmapFactory.decodeFile(two.getPath()).getPixel(view.getWidth() / 2, view.getHeight() / 2));
    }

    @Test
    public void typedTextBecomesStickerAndEmptyTextAddsNothing() {
        PasteActivity activity = startPaste(new Intent());
        for (String text : new String[]{"", "Hi"}) {
            // Checked before each round, which shows that the empty text of the first round added
            // nothing black.
            assertEquals(0, count(activity, 0xFF000000));
            click(activity, R.id.action_text);
            IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            TextEditActivity editor = Robolectric.buildActivity(TextEditActivity.class, started.intent).setup().get();
            ((EditText) content(editor).getChildAt(0)).setText(text);
            // Child 1 of the editor's content is Done and child 0 is the text field, matching
            // TextEditActivity's layout order.
            content(editor).getChildAt(1).performClick();
            answer(activity, started, editor);
        }
        assertTrue(count(activity, 0xFF000000) > 0);
    }

    @Test
    public void chosenRemoteStickersComeBackInOrderAndLoad() throws Exception {
        PasteActivity activity = startPaste(new Intent());
        click(activity, R.id.action_sticker);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        RemoteStickers gallery = Robolectric.buildActivity(RemoteStickers.class, started.intent).setup().get();
        String[] urls = gallery.getResources().getStringArray(R.array.remote_sticker_urls);
        ViewGroup items = (ViewGroup) content(gallery).getChildAt(0);
        // Child 0 of the gallery column is Done, so items 3 and 1 are the third and first URLs,
        // and item 0 finishes.
        items.getChildAt(3).performClick();
        items.getChildAt(1).performClick();
        items.getChildAt(0).performClick();
        // The result keeps tap order: urls[2] comes before urls[0].
        assertEquals(Arrays.asList(urls[2], urls[0]), shadowOf(gallery).getResultIntent().getStringArrayListExtra("selected_stickers"));

        ArrayList<String> files = new ArrayList<String>();
        // The loading path gets local file Uris: 40x10 red and 10x40 green, 400 pixels each, of
        // which at least 300 must show.
        files.add(Uri.fromFile(writePng(activity.getCacheDir(), "r.png", RED, 40, 10)).toString());
        files.add(Uri.fromFile(writePng(activity.getCacheDir(), "g.png", GREEN, 10, 40)).toString());
        // The result is handed back directly rather than taken from the gallery, so the images to
        // load are known files.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_stickers", files));
        waitFor(() -> count(activity, RED) >= 300 && count(activity, GREEN) >= 300);
    }

    @Test
    public void stickerDragsAndDoubleTapDeletesIt() throws Exception {
        File red = writePng(saveFolder(), "saved.png", RED, 40, 40);
        PasteActivity activity = startPaste(new Intent().putExtra("sticker_url", red.getPath()));
        StickerView view = stickerView(activity);
        // The first touch must land on the sticker for the drag to move it.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, x, y, 0);
        // A single move of 100 px to the left; with one pointer on both events, the sticker moves
        // by that offset.
        touch(view, MotionEvent.ACTION_MOVE, x - 100, y, 10);
        touch(view, MotionEvent.ACTION_UP, x - 100, y, 20);
        assertEquals(RED, view.getBitmapForSave().getPixel((int) x - 100, (int) y));
        // The centre turns white, so the sticker left its spot rather than being copied.
        assertEquals(0xFFFFFFFF, view.getBitmapForSave().getPixel((int) x, (int) y));
        // Taps at t=1000 and t=1100 form a double tap. The gap of almost a second after the drag
        // keeps the first tap from pairing with it.
        for (int t = 1000; t < 1200; t += 100) {
            touch(view, MotionEvent.ACTION_DOWN, x - 100, y, t);
            touch(view, MotionEvent.ACTION_UP, x - 100, y, t + 10);
        }
        assertEquals(0, count(activity, RED));
    }

    @Test
    public void strokeInChosenColourUndoesAndRedoes() {
        PasteActivity activity = startPaste(new Intent());
        // The add-photo control is hidden when the screen is not in collage mode.
        assertEquals(View.GONE, activity.findViewById(R.id.imageview_add_photo_container).getVisibility());
        StickerView view = stickerView(activity);
        click(activity, R.id.imageview_brush);
        assertTrue(view.isDrawingMode());
        // The first dialog sets green 0 and blue 255 and accepts. Red keeps the value it opened
        // with, so the asserted 0xFFFF00FF needs it at 255. The second dialog sets green to 255
        // and cancels, which must leave the colour unchanged.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            click(activity, R.id.action_color);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ViewGroup sliders = (ViewGroup) shadowOf(dialog).getView();
            ((SeekBar) sliders.getChildAt(2)).setProgress(button == DialogInterface.BUTTON_POSITIVE ? 0 : 255);
            ((SeekBar) sliders.getChildAt(3)).setProgress(255);
            dialog.getButton(button).performClick();
        }
        assertEquals(0xFFFF00FF, view.getDrawingColor());
        touch(view, MotionEvent.ACTION_DOWN, 50, 50, 0);
        touch(view, MotionEvent.ACTION_MOVE, 150, 50, 10);
        // A horizontal stroke of 100 px, from (50,50) to (150,50).
        assertTrue(count(activity, 0xFFFF00FF) > 500);
        click(activity, R.id.action_undo);
        // Undo removes the only stroke, leaving no magenta; redo brings it back.
        assertEquals(0, count(activity, 0xFFFF00FF));
        click(activity, R.id.action_redo);
        assertTrue(count(activity, 0xFFFF00FF) > 500);
        click(activity, R.id.action_done);
        assertFalse(view.isDrawingMode());
    }

    @Test
    public void textureTileBecomesBackground() {
        PasteActivity activity = startPaste(new Intent());
        click(activity, R.id.textview_texture);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup tiles = dialog.findViewById(R.id.linearLayout_texture);
        // The texture dialog offers 13 tiles; choosing the third closes it and fills the
        // background with the colour the test counts.
        assertEquals(13, tiles.getChildCount());
        tiles.getChildAt(2).findViewById(R.id.imageShapes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(count(activity, 0xFF6A1B9A) > 1000);
    }

    @Test
    public void notchTogglesPanelAndBackStepsOut() {
        PasteActivity activity = startPaste(new Intent());
        View panel = activity.findViewById(R.id.horizontal_scrolview_sticker);
        // The panel is checked only after three idle seconds, so it need not be visible at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(activity, R.id.imageview_sticker_open_notch);
        assertEquals(View.GONE, panel.getVisibility());
        click(activity, R.id.imageview_sticker_open_notch);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Entering drawing mode hides the panel.
        click(activity, R.id.action_draw);
        assertEquals(View.GONE, panel.getVisibility());
        click(activity, R.id.imageview_sticker_open_notch);
        // Back steps out one level at a time: first drawing mode, then the panel, then a
        // confirmation dialog whose positive button finishes the activity.
        activity.onBackPressed();
        assertFalse(stickerView(activity).isDrawingMode());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.getVisibility());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
