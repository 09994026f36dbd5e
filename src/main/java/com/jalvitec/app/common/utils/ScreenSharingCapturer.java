package com.jalvitec.app.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Stands for the capturer that would feed the screen being shared to the video platform. It keeps
 * the view currently on screen (screens point it at their root view when they resume) and can draw
 * that view into a Bitmap on request.
 */
public class ScreenSharingCapturer {

    private final Context context;
    /**
     * Not final, because screens swap in their own root view each time they resume.
     */
    private View contentView;

    public ScreenSharingCapturer(Context context, View contentView) {
        this.context = context;
        this.contentView = contentView;
    }

    public Context getContext() {
        return context;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Points the capturer at another view; null means nothing to capture.
     */
    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * Draws the current view, at its laid-out size, into a new Bitmap; null when there is no view
     * or it has not been laid out yet.
     */
    public Bitmap captureFrame() {
        // A view reports 0 width and height until its first layout, and createBitmap throws on a
        // zero size.
        if (contentView == null || contentView.getWidth() <= 0 || contentView.getHeight() <= 0) {
            return null;
        }
        // Each call allocates a new full-size bitmap at 4 bytes per pixel. A 1080×1920 view takes
        // 1080 × 1920 × 4 = 8,294,400 bytes, about 8.3 MB, and the caller owns it.
        Bitmap bitmap = Bitmap.createBitmap(contentView.getWidth(), contentView.getHeight(), Bitmap.Config.ARGB_8888);
        // draw renders the view as currently laid out and does not trigger a layout pass.
        contentView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
