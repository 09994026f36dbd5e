/*
 * Animates a view horizontally by rewriting its left margin on every animation frame, moving
 * linearly from the start value to the target value.
 */
package com.jalvitec.app.common.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class MarginChangeAnim extends Animation {
    private View view;
    private int startLeft, targetLeft;

    public MarginChangeAnim(View view, int startLeft, int targetLeft) {
        this.view = view;
        this.startLeft = startLeft;
        this.targetLeft = targetLeft;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear blend: with start 0, target 200 and interpolatedTime 0.25 this gives 50; the int
        // cast truncates toward zero.
        int left = (int) (startLeft + (targetLeft - startLeft) * interpolatedTime);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, 0, 0, 0);
        view.setLayoutParams(params);
    }
}
