package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Part of the Firebase Messaging stand-in (see FirebaseMessaging): the service that receives
 * pushes and new tokens. No push server delivers to it here; whoever holds a message hands it in.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
