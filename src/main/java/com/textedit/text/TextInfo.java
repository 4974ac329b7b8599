package com.textedit.text;

import java.io.Serializable;

/**
 * A text and how it is drawn: its colour and its size in sp.
 */
public class TextInfo implements Serializable {

    public final String text;
    public final int color;
    public final float textSize;

    public TextInfo(String text, int color, float textSize) {
        this.text = text;
        this.color = color;
        this.textSize = textSize;
    }
}
