/*
 * An activity that passes a limit to the system content chooser, then turns what comes back into a
 * Uri array trimmed to that limit. The limit travels in the launching intent and is read again
 * when the result arrives.
 */
package com.galtedor.photoeditorlab.picker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the system for up to "limit" images and returns their Uris in EXTRA_IMAGE_URIS; nothing
 * chosen cancels.
 */
public class ImagePicker extends Activity {

    public static final String EXTRA_IMAGE_URIS = "nl.changer.polypicker.extra.selected_image_uris";
    private static final String EXTRA_LIMIT = "limit";

    public static void pickImages(Activity activity, int limit, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImagePicker.class).putExtra(EXTRA_LIMIT, limit), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, when the chooser is already running, so it is not launched twice.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_LIMIT, 1) > 1), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ClipData is read first because multi-select returns there; a single pick may arrive only
        // as getData.
        List<Uri> uris = new ArrayList<Uri>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        // Trims to the limit: three chosen images with a limit of 1 return only the first. With no
        // Uri, no result is set and the caller sees RESULT_CANCELED.
        int count = Math.min(uris.size(), getIntent().getIntExtra(EXTRA_LIMIT, 1));
        if (count > 0) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_IMAGE_URIS, uris.subList(0, count).toArray(new Uri[0])));
        }
        finish();
    }
}
