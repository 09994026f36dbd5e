package com.jalvitec.app.common.networking;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Uploads a local file to the app's storage under a new unique name. The request runs on its own
 * thread and the listener is called on the main thread.
 *
 * The storage service takes a multipart POST to "Storage/Upload" with the file in the "file" part
 * and replies {"Status":1,"Message":"...","Path":"<stored relative path>"}; any other Status is a
 * failure.
 */
public class BlobImageUploader {

    private static final String TAG = "BlobImageUploader";
    /**
     * One client shared by every upload, so connections and threads are reused. Each of connect,
     * read and write may take up to 60 s, so a large file on a slow link can still hit the write
     * timeout.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * Called on the main thread. uniqueName is set even when the upload failed.
     */
    public interface OnUploadCompleteListener {
        /**
         * @param success    whether the storage service stored the file
         * @param uniqueName the name the file was uploaded under, e.g. "3f2a...e1.jpg"
         * @param uploadPath the stored file's path from the reply; null on failure
         */
        void onUploadComplete(boolean success, String uniqueName, String uploadPath);
    }

    private final String filePath;
    private final OnUploadCompleteListener listener;

    public BlobImageUploader(String filePath, OnUploadCompleteListener listener) {
        this.filePath = filePath;
        this.listener = listener;
    }

    /** Starts the upload; returns at once. */
    public void upload() {
        // The name is made before the thread starts so the listener gets the same name on success
        // and failure, e.g. a random UUID followed by ".jpg" for "/x/photo.JPG".
        final String uniqueName = UUID.randomUUID().toString() + extensionOf(filePath);
        // A plain thread that cannot be cancelled; it keeps the listener reachable until the reply
        // or the timeout.
        new Thread(() -> {
            String storedPath = null;
            try {
                storedPath = storedPathOf(uploadFile(uniqueName, filePath));
            } catch (IOException e) {
                // Only IOException is caught here; any other exception ends the thread without
                // calling the listener.
                Log.w(TAG, "Upload of " + filePath + " failed", e);
            }
            // The lambda below needs an effectively final copy, because storedPath is assigned
            // twice.
            final String path = storedPath;
            // Posted to the main looper so listeners may touch views.
            new Handler(Looper.getMainLooper()).post(() -> {
                // Success rests on the path alone, so a Status 1 reply without a Path counts as a
                // failure. With no listener the result is dropped.
                if (listener != null) listener.onUploadComplete(path != null, uniqueName, path);
            });
        }, TAG).start();
    }

    /**
     * Posts the file to the storage service under the given name and returns the parsed reply.
     * Blocks, so it must not run on the main thread.
     *
     * @throws IOException when the file cannot be read, the request fails, the server answers
     *                     with an HTTP error, or the reply is not JSON
     */
    public static JSONObject uploadFile(String name, String filePath) throws IOException {
        // A null path becomes an IOException, so upload() reports it through the listener instead
        // of crashing the thread.
        if (filePath == null) throw new IOException("No file to upload");
        File file = new File(filePath);
        // canRead is false for a missing file too, so both cases fail here before any request is
        // made.
        if (!file.canRead()) throw new IOException("Cannot read " + filePath);

        // The type is guessed from the extension of the unique name, not from the file's contents,
        // e.g. image/jpeg for ".jpg". With no extension or an unknown one, octet-stream is sent.
        String contentType = URLConnection.guessContentTypeFromName(name);
        RequestBody fileBody = RequestBody.create(
                MediaType.parse(contentType != null ? contentType : "application/octet-stream"), file);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", name, fileBody)
                .build();
        Request request = new Request.Builder()
                .url(WebServicesHandler.getBaseUrl() + "Storage/Upload")
                .post(body)
                .build();

        // try-with-resources closes the response, so its connection goes back to the client's pool
        // even when an exception is thrown.
        try (Response response = CLIENT.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                throw new IOException("Upload failed with HTTP " + response.code());
            }
            // A reply that is a JSON array or plain text throws JSONException here, which the
            // catch below turns into an IOException.
            return new JSONObject(responseBody.string());
        } catch (JSONException e) {
            throw new IOException("Upload reply is not JSON", e);
        }
    }

    /** The stored path from a storage reply, or null unless Status is 1 and Path is set. */
    public static String storedPathOf(JSONObject reply) {
        // A missing Status counts as 0, which is a failure. isNull is true both for an absent Path
        // and for a JSON null.
        if (reply == null || reply.optInt("Status", 0) != 1 || reply.isNull("Path")) return null;
        String path = reply.optString("Path", "");
        // An empty Path is treated as a failure as well.
        return path.isEmpty() ? null : path;
    }

    /** ".jpg" for "/x/photo.JPG"; "" when the file name has no extension. */
    private static String extensionOf(String path) {
        if (path == null) return "";
        // With no '/' in the path, lastIndexOf gives -1, so the whole path is taken as the name.
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // dot > 0 gives no extension for names like ".nomedia"; "a.tar.gz" gives ".gz".
        return dot > 0 ? name.substring(dot).toLowerCase() : "";
    }
}
