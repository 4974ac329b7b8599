/*
 * Callback that receives the file picked from an effects strip.
 */
package com.galtedor.photobgchanger.util;

import java.io.File;

public interface OnFileSelectedListener {
    void addStickerFromFile(File file);
}
