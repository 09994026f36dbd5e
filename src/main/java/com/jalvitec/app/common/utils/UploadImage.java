package com.jalvitec.app.common.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.jalvitec.app.common.networking.BlobImageUploader;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the file at a local path to the app's storage under the given name; start it with
 * execute(). The upload runs in the background and the listener is called on the main thread
 * with the stored file's path. Given a list of paths, it uploads each file in turn.
 */
public class UploadImage extends AsyncTask<Void, Void, JSONObject> {

    private static final String TAG = "UploadImage";

    public interface OnImageUploadCompletionListener {
        /**
         * @param success whether the storage service stored the file
         * @param status  the reply's Status code, 1 on success; 0 when there was no reply
         * @param path    the stored file's path from the reply; null on failure
         */
        void onImageUploadComplete(boolean success, int status, String path);
    }

    private final String name;
    private final String path;
    /** The files of a multi-file upload, else null. */
    private final List<String> paths;
    /**
     * One entry per file of paths, in the same order, with null for a failed upload. It is filled
     * on the background thread and read in onPostExecute.
     */
    private final List<String> storedPaths = new ArrayList<>();
    private final OnImageUploadCompletionListener listener;
    private Context context;

    public UploadImage(String name, String path, OnImageUploadCompletionListener listener) {
        this.name = name;
        this.path = path;
        this.paths = null;
        this.listener = listener;
    }

    /**
     * Uploads several files one after another, each under the given name or, when it is null,
     * under its own file name. The listener is then called once per file, in order, with the
     * file's index in the list in place of the status.
     */
    public UploadImage(String name, ArrayList<String> paths, OnImageUploadCompletionListener listener) {
        this.name = name;
        this.path = null;
        this.paths = paths;
        this.listener = listener;
    }

    /** With a context set, a failed upload is also reported in a toast. */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        if (paths != null) {
            for (String file : paths) {
                // Without a name, the part after the last '/' is used, e.g. "/a/b/c.jpg" gives
                // "c.jpg". A path with no '/' is used whole, since -1 + 1 is 0.
                String fileName = name != null ? name : file.substring(file.lastIndexOf('/') + 1);
                try {
                    // A null from storedPathOf is recorded as a failure, just like a caught error.
                    storedPaths.add(BlobImageUploader.storedPathOf(BlobImageUploader.uploadFile(fileName, file)));
                } catch (IOException e) {
                    Log.w(TAG, "Upload of " + file + " failed", e);
                    // Adding null keeps the list aligned with paths, so entry i still belongs to
                    // file i.
                    storedPaths.add(null);
                }
            }
            // The multi-file results are in storedPaths; the return value is unused here.
            return null;
        }
        try {
            return BlobImageUploader.uploadFile(name, path);
        } catch (IOException e) {
            Log.w(TAG, "Upload of " + path + " failed", e);
            // A null reply makes onPostExecute report failure with status 0.
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject reply) {
        if (paths != null) {
            // One toast however many files failed.
            if (storedPaths.contains(null) && context != null) {
                Toast.makeText(context, "File upload failed", Toast.LENGTH_SHORT).show();
            }
            for (int i = 0; i < storedPaths.size(); i++) {
                // The file's index goes where the status would be.
                if (listener != null) listener.onImageUploadComplete(storedPaths.get(i) != null, i, storedPaths.get(i));
            }
            return;
        }
        String storedPath = BlobImageUploader.storedPathOf(reply);
        // Also 0 when the reply has no Status field.
        int status = reply == null ? 0 : reply.optInt("Status", 0);
        if (storedPath == null && context != null) {
            Toast.makeText(context, "Image upload failed", Toast.LENGTH_SHORT).show();
        }
        // Success is judged by the stored path alone, not by the status.
        if (listener != null) listener.onImageUploadComplete(storedPath != null, status, storedPath);
    }
}
