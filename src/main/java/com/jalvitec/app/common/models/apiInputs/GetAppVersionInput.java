/*
 * Serializable request body holding only the device type id, sent under the key DeviceTypeId; the
 * id is set through the constructor or the setter.
 */
package com.jalvitec.app.common.models.apiInputs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetAppVersionInput implements Serializable {

    @SerializedName("DeviceTypeId")
    @Expose
    private Integer deviceTypeId;

    public GetAppVersionInput(Integer deviceTypeId) {
        super();
        this.deviceTypeId = deviceTypeId;
    }

    public Integer getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(Integer deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

}
