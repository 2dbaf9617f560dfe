/*
 * Base for screens with a map. onCreate calls the subclass hook that sets the layout, finds a map
 * fragment by id and requests its map asynchronously, then initialises the views. Each resume
 * reloads the request setup and retries the map lookup if no map has arrived yet. Subclasses read
 * the map through getGoogleMapController.
 */
package br.com.telrobex.passenger.drivermachine;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import br.com.telrobex.passenger.drivermachine.obj.shared.SolicitacaoSetupObj;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

public class FooterControllerActivity extends BaseFragmentActivity implements ViewTreeObserver.OnGlobalLayoutListener {
    protected SupportMapFragment mapView;    //mapview
    private GoogleMap mMap;  //internal map object
    SolicitacaoSetupObj solObj;
    private boolean hitted = false;
    private boolean buttonDelay = false;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout hook must run before the map lookup, because the fragment exists only once
        // the subclass layout is set.
        setContentView();
        setUpMapIfNeeded();
        inicializarView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        solObj = SolicitacaoSetupObj.carregar(this);
        setUpMapIfNeeded();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onGlobalLayout() {
        // Only the first global layout pass sets the flag; later passes return at once.
        if (hitted)
            return;

        hitted = true;
    }

    protected void inicializarView() {

    }

    protected void doMainButtonPressed() {

    }

    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the map.
        if (mMap == null) {
            // Try to obtain the map from the SupportMapFragment.
            mapView = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map);

            // A layout without the map fragment leaves the map null, and the lookup is repeated on
            // the next resume.
            if (mapView != null) {
                mapView.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        mMap = googleMap;
                    }
                });
            }
        }
    }

    protected void setContentView() {
    }

    /**
     * Returns null until onMapReady has fired, so callers must check before use.
     */
    protected GoogleMap getGoogleMapController() {
        return mMap;
    }
}
