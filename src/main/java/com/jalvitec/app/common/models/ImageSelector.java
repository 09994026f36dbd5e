package com.jalvitec.app.common.models;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalvitec.app.common.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Lets the user take a photo or pick an image, and hands the result to a listener.
 *
 * showSourceAlert asks "Camera" or "Gallery". With a fragment, the camera or picker is started
 * for a result from it and the camera permission is requested from it, so the fragment must pass
 * its results on to onActivityResult (request codes 123, 124 and 6709) and its permission results
 * on to onRequestPermissionsResult (request code 111). Without a fragment, the permission is
 * requested from the activity, which must pass on request code 111, while results go to a hidden
 * helper fragment added to the activity, so the activity's onActivityResult only has to call
 * super.
 *
 * The listener gets a bitmap of the image, a file Uri of a reduced JPEG copy in the app's cache
 * (longest side at most 1280 px), and the Uri of the image as picked. For camera photos, which
 * come back as the camera's small preview bitmap, both Uris name the saved preview.
 */
public class ImageSelector {

    /**
     * These codes must not clash with the host's own request codes, since the host forwards its
     * results here.
     */
    public static final int REQUEST_CAMERA = 123;
    public static final int REQUEST_GALLERY = 124;
    /** A cropper's result; its output Uri, in MediaStore.EXTRA_OUTPUT, is taken as the image. */
    public static final int REQUEST_CROP = 6709;
    /**
     * Must differ from the host's own permission request codes, since the host forwards code 111
     * here.
     */
    public static final int REQUEST_PERMISSIONS = 111;

    private static final String HELPER_TAG = "ImageSelectorHelper";

    public interface OnImageSelectionListener {
        /**
         * @param bitmap       the image, already reduced in size; null if it could not be decoded
         * @param thumbnailUri file Uri of the reduced copy, the one to upload
         * @param imageUri     the image as picked
         */
        void onImageSelected(Bitmap bitmap, Uri thumbnailUri, Uri imageUri);
    }

    private final Fragment fragment;
    private final Activity activity;
    private final OnImageSelectionListener listener;

    /**
     * fragment may be null. activity must not be, since the dialog, permission checks, toasts and
     * cache directory use it. With a null listener, results are dropped.
     */
    public ImageSelector(Fragment fragment, Activity activity, OnImageSelectionListener listener) {
        this.fragment = fragment;
        this.activity = activity;
        this.listener = listener;
    }

    public void showSourceAlert() {
        new AlertDialog.Builder(activity)
                .setTitle("Select image")
                .setItems(new CharSequence[]{"Camera", "Gallery"}, (dialog, which) -> {
                    // which is the item index: 0 is Camera, 1 is Gallery.
                    if (which == 0) {
                        openCamera();
                    } else {
                        openGallery();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /** A granted camera permission opens the camera the user asked for. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results of the host's other permission requests are left alone.
        if (requestCode != REQUEST_PERMISSIONS) return;
        // An empty result, which comes when the request is interrupted, counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        if (granted) {
            // openCamera runs again, now passes the permission check and starts the camera.
            openCamera();
        } else {
            Toast.makeText(activity, "Camera permission is needed to take a photo", Toast.LENGTH_SHORT).show();
        }
    }

    /** Results other than a successful camera, gallery or crop result are ignored. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick gives RESULT_CANCELED, and both that and missing data end here without
        // a message.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        switch (requestCode) {
            case REQUEST_CAMERA:
                Bundle extras = data.getExtras();
                // The camera, started without EXTRA_OUTPUT, returns a small preview Bitmap under
                // "data".
                Object photo = extras == null ? null : extras.get("data");
                // When there is no bitmap but a Uri comes back, the Uri is treated like a picked
                // image.
                if (photo instanceof Bitmap) onPhotoTaken((Bitmap) photo);
                else if (data.getData() != null) onImagePicked(data.getData());
                break;
            case REQUEST_GALLERY:
                if (data.getData() != null) onImagePicked(data.getData());
                break;
            case REQUEST_CROP:
                // Takes the output Uri from EXTRA_OUTPUT first, then falls back to the data Uri.
                Uri cropped = data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                if (cropped == null) cropped = data.getData();
                if (cropped != null) onImagePicked(cropped);
                break;
        }
    }

    private void openCamera() {
        // Without the permission nothing is started. The grant returns through
        // onRequestPermissionsResult, which calls this method again.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {Manifest.permission.CAMERA};
            if (fragment != null) {
                // Asked from the fragment, so its onRequestPermissionsResult gets code 111 and
                // must forward it here.
                fragment.requestPermissions(permissions, REQUEST_PERMISSIONS);
            } else {
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSIONS);
            }
            return;
        }
        // No EXTRA_OUTPUT is given, so the result is only the preview bitmap, not a full-size
        // photo.
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    private void openGallery() {
        // CATEGORY_OPENABLE limits the choice to images that can be opened as a stream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The chooser lets the user pick the app each time.
        start(Intent.createChooser(intent, "Select image"), REQUEST_GALLERY);
    }

    private void start(Intent intent, int requestCode) {
        // ActivityNotFoundException, thrown when no app handles the intent, becomes a toast.
        try {
            if (fragment != null) {
                // The result goes to the fragment, which must forward it to onActivityResult.
                fragment.startActivityForResult(intent, requestCode);
            } else if (activity instanceof FragmentActivity) {
                // The result goes to the helper, which forwards it to this selector.
                attachHelper((FragmentActivity) activity).startActivityForResult(intent, requestCode);
            } else {
                // A plain Activity gets the result itself and must forward it to onActivityResult.
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No app found to get an image", Toast.LENGTH_SHORT).show();
        }
    }

    /** Saves the camera's preview bitmap to the cache so it has a Uri like picked images do. */
    private void onPhotoTaken(Bitmap photo) {
        // The time-stamped name gives each photo its own file. The system may delete cache files
        // when space runs low.
        File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 90 of 100; the preview is small, so the file stays small.
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(activity, "Could not save the photo", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = Uri.fromFile(file);
        // Both Uris name the saved preview, which is not reduced further.
        if (listener != null) listener.onImageSelected(photo, uri, uri);
    }

    private void onImagePicked(Uri imageUri) {
        Uri reduced = FileUtils.compressImageAndGetNewImageUri(activity, imageUri);
        // compressImageAndGetNewImageUri gives back the picked Uri when the image is unreadable.
        Bitmap bitmap = reduced.equals(imageUri) ? null : BitmapFactory.decodeFile(reduced.getPath());
        // decodeFile returns null when the reduced file can't be decoded, so the listener must
        // accept a null bitmap.
        if (listener != null) listener.onImageSelected(bitmap, reduced, imageUri);
    }

    /** Adds, or reuses, the hidden fragment that receives results for an activity. */
    private HelperFragment attachHelper(FragmentActivity host) {
        FragmentManager manager = host.getSupportFragmentManager();
        // Looked up by tag so that an existing helper, such as one restored after recreation, is
        // reused instead of a second one being added.
        Fragment existing = manager.findFragmentByTag(HELPER_TAG);
        HelperFragment helper;
        if (existing instanceof HelperFragment) {
            helper = (HelperFragment) existing;
        } else {
            helper = new HelperFragment();
            // Committed at once, so the helper is attached before startActivityForResult is called
            // on it. A pending commit would make that call throw. AllowingStateLoss lets this run
            // after the activity has saved its state.
            manager.beginTransaction().add(helper, HELPER_TAG).commitNowAllowingStateLoss();
        }
        // Set on every use so results reach the selector that made the latest request. A helper
        // restored after recreation has no selector, so its results are dropped.
        helper.selector = this;
        return helper;
    }

    /** A view-less fragment that passes its results back to the ImageSelector that last used it. */
    public static class HelperFragment extends Fragment {
        ImageSelector selector;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Calling super first keeps the base Fragment handling of the result.
            super.onActivityResult(requestCode, resultCode, data);
            if (selector != null) selector.onActivityResult(requestCode, resultCode, data);
        }
    }
}
