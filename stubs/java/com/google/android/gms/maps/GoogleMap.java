// Stand-in for the Google Maps SDK's GoogleMap (not the real SDK): no map engine can be had here.
package com.google.android.gms.maps;

public class GoogleMap {
    GoogleMap() {
    }
}
