/*
 * Writes the image on a background thread and reports the outcome on the main thread with a toast.
 * doInBackground returns the written file or null, and onPostExecute picks the message from that.
 */
package com.galtedor.photobgchanger.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes the bitmap as name.png into the save folder and, when asked, adds it to the gallery.
 */
public class SaveImageTask extends AsyncTask<Void, Void, File> {

    private final Activity activity;
    private final Bitmap bitmap;
    private final String name;
    private final boolean toGallery;

    public SaveImageTask(Activity activity, Bitmap bitmap, String name, boolean toGallery) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.name = name;
        this.toGallery = toGallery;
    }

    @Override
    protected File doInBackground(Void... params) {
        // getSaveFolderPath creates the folder first; an existing file with the same name is
        // overwritten.
        File file = new File(StorageUtils.getSaveFolderPath(activity), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return null;
        }
        if (toGallery) {
            // Scanning runs after try-with-resources has closed the stream, so the scanner sees a
            // complete file; a failed write returns before this point.
            MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, new String[]{"image/png"}, null);
        }
        return file;
    }

    @Override
    protected void onPostExecute(File file) {
        Toast.makeText(activity, file != null ? "Saved to " + file.getPath() : "Unable to save image",
                Toast.LENGTH_SHORT).show();
    }
}
