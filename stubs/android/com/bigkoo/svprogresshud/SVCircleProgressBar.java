// Stand-in for the SVProgressHUD library (com.bigkoo.svprogresshud), for running the app where it can't be had.
package com.bigkoo.svprogresshud;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

/** The HUD's spinning progress circle. */
public class SVCircleProgressBar extends ProgressBar {
    SVCircleProgressBar(Context context) {
        super(context);
        setIndeterminate(true);
    }

    /** Colour (an ARGB value) of the circle's track. */
    public void setCircleColor(int color) {
        setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }

    /** Colour (an ARGB value) of the moving arc. */
    public void setCircleProgressColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
