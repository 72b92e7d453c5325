package com.selbevio.bvpbkjglobal.firebase;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Keeps the messaging token that Firebase hands the app, so that login, registration and profile
 * updates can send it to the web service.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String PREF_NAME = "firebase";
    private static final String KEY_TOKEN = "token";

    @Override
    public void onNewToken(String token) {
        // apply() writes to disk in the background, but the in-memory value is updated at once, so
        // an immediate read sees the new token.
        getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * The last token handed to the app, "" when none was.
     */
    public static String getFirebaseToken(Context context) {
        // This uses the same file and key as onNewToken. Renaming either one loses the saved
        // token.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }
}
