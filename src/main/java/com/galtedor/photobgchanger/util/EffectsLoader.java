/*
 * Inflates one tile layout per file, shows the file in the tile's imageShapes view through
 * Universal Image Loader, and appends the tiles to the container in list order. Each click handler
 * captures its own file, so each tile reports exactly that file to addStickerFromFile.
 */
package com.galtedor.photobgchanger.util;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtedor.photobgchanger.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * Fills a strip with one tile per image file; a tap on a tile hands its file to the listener.
 */
public class EffectsLoader {

    private final LayoutInflater inflater;

    public EffectsLoader(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Null options use Universal Image Loader's defaults.
     */
    public void loadEffects(Context context, LinearLayout container, List<File> files,
                            final OnFileSelectedListener listener, DisplayImageOptions options) {
        for (final File file : files) {
            // attachToRoot is false, so the tile gets the container's layout params and is added
            // only by addView. Existing children stay, so a second call adds a second set of
            // tiles.
            View tile = inflater.inflate(R.layout.layout_bottom_bar_for_effect, container, false);
            ImageView imageView = tile.findViewById(R.id.imageShapes);
            ImageLoader.getInstance().displayImage(Uri.fromFile(file).toString(), imageView, options);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.addStickerFromFile(file);
                }
            });
            container.addView(tile);
        }
    }
}
