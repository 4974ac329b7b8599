package com.galtedor.photobgchanger.view;

import android.content.Context;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;

import com.galtedor.photobgchanger.R;

/**
 * A BottomNavigationView whose labels, shifting and label animation can be switched.
 */
public class CustomBottomBar extends BottomNavigationView {

    public CustomBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextVisibility(boolean visible) {
        setLabelVisibilityMode(visible ? LabelVisibilityMode.LABEL_VISIBILITY_LABELED
                : LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED);
    }

    /**
     * Without animation the selected label keeps the size of the others.
     */
    public void enableAnimation(boolean enable) {
        setItemTextAppearanceInactive(R.style.TextAppearance_AppCompat_Caption);
        setItemTextAppearanceActive(enable ? R.style.TextAppearance_AppCompat_Body1
                : R.style.TextAppearance_AppCompat_Caption);
    }

    public void enableShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    /**
     * Shifting items show the label of the selected item alone.
     */
    public void enableItemShiftingMode(boolean enable) {
        if (enable) {
            setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_SELECTED);
        } else if (getLabelVisibilityMode() == LabelVisibilityMode.LABEL_VISIBILITY_SELECTED) {
            setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        }
    }
}
