package com.galtedor.photobgchanger.util;

import android.graphics.Bitmap;

/**
 * The image being edited, handed from the launcher to PasteActivity.
 */
public class CurrentImageHolder {
    public static Bitmap bitmap;
}
