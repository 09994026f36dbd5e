/*
 * Carries the app version result decoded by Gson. The AppVersion, IsForceUpdate and Statue keys
 * fill boxed fields, so each stays null when its key is absent. The class is Serializable, so the
 * whole object can be written with Java serialization.
 */
package com.jalvitec.app.common.models.apiresponses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetAppVersionResponse implements Serializable {

    @SerializedName("AppVersion")
    @Expose
    private Integer appVersion;

    @SerializedName("IsForceUpdate")
    @Expose
    private Boolean isForceUpdate;

    @SerializedName("Statue")
    @Expose
    private Integer statue;

    public Integer getStatue() {
        return statue;
    }

    public void setStatue(Integer statue) {
        this.statue = statue;
    }

    public Boolean getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(Boolean isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public Integer getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(Integer appVersion) {
        this.appVersion = appVersion;
    }
}
