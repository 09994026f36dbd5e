package com.jalvitec.app.common.models;

import java.io.Serializable;

/**
 * A file attached to a message or post: its path on the device, or its address on the server.
 */
public class ListItemImage implements Serializable {

    private final String path;

    public ListItemImage(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** The name of the file, the last part of its path. */
    public String getName() {
        // A null path gives ""; a path without '/' comes back whole, as lastIndexOf gives -1. For
        // example, "a/b/c.jpg" gives "c.jpg".
        return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
    }
}
