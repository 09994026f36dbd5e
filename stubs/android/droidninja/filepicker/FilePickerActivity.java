// Stand-in for the FilePicker library (droidninja.filepicker), for running the app where it can't be had.
package droidninja.filepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick documents with the system picker (ACTION_GET_CONTENT) and returns their file
 * paths under "SELECTED_DOCS": the files given as already selected followed by the new picks,
 * keeping only the last maxCount. Picked content without a file path is copied into the cache.
 */
public class FilePickerActivity extends Activity {
    private static final int REQUEST_SYSTEM_PICKER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(FilePickerBuilder.EXTRA_THEME, 0);
        if (theme != 0) setTheme(theme);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        // The choice is handed to the system's document picker. The real library instead opens its
        // own screen, which lists the documents it finds on the device, so the look and the
        // grouping by file type differ here.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("*/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount() > 1);
        try {
            startActivityForResult(pick, REQUEST_SYSTEM_PICKER);
        } catch (ActivityNotFoundException e) {
            Log.e("FilePicker", "Nothing here can pick files", e);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private int maxCount() {
        return getIntent().getIntExtra(FilePickerBuilder.EXTRA_MAX_COUNT, Integer.MAX_VALUE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SYSTEM_PICKER) return;
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> selected = getIntent().getStringArrayListExtra(FilePickerBuilder.EXTRA_SELECTED);
        if (selected != null) paths.addAll(selected);
        for (Uri uri : uris) {
            try {
                String path = toPath(uri);
                if (!paths.contains(path)) paths.add(path);
            } catch (IOException e) {
                Log.e("FilePicker", "Could not read " + uri, e);
            }
        }
        int max = Math.max(0, maxCount());
        while (paths.size() > max) paths.remove(0);
        if (uris.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putStringArrayListExtra(FilePickerBuilder.KEY_SELECTED_DOCS, paths);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private String toPath(Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        ContentResolver resolver = getContentResolver();
        String name = null;
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
        } catch (RuntimeException e) {
            // no name known; a generated one is used
        }
        if (name == null || name.isEmpty()) name = "document_" + System.currentTimeMillis();
        File dir = new File(getCacheDir(), "picked_" + System.nanoTime());
        if (!dir.mkdirs()) throw new IOException("Could not create " + dir);
        File file = new File(dir, new File(name).getName());
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("No content at " + uri);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
        return file.getAbsolutePath();
    }
}
