// Stand-in for Google Play services' GoogleApiAvailability (not the real SDK): services are always available here.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * Empty here; the real method returns a Task and may prompt the user to update Play services.
     */
    public void makeGooglePlayServicesAvailable(Activity activity) {
    }
}
