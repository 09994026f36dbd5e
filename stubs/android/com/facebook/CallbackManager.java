// Stand-in for the Facebook SDK (com.facebook), for running the app where it can't be had.
package com.facebook;

import android.content.Intent;

/** Routes activity results of Facebook screens to their callbacks. None are started here. */
public final class CallbackManager {
    private CallbackManager() {
    }

    /** True when the result belonged to a Facebook screen; none is ever started here. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
