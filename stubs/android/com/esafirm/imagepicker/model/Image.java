// Stand-in for the ImagePicker library (com.esafirm.imagepicker), for running the app where it can't be had.
package com.esafirm.imagepicker.model;

/** A picked image, known by its path. */
public class Image {
    private final String path;

    public Image(String path) {
        this.path = path;
    }

    /** A file path; a picked image that had no file path is copied into the app's cache first. */
    public String getPath() {
        return path;
    }
}
