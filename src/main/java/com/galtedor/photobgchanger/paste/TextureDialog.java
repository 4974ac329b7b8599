/*
 * Shows a dialog with a row of thirteen texture thumbnails. Tapping one passes its drawable
 * resource id to the listener and dismisses the dialog. The dialog has no buttons and cannot be
 * cancelled, so choosing a texture is the only way to close it.
 */
package com.galtedor.photobgchanger.paste;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtedor.photobgchanger.R;

public class TextureDialog {

    /**
     * Drawable ids shown in this order; each one is both the thumbnail image and the value
     * reported on selection.
     */
    private static final int[] textureIds = {R.drawable.t1, R.drawable.t2,
            R.drawable.t3, R.drawable.t4, R.drawable.t5, R.drawable.t6,
            R.drawable.t7, R.drawable.t8, R.drawable.t9, R.drawable.t10,
            R.drawable.t11, R.drawable.t12, R.drawable.t13,};

    public static void showTextureDialog(final Activity context,
                                         final OnTextureSelectedListener listener) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Texture Background Dialog");
        alert.setMessage("You can choose any of the below texture as background.");
        LayoutInflater inflater = context.getLayoutInflater();
        alert.setCancelable(false);

        View dialoglayout = inflater.inflate(R.layout.layout_texture_dialog, null);
        alert.setView(dialoglayout);

        final AlertDialog textureChoiceDialog = alert.create();
        // The dialog is shown before the thumbnails are added, and views added to its inflated
        // layout afterwards still appear.
        textureChoiceDialog.show();
        LinearLayout linearLayout_texture = dialoglayout.findViewById(R.id.linearLayout_texture);

        for (int index = 0; index < textureIds.length; index++) {
            dialoglayout = inflater.inflate(
                    R.layout.layout_bottom_bar_for_effect, null);
            final ImageView imageView = dialoglayout.findViewById(R.id.imageShapes);
            // The tag carries the resource id so the click handler can report it.
            imageView.setTag(textureIds[index]);
            imageView.setImageResource(textureIds[index]);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTextureSelected((Integer) imageView.getTag());
                    textureChoiceDialog.dismiss();
                }
            });
            linearLayout_texture.addView(dialoglayout);
        }
    }

    /**
     * Receives the chosen texture's drawable resource id.
     */
    public interface OnTextureSelectedListener {
        void onTextureSelected(int textureId);
    }
}
