// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), for running the app where it can't be had.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service that receives push messages and registration tokens. No push service is here, so
 * nothing calls it by itself; a test builds a RemoteMessage and calls onMessageReceived.
 */
public class FirebaseMessagingService extends Service {

    /** Called with a new registration token. */
    public void onNewToken(String token) {
    }

    /** Called with a received message. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
