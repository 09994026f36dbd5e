// Stand-in for the ImagePicker library (com.esafirm.imagepicker), for running the app where it can't be had.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/** Takes one photo with the camera; read the result with ImagePicker.shouldHandle. */
public class CameraOnlyImagePicker {
    CameraOnlyImagePicker() {
    }

    public void start(Activity activity) {
        // Without EXTRA_OUTPUT the camera returns only a thumbnail; the library saves a full-size
        // photo.
        ImagePicker.startForResult(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }
}
