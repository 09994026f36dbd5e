// Stand-in for the OpenTok SDK class SubscriberKit, for running the app without the video platform.
package com.opentok.android;

import android.content.Context;
import android.view.View;

/**
 * A subscriber to one stream; the renderer is a device, so a plain View stands for it.
 */
public class SubscriberKit {

    private final View view;
    final Stream stream;
    volatile SubscriberListener listener;
    // Guarded by Session's registry lock.
    Session session;

    SubscriberKit(Context context, Stream stream) {
        view = new View(context);
        this.stream = stream;
    }

    public View getView() {
        return view;
    }

    public void setSubscriberListener(SubscriberListener listener) {
        this.listener = listener;
    }

    void deliverError(OpentokError error) {
        Session.post(() -> {
            if (listener != null) {
                listener.onError(this, error);
            }
        });
    }

    public interface SubscriberListener {

        void onConnected(SubscriberKit subscriber);

        void onDisconnected(SubscriberKit subscriber);

        void onError(SubscriberKit subscriber, OpentokError error);
    }
}
