package com.galtedor.photobgchanger.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The saved pictures, offered as stickers.
 */
public class PhotoRepository {

    /**
     * A new list of the image files in the save folder; empty when there are none.
     */
    public static List<File> getPhotoFiles() {
        List<File> list = new ArrayList<File>();
        File[] files = StorageUtils.getSaveFolder().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(png|jpe?g)")) {
                    list.add(file);
                }
            }
        }
        return list;
    }
}
