/*
 * Shows a Done button above one tappable image per URL in the remote_sticker_urls array, loaded
 * through Universal Image Loader into a scrolling column. Each tap toggles that URL in the shared
 * selected list, and Done puts the list into the result. No code here calls setResult on back, so
 * the caller then gets RESULT_CANCELED.
 */
package com.example.remotegallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.galtedor.photobgchanger.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The sticker gallery: a tap selects or deselects a sticker, Done returns the selected URLs in
 * the order chosen as "selected_stickers"; back cancels.
 */
public class RemoteStickers extends Activity {

    /**
     * Holds URLs in tap order with no duplicates, because a second tap removes a URL: tapping A,
     * B, A leaves just B.
     */
    private final ArrayList<String> selected = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is sent even when it is empty, so the caller gets RESULT_OK with an
                // empty list rather than a cancel.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("selected_stickers", selected));
                finish();
            }
        });
        layout.addView(done);
        for (final String url : getResources().getStringArray(R.array.remote_sticker_urls)) {
            ImageView imageView = new ImageView(this);
            imageView.setPadding(16, 16, 16, 16);
            ImageLoader.getInstance().displayImage(url, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A selected sticker is framed.
                    boolean select = !selected.remove(url);
                    // remove returns true when the URL was already chosen, so select is true only
                    // for a URL not yet in the list, which is then appended at the end.
                    if (select) {
                        selected.add(url);
                    }
                    v.setBackgroundColor(select ? Color.CYAN : Color.TRANSPARENT);
                }
            });
            // Each image is fixed at 200 by 200 pixels and follows Done, so child 0 of the column
            // is the button and child n is the nth URL.
            layout.addView(imageView, 200, 200);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(layout);
        setContentView(scrollView);
    }
}
