package com.galtedor.photobgchanger.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class BitmapUtils {

    /**
     * Returns null when the file does not decode.
     */
    public static Bitmap decodeScaledBitmap(String path, int maxWidth, int maxHeight) {
        return scaleBitmap(BitmapFactory.decodeFile(path), maxWidth, maxHeight);
    }

    /**
     * Decodes a content or file Uri; null on failure.
     */
    public static Bitmap loadBitmap(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Scales down to fit inside maxWidth x maxHeight, keeping the aspect ratio. A bitmap that
     * already fits, or null, is returned as it is.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null || (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight)) {
            return bitmap;
        }
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
