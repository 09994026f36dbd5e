/*
 * Gson wrapper for a JSON object holding a tests array; getTests returns null when that key is
 * absent.
 */
package com.jalvitec.app.common.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TestsResponse implements Serializable {
    @SerializedName("tests") ArrayList<Test> tests;

    public ArrayList<Test> getTests() {
        return tests;
    }

}
