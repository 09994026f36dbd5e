package com.jalvitec.app.doctor.models;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * A link to one of the owner's social media pages; used for doctors and patients alike. The title is the platform (an entry of R.array.social_media), the detail the URL.
 * The JSON keys are the same both ways: Gson writes the @SerializedName keys when the item is
 * sent, and the JSON constructor reads them back from the profile.
 */
public class SocialLink extends OverviewItem {

    @SerializedName("Id")
    private String id;
    @SerializedName("Type")
    private String type;
    @SerializedName("Url")
    private String url;

    public SocialLink() {
    }

    /**
     * Missing keys read as "", so a link parsed from the profile never holds null fields.
     */
    public SocialLink(JSONObject json) {
        id = json.optString("Id", "");
        type = json.optString("Type", "");
        url = json.optString("Url", "");
    }

    @Override
    public String getDisplayTitle() {
        return orEmpty(type);
    }

    @Override
    public String getDisplayDetail() {
        return orEmpty(url);
    }

    @Override
    public String getDisplayDuration() {
        // A social link has no period, so the overview shows no duration for it.
        return "";
    }

    /**
     * Fields are null after the no-argument constructor until the setters run; the display getters
     * show that as "".
     */
    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
