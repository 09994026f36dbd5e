// Stand-in for the FilePicker library (droidninja.filepicker), for running the app where it can't be had.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Starts FilePickerActivity for a result with request code 234. The result carries the selected
 * file paths as a string list under "SELECTED_DOCS".
 */
public class FilePickerBuilder {
    static final int REQUEST_CODE_DOC = 234;
    static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";
    static final String EXTRA_MAX_COUNT = "droidninja.filepicker.MAX_COUNT";
    static final String EXTRA_SELECTED = "droidninja.filepicker.SELECTED";
    static final String EXTRA_THEME = "droidninja.filepicker.THEME";

    private int maxCount = Integer.MAX_VALUE;
    private ArrayList<String> selectedFiles = new ArrayList<>();
    private int theme;

    private FilePickerBuilder() {
    }

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    /** The most files the result may carry. */
    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** Files already selected; they stay in the result unless the count limit pushes them out. */
    public FilePickerBuilder setSelectedFiles(ArrayList<String> selectedFiles) {
        this.selectedFiles = selectedFiles == null ? new ArrayList<String>() : new ArrayList<>(selectedFiles);
        return this;
    }

    /** Theme (a style resource id) of the picker activity. */
    public FilePickerBuilder setActivityTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public void pickFile(Activity activity) {
        Intent intent = new Intent(activity, FilePickerActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putStringArrayListExtra(EXTRA_SELECTED, selectedFiles);
        intent.putExtra(EXTRA_THEME, theme);
        activity.startActivityForResult(intent, REQUEST_CODE_DOC);
    }
}
