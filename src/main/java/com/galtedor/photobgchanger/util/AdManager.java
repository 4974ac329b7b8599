package com.galtedor.photobgchanger.util;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad.
 */
public class AdManager {

    private static final AdManager instance = new AdManager();

    public static AdManager getInstance(Context context) {
        return instance;
    }

    public void showAd(Activity activity) {
    }
}
