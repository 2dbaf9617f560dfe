// Stand-in for Firebase Analytics (not the real SDK): the app logs no event, so it holds nothing.
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {

    public static FirebaseAnalytics getInstance(Context context) {
        // A new object on every call; the real getInstance returns one shared instance.
        return new FirebaseAnalytics();
    }
}
