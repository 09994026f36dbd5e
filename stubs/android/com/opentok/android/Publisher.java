// Stand-in for the OpenTok SDK class Publisher, for running the app without the video platform.
package com.opentok.android;

import android.content.Context;

public class Publisher extends PublisherKit {

    private Publisher(Context context) {
        super(context);
    }

    /**
     * There is no camera to switch here, so this does nothing.
     */
    public void cycleCamera() {
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Publisher build() {
            return new Publisher(context);
        }
    }
}
