/*
 * Turns a drawable resource into a map marker icon by painting it onto a new ARGB bitmap sized to
 * the drawable.
 */
package com.jalvitec.app.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

/**
 * Image conversions.
 */
public class ImageUtils {

    /**
     * A map marker icon drawn from any drawable resource, vector drawables included, at the
     * drawable's own size.
     */
    public static BitmapDescriptor getBitmapDescriptor(Context context, int drawableResId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
        // A drawable with no intrinsic size reports -1, so each side is raised to at least 1
        // pixel, because createBitmap throws on zero or negative sizes.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable's bounds start empty, so without this call it would draw nothing and the
        // bitmap would stay transparent.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
