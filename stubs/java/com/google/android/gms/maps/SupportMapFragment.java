// Stand-in for the Google Maps SDK's SupportMapFragment (not the real SDK): a grey placeholder with the word "Mapa".
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView placeholder = new TextView(inflater.getContext());
        placeholder.setText("Mapa");
        placeholder.setTextSize(24);
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        return placeholder;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // Calls back at once, on the caller's thread; the Maps SDK calls back later, on the main
        // thread, once the map is ready.
        callback.onMapReady(new GoogleMap());
    }
}
