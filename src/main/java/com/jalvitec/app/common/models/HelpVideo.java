package com.jalvitec.app.common.models;

import com.google.gson.annotations.SerializedName;

/**
 * A help video as the server lists it (parsed with Gson): its title and the link of the video.
 */
public class HelpVideo {
    /**
     * Fields stay null for keys the reply lacks, and the getters pass that null on.
     */
    @SerializedName("Id")
    private String id;
    @SerializedName("Title")
    private String title;
    /** A YouTube link or video id. */
    @SerializedName("VideoPath")
    private String videoPath;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
