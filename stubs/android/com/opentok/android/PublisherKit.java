// Stand-in for the OpenTok SDK class PublisherKit, for running the app without the video platform.
package com.opentok.android;

import android.content.Context;
import android.view.View;

/**
 * The camera and microphone are devices: a plain View stands for the camera preview, and the
 * audio and video switches only keep what they are given.
 */
public class PublisherKit {

    private final View view;
    private volatile boolean publishAudio = true;
    private volatile boolean publishVideo = true;
    volatile PublisherListener listener;
    // Guarded by Session's registry lock.
    Session session;
    Stream stream;

    PublisherKit(Context context) {
        view = new View(context);
    }

    public View getView() {
        return view;
    }

    public void setPublisherListener(PublisherListener listener) {
        this.listener = listener;
    }

    public void setPublishAudio(boolean publishAudio) {
        this.publishAudio = publishAudio;
    }

    public boolean getPublishAudio() {
        return publishAudio;
    }

    public void setPublishVideo(boolean publishVideo) {
        this.publishVideo = publishVideo;
    }

    public boolean getPublishVideo() {
        return publishVideo;
    }

    void deliverError(OpentokError error) {
        Session.post(() -> {
            if (listener != null) {
                listener.onError(this, error);
            }
        });
    }

    public interface PublisherListener {

        void onStreamCreated(PublisherKit publisher, Stream stream);

        void onStreamDestroyed(PublisherKit publisher, Stream stream);

        void onError(PublisherKit publisher, OpentokError error);
    }
}
