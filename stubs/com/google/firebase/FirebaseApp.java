package com.google.firebase;

import android.content.Context;

// Stand-in for Firebase, which is not served here: only the members the app calls.
public class FirebaseApp {
    private static FirebaseApp instance;

    /**
     * Never null here, unlike Firebase, which gives null without options.
     */
    public static FirebaseApp initializeApp(Context context) {
        if (instance == null)
            instance = new FirebaseApp();
        return instance;
    }
}
