// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, which no registry reachable
// here serves: a plain Service that the messaging client would hand new tokens to (onNewToken).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }
}
