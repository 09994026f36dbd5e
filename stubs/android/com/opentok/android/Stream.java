// Stand-in for the OpenTok SDK class Stream, for running the app without the video platform.
package com.opentok.android;

/**
 * A published stream: made by Session.publish, it stays live while its publisher's stream is this
 * one.
 */
public class Stream {

    final Session session;
    final PublisherKit publisher;

    Stream(Session session, PublisherKit publisher) {
        this.session = session;
        this.publisher = publisher;
    }
}
