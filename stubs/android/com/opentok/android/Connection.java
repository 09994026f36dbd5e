// Stand-in for the OpenTok SDK class Connection, for running the app without the video platform.
package com.opentok.android;

/**
 * One Session's connection: one object per connect, shared by everyone in the process who sees
 * it, so equals is identity.
 */
public class Connection {

    private final String connectionId;
    private final String data;

    Connection(String connectionId, String data) {
        this.connectionId = connectionId;
        this.data = data;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public String getData() {
        return data;
    }
}
