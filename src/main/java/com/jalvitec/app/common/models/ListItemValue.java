package com.jalvitec.app.common.models;

import java.io.Serializable;

/**
 * One heading and value row of a plan's package, e.g. "GP Consultations" and "4".
 */
public class ListItemValue implements Serializable {
    private final String heading;
    private final String value;

    /**
     * Both strings are stored as given, nulls included, and cannot change afterwards.
     */
    public ListItemValue(String heading, String value) {
        this.heading = heading;
        this.value = value;
    }

    public String getHeading() {
        return heading;
    }

    public String getValue() {
        return value;
    }
}
