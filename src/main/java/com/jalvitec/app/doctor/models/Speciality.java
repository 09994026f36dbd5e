/*
 * Holds one doctor speciality for both directions: the JSON constructor fills it from a profile
 * entry and builds a SubSpeciality for each object in the SubSpecialities array, and Gson sends
 * the same fields under the annotated keys. The overview list reads it through the OverviewItem
 * display methods. The title is the name and the detail joins the sub-speciality names; a
 * speciality has no period, so its duration is always empty.
 */
package com.jalvitec.app.doctor.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A speciality of a doctor: an entry of the static speciality list (id and name) with the chosen
 * sub-specialities. uniqueId is the doctor's own record ("0" while adding); Gson writes the
 * @SerializedName keys when it is sent, and the JSON constructor reads them back.
 */
public class Speciality extends OverviewItem {
    @SerializedName("UniqueId")
    private String uniqueId;
    @SerializedName("SpecialityId")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("SubSpecialities")
    private List<SubSpeciality> subSpecialities = new ArrayList<>();
    @SerializedName("DoctorId")
    private String doctorId;

    public Speciality() {
    }

    public Speciality(JSONObject json) {
        uniqueId = json.optString("UniqueId", "");
        id = json.optString("SpecialityId", "");
        name = json.optString("Name", "");
        doctorId = json.optString("DoctorId", "");
        // optJSONArray gives null when the key is missing or is not an array, which leaves the
        // list empty; elements that are not objects are skipped, so [{...}, 5] yields one
        // sub-speciality.
        JSONArray subs = json.optJSONArray("SubSpecialities");
        if (subs != null) {
            for (int i = 0; i < subs.length(); i++) {
                JSONObject sub = subs.optJSONObject(i);
                if (sub != null) subSpecialities.add(new SubSpeciality(sub));
            }
        }
    }

    @Override
    public String getDisplayTitle() {
        return name == null ? "" : name;
    }

    /** The sub-specialities, e.g. "Cardiology, Paediatrics". */
    @Override
    public String getDisplayDetail() {
        StringBuilder text = new StringBuilder();
        for (SubSpeciality subSpeciality : subSpecialities) {
            // The separator goes before every name but the first, so two names give "A, B" with no
            // trailing comma, and an empty list gives "".
            if (text.length() > 0) text.append(", ");
            text.append(subSpeciality.getName());
        }
        return text.toString();
    }

    @Override
    public String getDisplayDuration() {
        return "";
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SubSpeciality> getSubSpecialities() {
        return subSpecialities;
    }

    /**
     * Pass a non-null list: getDisplayDetail iterates it without a null check.
     */
    public void setSubSpecialities(List<SubSpeciality> subSpecialities) {
        this.subSpecialities = subSpecialities;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }
}
