// Stand-in for the Android-Image-Cropper library (com.theartofdev.edmodo.cropper), for running the app where it can't be had.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Crops an image through the system's crop action ("com.android.camera.action.CROP"), started for
 * a result with CROP_IMAGE_ACTIVITY_REQUEST_CODE. The cropped image comes back as the result's Uri.
 */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 3203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 3204;

    static final String ACTION_CROP = "com.android.camera.action.CROP";
    static final String EXTRA_PADDING_RATIO = "com.theartofdev.edmodo.cropper.INITIAL_CROP_WINDOW_PADDING_RATIO";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The crop outcome carried by a result intent. */
    public static ActivityResult getActivityResult(Intent data) {
        Uri uri = data == null ? null : data.getData();
        return new ActivityResult(uri, uri == null ? new Exception("The crop returned no image") : null);
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private float paddingRatio = 0.1f;

        ActivityBuilder(Uri source) {
            this.source = source;
        }

        /** Share of the image left outside the initial crop window on each side. */
        public ActivityBuilder setInitialCropWindowPaddingRatio(float ratio) {
            this.paddingRatio = ratio;
            return this;
        }

        public void start(Activity activity) {
            // Unlike the library, which opens its own crop screen, this hands the image to any app
            // that answers the system crop action, and there may be none.
            Intent intent = new Intent(ACTION_CROP);
            intent.setDataAndType(source, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("crop", "true");
            intent.putExtra(EXTRA_PADDING_RATIO, paddingRatio);
            try {
                activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                Log.e("CropImage", "Nothing here can crop images", e);
            }
        }
    }

    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** The cropped image, or null when none came back. */
        public Uri getUri() {
            return uri;
        }

        /** Why no image came back, or null. */
        public Exception getError() {
            return error;
        }
    }
}
