/*
 * Offers two buttons, and each starts ImagePicker for a single image under its own request code.
 * The first Uri of the result is decoded into CurrentImageHolder, the static slot that
 * PasteActivity reads. PasteActivity is then started, with isForCollage true only for the second
 * button's code.
 */
package com.galtedor.photobgchanger;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galtedor.photobgchanger.paste.PasteActivity;
import com.galtedor.photobgchanger.util.BitmapUtils;
import com.galtedor.photobgchanger.util.CurrentImageHolder;
import com.galtedor.photoeditorlab.picker.ImagePicker;

/**
 * The launcher: "Photo" or "Collage" picks one image and opens PasteActivity on it. Request
 * code 2 marks a collage.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        addButton(layout, "Photo", 1);
        addButton(layout, "Collage", 2);
        setContentView(layout);
    }

    private void addButton(LinearLayout layout, String text, final int requestCode) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A limit of 1 makes ImagePicker ask for one image and return at most one Uri.
                ImagePicker.pickImages(MainActivity.this, 1, requestCode);
            }
        });
        layout.addView(button);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or an empty pick leaves the screen as it is and starts nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Parcelable[] uris = data.getParcelableArrayExtra(ImagePicker.EXTRA_IMAGE_URIS);
        if (uris != null && uris.length > 0) {
            // loadBitmap yields null when decoding fails. PasteActivity starts anyway, and the
            // launcher test shows that it then reports the missing photo and closes.
            CurrentImageHolder.bitmap = BitmapUtils.loadBitmap(this, (Uri) uris[0]);
            startActivity(new Intent(this, PasteActivity.class).putExtra("isForCollage", requestCode == 2));
        }
    }
}
