package com.galtedor.photobgchanger.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folder on external storage: saved images, and the collage folder inside it.
 */
public class StorageUtils {

    static File getSaveFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PhotoBgChanger");
    }

    /**
     * Creates the folder if it is missing.
     */
    public static String getSaveFolderPath(Context context) {
        File folder = getSaveFolder();
        folder.mkdirs();
        return folder.getPath();
    }

    public static File getCollageDirectory() {
        return new File(getSaveFolder(), "collage");
    }
}
