// Stand-in for the ImagePicker library (com.esafirm.imagepicker), for running the app where it can't be had.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks an image through the system: the gallery (ACTION_GET_CONTENT) or the camera
 * (ACTION_IMAGE_CAPTURE), started for a result. The result is read back with shouldHandle and
 * getFirstImageOrNull.
 */
public class ImagePicker {
    static final int RC_IMAGE_PICKER = 4501;
    private static final String TAG = "ImagePicker";

    /** Application context of the last picker started, used to copy picked content to files. */
    static Context appContext;

    private final Activity activity;
    private boolean single;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public static CameraOnlyImagePicker cameraOnly() {
        return new CameraOnlyImagePicker();
    }

    /** Only one image may be picked. */
    public ImagePicker single() {
        single = true;
        return this;
    }

    public void start() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !single);
        startForResult(activity, intent);
    }

    static void startForResult(Activity activity, Intent intent) {
        appContext = activity.getApplicationContext();
        try {
            activity.startActivityForResult(intent, RC_IMAGE_PICKER);
        } catch (ActivityNotFoundException e) {
            // When no app handles the intent, onActivityResult is never called; the library opens
            // its own picker screen instead.
            Log.e(TAG, "Nothing here can handle " + intent.getAction(), e);
        }
    }

    /** True for a successful result of a picker started here that carries an image. */
    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null
                && (firstUri(data) != null || data.getParcelableExtra("data") instanceof Bitmap);
    }

    /** The first picked image, or null when the result carries none. */
    public static Image getFirstImageOrNull(Intent data) {
        if (data == null) return null;
        Uri uri = firstUri(data);
        try {
            if (uri != null) {
                if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                    return new Image(uri.getPath());
                }
                if (appContext == null) {
                    // With no context to copy through, the content URI string is returned as the
                    // path, so it is not a file path.
                    return new Image(uri.toString());
                }
                return new Image(copyToCache(uri));
            }
            Object thumbnail = data.getParcelableExtra("data");
            if (thumbnail instanceof Bitmap && appContext != null) {
                // a camera that was given no output location returns a bitmap
                File file = new File(appContext.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
                return new Image(file.getAbsolutePath());
            }
        } catch (IOException e) {
            Log.e(TAG, "Could not read the picked image", e);
        }
        return null;
    }

    private static Uri firstUri(Intent data) {
        if (data.getData() != null) return data.getData();
        if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
            return data.getClipData().getItemAt(0).getUri();
        }
        return null;
    }

    private static String copyToCache(Uri uri) throws IOException {
        ContentResolver resolver = appContext.getContentResolver();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File file = new File(appContext.getCacheDir(),
                "picked_" + System.currentTimeMillis() + (extension == null ? "" : "." + extension));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("No content at " + uri);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
        return file.getAbsolutePath();
    }
}
