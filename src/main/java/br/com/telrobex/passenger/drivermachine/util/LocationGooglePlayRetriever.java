/*
 * Keeps one shared retriever: getInstance creates it on first call under the class lock, and
 * stopRetrieval clears the shared slot only when called on the current object, so an old object
 * cannot drop a newer one.
 */
package br.com.telrobex.passenger.drivermachine.util;

import android.content.Context;

/**
 * The single location retriever. Its source would be the Google Play services location
 * provider, which this build does not have, so it never receives positions; stopRetrieval
 * ends it and a later getInstance starts a new one.
 */
public class LocationGooglePlayRetriever {

    private static LocationGooglePlayRetriever instance;

    private LocationGooglePlayRetriever() {
    }

    public static synchronized LocationGooglePlayRetriever getInstance(Context context) {
        if (instance == null)
            instance = new LocationGooglePlayRetriever();
        return instance;
    }

    public void stopRetrieval() {
        synchronized (LocationGooglePlayRetriever.class) {
            if (instance == this)
                instance = null;
        }
    }
}
