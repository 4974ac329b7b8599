/*
 * A dialog that builds a colour from three sliders of 0 to 255, recomputing it and repainting the
 * swatch on every slider change. The colour lives in one field, which starts as initialColor and
 * is read by the OK handler. Cancel goes through cancel(), so both the button and back reach the
 * listener's onCancel by the same path.
 */
package com.galtedor.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Picks a colour with red, green and blue sliders under a swatch that shows it. OK reports the
 * colour; Cancel or back reports onCancel.
 */
public class ColorPickerDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener {

    /**
     * Red, green and blue in that order; in the layout they follow the swatch, so they are
     * children 1 to 3.
     */
    private final SeekBar[] channels = new SeekBar[3];
    private final View swatch;
    private int color;

    public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
        super(context);
        color = initialColor;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        swatch = new View(context);
        swatch.setBackgroundColor(color);
        layout.addView(swatch, ViewGroup.LayoutParams.MATCH_PARENT, 120);
        // The initial alpha lasts only until the first slider change, because onProgressChanged
        // rebuilds the colour opaque: 0x80FF0000 becomes 0xFFFF0000.
        int[] values = {Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < channels.length; i++) {
            channels[i] = new SeekBar(context);
            channels[i].setMax(255);
            channels[i].setProgress(values[i]);
            // The listener is attached after setProgress, so construction fires no callback while
            // later entries of channels are still null.
            channels[i].setOnSeekBarChangeListener(this);
            layout.addView(channels[i]);
        }
        setView(layout);
        setButton(BUTTON_POSITIVE, "OK", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onColorSelected(ColorPickerDialog.this, color);
            }
        });
        setButton(BUTTON_NEGATIVE, "Cancel", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancel();
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel(ColorPickerDialog.this);
            }
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads all three bars, not just the one that moved, so any change, by the user or by
        // code, yields the full opaque colour.
        color = Color.rgb(channels[0].getProgress(), channels[1].getProgress(), channels[2].getProgress());
        swatch.setBackgroundColor(color);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public interface OnColorSelectedListener {
        void onCancel(ColorPickerDialog dialog);

        void onColorSelected(ColorPickerDialog dialog, int color);
    }
}
