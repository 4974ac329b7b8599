/*
 * Runs an editing screen that layers stickers, rendered text and freehand strokes over the shared
 * CurrentImageHolder bitmap inside a StickerView, then saves the composite. onCreate needs that
 * shared bitmap and finishes at once without it. Stickers arrive by four routes: a file path in
 * the launching intent, the remote sticker screen (request 1002), the text editor (1001) and the
 * image picker (1000). Each route ends by adding a StickerDrawable placed at the view's centre.
 * onClickMode toggles drawing mode by sliding the main bottom bar and the drawing tool bar in
 * opposite directions, and the back button unwinds drawing mode, then the sticker panel, and only
 * then asks to exit.
 */
package com.galtedor.photobgchanger.paste;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.remotegallery.RemoteStickers;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.galtedor.colorpicker.ColorPickerDialog;
import com.galtedor.photobgchanger.R;
import com.galtedor.photobgchanger.util.AdManager;
import com.galtedor.photobgchanger.util.BitmapUtils;
import com.galtedor.photobgchanger.util.CurrentImageHolder;
import com.galtedor.photobgchanger.util.EffectsLoader;
import com.galtedor.photobgchanger.util.OnFileSelectedListener;
import com.galtedor.photobgchanger.util.PhotoRepository;
import com.galtedor.photobgchanger.util.SaveImageTask;
import com.galtedor.photobgchanger.util.StorageUtils;
import com.galtedor.photobgchanger.view.CustomBottomBar;
import com.galtedor.photobgchanger.view.StickerDrawable;
import com.galtedor.photobgchanger.view.StickerView;
import com.galtedor.photoeditorlab.picker.ImagePicker;
import com.textedit.text.TextEditActivity;
import com.textedit.text.TextInfo;
import com.textedit.text.TextRenderer;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Activity that also acts as the seek bar listener for stroke width and as the
 * OnFileSelectedListener through which sticker image files are added.
 */
public class PasteActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, OnFileSelectedListener {

    /**
     * Stroke width slider for drawing mode; its progress is passed straight to the StickerView as
     * the width.
     */
    private SeekBar strokeSeekBar;
    /**
     * Screen pixel size read in readScreenSize; it bounds the decoded size of sticker images taken
     * from files or the image picker.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Files fed to the effects strip; in collage mode the collage directory contents are appended
     * to this list.
     */
    private List<File> photoFiles;
    private StickerView stickerView;
    /**
     * Sticker panel whose visibility decides what onClickStickerNotch and the back button do.
     */
    private View stickerPanel;
    /**
     * Container that is animated left or right to slide the sticker panel out or in.
     */
    private View topLayout;
    /**
     * Notch arrow, switched between right and left arrows once a slide starts or ends.
     */
    private ImageView stickerNotchImage;
    private boolean collageMode;
    private CustomBottomBar bottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before setContentView, so this stays ahead of the
        // layout inflation below.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Orientation follows the photo's shape: a 1200x800 bitmap forces landscape, while
        // 800x1200 or a square 800x800 forces portrait.
        if (CurrentImageHolder.bitmap != null) {
            if (CurrentImageHolder.bitmap.getWidth() > CurrentImageHolder.bitmap.getHeight()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            // Without a shared bitmap there is nothing to edit, so the screen closes and none of
            // the views are set up.
            Toast.makeText(this, R.string.unable_to_load_photo, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setContentView(R.layout.activity_paste);

        // Must run after setContentView, because it hides a view in the layout, and before the
        // effects check below, which reads the list it fills.
        initPhotoList();

        stickerView = findViewById(R.id.stickerview);
        stickerView.setBitmap(CurrentImageHolder.bitmap);
        stickerPanel = findViewById(R.id.horizontal_scrolview_sticker);
        topLayout = findViewById(R.id.layout_top);
        stickerNotchImage = findViewById(R.id.imageview_sticker_open_notch);

        strokeSeekBar = findViewById(R.id.seekbar_erase_stroke);
        // The listener is attached before setProgress, so the change from the default 0 to 10
        // fires onProgressChanged and sets an initial stroke width of 10.
        strokeSeekBar.setOnSeekBarChangeListener(this);
        strokeSeekBar.setMax(50);
        strokeSeekBar.setProgress(10);

        // The effects strip is only built when there is at least one file to show.
        if (photoFiles != null && photoFiles.size() > 0) {
            EffectsLoader effectsLoader = new EffectsLoader(this);
            effectsLoader.loadEffects(this, findViewById(R.id.linearLayout_effects), photoFiles, this, null);
        }

        // Screen size has to be known before any sticker file is decoded, including the one the
        // layout listener below may add.
        readScreenSize();
        setupStickerLoader();
        AdManager.getInstance(this).showAd(this);
        setupBottomBars();

    }

    /**
     * Null bitmaps are ignored. The sticker is centred: in a 1080x1920 view, a 400x300 bitmap gets
     * its top-left corner at (340, 810).
     */
    private void addStickerBitmap(Bitmap stickerBitmap) {
        if (stickerBitmap != null) {
            StickerDrawable stickerDrawable = new StickerDrawable(stickerBitmap, getResources());
            stickerView.addSticker(stickerDrawable);
            int[] pos = {stickerView.getWidth() / 2 - stickerBitmap.getWidth() / 2,
                    stickerView.getHeight() / 2 - stickerBitmap.getHeight() / 2};
            stickerView.placeSticker(this, true, pos);
            stickerView.invalidate();
            // Text stickers added in onActivityResult skip this hint; only image stickers show it.
            Toast.makeText(this, "Double tap over sticker to delete!", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Starts one asynchronous load per URL, and each bitmap becomes a centred sticker when its
     * load completes. Failed or cancelled loads add nothing, and stickers appear in completion
     * order rather than list order.
     */
    private void addStickersFromUrls(ArrayList<String> urls) {
        ImageLoader imageLoader = ImageLoader.getInstance();

        for (String url : urls) {
            imageLoader.loadImage(url, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    StickerDrawable stickerDrawable = new StickerDrawable(bitmap, getResources());
                    stickerView.addSticker(stickerDrawable);
                    // Top-left corner that centres the sticker, as in addStickerBitmap.
                    int[] pos = {stickerView.getWidth() / 2 - bitmap.getWidth() / 2,
                            stickerView.getHeight() / 2 - bitmap.getHeight() / 2};
                    stickerView.placeSticker(PasteActivity.this, true, pos);
                    stickerView.invalidate();
                    Toast.makeText(PasteActivity.this, "Double tap over sticker to delete!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });

        }

    }

    /**
     * Defers the intent's sticker until the StickerView has been laid out, so its width and height
     * are non-zero when the centring position is computed.
     */
    private void setupStickerLoader() {
        stickerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // The listener removes itself so it runs only once; before Jelly Bean the removal
                // method had a different name.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    stickerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    stickerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                String path = getIntent().getStringExtra("sticker_url");
                if (path != null)
                    addStickerFromFile(new File(path));
                // Two seconds after the first layout the sticker panel is toggled through the same
                // method the notch uses.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onClickStickerNotch(null);
                    }
                }, 2000);
            }
        });
    }

    /**
     * Wires two bars: the main bar for text, stickers, drawing and saving, and the drawing bar
     * shown while drawing mode is on.
     */
    private void setupBottomBars() {
        bottomBar = findViewById(R.id.bottom_navigation_paste_screen);
        bottomBar.setTextVisibility(true);
        bottomBar.enableAnimation(false);
        bottomBar.enableShiftingMode(false);
        bottomBar.enableItemShiftingMode(false);
        bottomBar.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_text:
                        onClickText(null);
                        break;
                    case R.id.action_sticker:
                        onClickSticker(null);
                        break;
                    // Enters drawing mode, which hides this bar, and closes the sticker panel if
                    // it is open so it does not cover the canvas.
                    case R.id.action_draw:
                        onClickMode(null);
                        if (stickerPanel.getVisibility() == View.VISIBLE) {
                            onClickStickerNotch(null);
                        }
                        break;
                    case R.id.action_save:
                        onClickSave(null);
                        break;

                }
                // Returning true lets the bar mark the tapped item as selected.
                return true;
            }
        });

        CustomBottomBar drawNavigation = findViewById(R.id.draw_navigation_paste_screen);
        drawNavigation.setTextVisibility(true);
        drawNavigation.enableAnimation(false);
        drawNavigation.enableShiftingMode(false);
        drawNavigation.enableItemShiftingMode(false);
        drawNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_undo:
                        onClickUndo(null);
                        break;
                    case R.id.action_redo:
                        onClickRedo(null);
                        break;
                    case R.id.action_color:
                        onClickColor(null);
                        break;
                    // Done toggles drawing mode off again, bringing the main bar back.
                    case R.id.action_done:
                        onClickMode(null);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Returns an empty list when the collage directory is missing, is not a directory or cannot be
     * listed. The file order is whatever listFiles returns.
     */
    private List<File> loadCollagePhotos() {
        final List<File> list = new ArrayList<File>();

        File dir = StorageUtils.getCollageDirectory();

        if (dir != null && dir.isDirectory()) {

            File[] listFile = dir.listFiles();

            if (listFile != null && listFile.length > 0) {

                for (int i = 0; i < listFile.length; i++) {
                    list.add(listFile[i]);
                }
            }
        }

        return list;
    }

    /**
     * Yes shows an ad and then closes the screen; No only dismisses the dialog.
     */
    private void confirmExit() {
        new AlertDialog.Builder(this).setIconAttribute(android.R.attr.alertDialogIcon).setTitle("Confirmation!")
                .setMessage("Are you sure want to exit!").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AdManager.getInstance(PasteActivity.this).showAd(PasteActivity.this);
                finish();
            }
        }).setNegativeButton("No", null).show();
    }

    private void readScreenSize() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Pixel size of the default display in its current orientation.
        wm.getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
    }

    /**
     * The launching intent's isForCollage extra, false by default, picks the mode. Outside collage
     * mode the add-photo button container is hidden.
     */
    private void initPhotoList() {
        photoFiles = PhotoRepository.getPhotoFiles();

        if (!getIntent().getBooleanExtra("isForCollage", false)) {
            collageMode = false;

            findViewById(R.id.imageview_add_photo_container).setVisibility(View.GONE);

        } else {
            collageMode = true;
            // Appends to the list returned by PhotoRepository, so the effects strip shows the
            // repository's photos followed by the collage files.
            photoFiles.addAll(loadCollagePhotos());
        }
    }

    /**
     * Offers a timestamp-based file name that the user can edit. Both buttons save the given
     * bitmap on a SaveImageTask and differ only in the task's final flag: false for SAVE, true for
     * SAVE TO GALLERY.
     */
    public void showSaveDialog(final Context ctx, final Bitmap bitmap) {
        Calendar cal = Calendar.getInstance();
        // Calendar fields joined with hyphens, without zero padding, from year down to second.
        String todaysDate = cal.get(Calendar.YEAR) + "-" + cal.get(Calendar.MONTH) + "-" + cal.get(Calendar.DATE) + "-" + cal.get(Calendar.HOUR_OF_DAY) + "-" + cal.get(Calendar.MINUTE) + "-" + cal.get(Calendar.SECOND);

        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("File Save");
        alert.setMessage("You can rename file. Image will save at below given path ");
        LayoutInflater inflater = getLayoutInflater();
        alert.setCancelable(true);
        View dialoglayout = inflater.inflate(R.layout.save_textview, null);

        final EditText editText = dialoglayout.findViewById(R.id.save_edittext);
        editText.setText(todaysDate);

        TextView textView_folder = dialoglayout.findViewById(R.id.textview_folder);
        textView_folder.setText(StorageUtils.getSaveFolderPath(getApplicationContext()));

        alert.setView(dialoglayout);
        alert.setPositiveButton("SAVE", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String filename = editText.getText().toString();
                // An empty name, or a shared bitmap that has become null, dismisses the dialog
                // without saving.
                if (filename != null && filename.length() > 0) {
                    if (CurrentImageHolder.bitmap != null) {
                        new SaveImageTask(PasteActivity.this, bitmap, filename, false).execute();
                    }
                }
                dialog.dismiss();
            }
        });
        alert.setNegativeButton("SAVE TO GALLERY", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String filename = editText.getText().toString();
                if (filename != null && filename.length() > 0) {
                    if (CurrentImageHolder.bitmap != null) {
                        new SaveImageTask(PasteActivity.this, bitmap, filename, true).execute();
                    }
                }
                dialog.dismiss();
            }
        });
        AlertDialog dialog = alert.create();
        dialog.show();
    }

    @Override
    public void addStickerFromFile(File file) {
        // Entry point for both the intent's sticker path and the OnFileSelectedListener callback.
        // The file is decoded scaled against the screen size before being added as a sticker.
        addStickerBitmap(BitmapUtils.decodeScaledBitmap(file.getPath(), screenWidth, screenHeight));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used by onClickText, so this result carries a TextInfo that is
        // rendered into a bitmap.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            TextInfo info = (TextInfo) data.getSerializableExtra("textinfo");
            if (info != null) {
                Bitmap textBitmap = TextRenderer.createBitmap(this, info);
                // Zero-sized renders, for example from empty text, are skipped because they would
                // make an invisible sticker.
                if (textBitmap != null && textBitmap.getWidth() > 0 && textBitmap.getHeight() > 0) {
                    StickerDrawable stickerDrawable = new StickerDrawable(textBitmap, getResources());
                    stickerView.addSticker(stickerDrawable);
                    int[] pos = {stickerView.getWidth() / 2 - textBitmap.getWidth() / 2,
                            stickerView.getHeight() / 2 - textBitmap.getHeight() / 2};
                    stickerView.placeSticker(this, true, pos);
                    stickerView.invalidate();
                }

            }
        }
        // 1002 comes from onClickSticker and carries the URLs of the chosen remote stickers.
        if (resultCode == RESULT_OK && requestCode == 1002) {
            ArrayList<String> urls = data.getStringArrayListExtra("selected_stickers");
            if (urls != null && urls.size() > 0)
                addStickersFromUrls(urls);
        }
        // 1000 comes from onClickAddPhoto, which limits the picker to one image.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            Parcelable[] parcelables = data.getParcelableArrayExtra(ImagePicker.EXTRA_IMAGE_URIS);
            if (parcelables != null) {
                Uri[] selectedUris = new Uri[parcelables.length];
                // The Parcelables are copied element by element into a Uri array; the array store
                // checks each element's type at runtime.
                System.arraycopy(parcelables, 0, selectedUris, 0, parcelables.length);
                if (selectedUris.length > 0) {

                    // Decoding and scaling run on a background thread, and the result is added on
                    // the main thread in onPostExecute. Only the first URI is used.
                    new AsyncTask<Uri, Void, Bitmap>() {

                        protected Bitmap loadBitmap(Uri... uris) {
                            return BitmapUtils.scaleBitmap(BitmapUtils.loadBitmap(PasteActivity.this, uris[0]),
                                    screenWidth, screenHeight);
                        }

                        protected void showBitmap(Bitmap bitmap) {
                            if (bitmap != null) {
                                addStickerBitmap(bitmap);
                            }
                        }

                        @Override
                        protected Bitmap doInBackground(Uri... params) {
                            return loadBitmap(params);
                        }

                        @Override
                        protected void onPostExecute(Bitmap bitmap) {
                            showBitmap(bitmap);
                        }
                    }.execute(selectedUris[0]);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps out one layer at a time: drawing mode first, then an open sticker panel, and
        // only then the exit confirmation.
        if (stickerView.isDrawingMode()) {
            onClickMode(null);
        } else if (stickerPanel.getVisibility() == View.VISIBLE) {
            onClickStickerNotch(null);
        } else {
            confirmExit();
        }
    }

    public void onClickAddPhoto(View view) {
        // Picks at most one image; request code 1000 routes the result to the background decode in
        // onActivityResult.
        ImagePicker.pickImages(this, 1, 1000);
    }

    public void onClickChangeBgTexture(View view) {
        TextureDialog.showTextureDialog(this, new TextureDialog.OnTextureSelectedListener() {
            @Override
            public void onTextureSelected(int textureId) {
                // The listener receives a drawable resource id from TextureDialog's fixed list.
                stickerView.setBackgroundTextureResource(textureId);
            }
        });
    }

    public void onClickColor(View view) {
        // The picker opens on the current drawing colour; cancelling leaves it unchanged.
        final ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, stickerView.getDrawingColor(),
                new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onCancel(ColorPickerDialog dialog) {
                    }

                    @Override
                    public void onColorSelected(ColorPickerDialog dialog, int newColor) {
                        stickerView.setDrawingColor(newColor);
                    }
                });
        colorPickerDialog.show();
    }

    /**
     * Toggles drawing mode. Leaving it slides the main bar up and shows it as the animation
     * starts, while the drawing tool slides down and is hidden when that animation ends. Entering
     * does the reverse. clearAnimation before each start cancels a slide still running from a
     * rapid second tap.
     */
    public void onClickMode(View view) {
        if (stickerView.isDrawingMode()) {
            Animation animationTop = AnimationUtils.loadAnimation(this, R.anim.move_top);

            animationTop.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    bottomBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }
            });
            bottomBar.clearAnimation();
            bottomBar.startAnimation(animationTop);

            stickerView.setDrawingMode(false);

            // Only calls from a clicked view change an icon. The bars and back button pass null
            // and leave icons alone, and a non-null view must be an ImageView.
            if (view != null) {
                ((ImageView) view).setImageResource(R.drawable.ic_brush_white_48dp);
            }
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.move_bottom);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.layout_drawing_tool).setVisibility(View.INVISIBLE);
                }
            });

            View drawing_tool = findViewById(R.id.layout_drawing_tool);
            drawing_tool.clearAnimation();
            drawing_tool.startAnimation(animation);
        } else {
            Animation animationBottom = AnimationUtils.loadAnimation(this, R.anim.move_bottom);

            animationBottom.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bottomBar.setVisibility(View.INVISIBLE);
                }
            });
            bottomBar.clearAnimation();
            bottomBar.startAnimation(animationBottom);

            stickerView.setDrawingMode(true);

            if (view != null) {
                ((ImageView) view).setImageResource(R.drawable.ic_zoom_in_white_48dp);
            }
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.move_top);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    findViewById(R.id.layout_drawing_tool).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });

            View drawing_tool = findViewById(R.id.layout_drawing_tool);
            drawing_tool.clearAnimation();
            drawing_tool.startAnimation(animation);
        }

    }

    public void onClickRedo(View view) {
        stickerView.redo();
    }

    public void onClickSave(View view) {
        // Builds the composite for saving when the button is pressed, not when the file is
        // written.
        showSaveDialog(this, stickerView.getBitmapForSave());
    }

    public void onClickSticker(View view) {
        // Drawing mode is switched off first so the main bar is visible again when the sticker
        // screen returns.
        if (stickerView.isDrawingMode()) {
            onClickMode(null);
        }
        startActivityForResult(new Intent(this, RemoteStickers.class), 1002);
    }

    /**
     * Toggles the sticker panel. Closing slides the top layout left and sets the panel to GONE
     * only when the animation ends; opening makes it visible as the slide-in starts. The arrow
     * icon flips at the end of each slide.
     */
    public void onClickStickerNotch(View view) {
        if (stickerPanel.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.move_left);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    stickerPanel.setVisibility(View.GONE);
                    stickerNotchImage.setImageResource(R.drawable.arrow_right);
                }
            });
            topLayout.clearAnimation();
            topLayout.startAnimation(animation);
        } else {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.move_right);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    stickerPanel.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    stickerNotchImage.setImageResource(R.drawable.arrow_left);
                }
            });
            topLayout.clearAnimation();
            topLayout.startAnimation(animation);

        }
    }

    public void onClickText(View view) {
        // Same reason as in onClickSticker: drawing mode is left before the text editor opens.
        if (stickerView.isDrawingMode()) {
            onClickMode(null);
        }
        startActivityForResult(new Intent(this, TextEditActivity.class), 1001);
    }

    public void onClickUndo(View view) {
        stickerView.undo();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        stickerView.setStrokeWidth(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onResume() {
        // Forces a redraw when the screen returns, for example after the text or sticker screen
        // closes.
        stickerView.invalidate();
        super.onResume();

    }

}
