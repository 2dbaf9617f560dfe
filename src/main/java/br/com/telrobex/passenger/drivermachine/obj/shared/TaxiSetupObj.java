/*
 * Caches the taxista id, read once from SHARED_PREFS under TaxiSetup_taxistaID. setTaxistaID
 * changes memory only, and salvar commits it.
 */
package br.com.telrobex.passenger.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored driver id (driver side of the shared code; empty in the passenger app).
 */
public class TaxiSetupObj {

	/**
	 * Loaded once per process; later changes to the file by other code are not seen.
	 */
	private static TaxiSetupObj instance;

	private String taxistaID;

	private TaxiSetupObj(){

	}

	public void salvar(Context context){

		SharedPreferences.Editor editor = context.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE).edit();

		// A null id stored with putString removes the key, so it reads back as "".
		editor.putString("TaxiSetup_taxistaID", taxistaID);

		editor.commit();
	}

	/**
	 * Reads the stored value only on the first call and caches it. A missing key reads as "".
	 */
	public static TaxiSetupObj carregar(Context context){

		if (instance == null) {

			instance = new TaxiSetupObj();

			SharedPreferences sharedPreferences = context.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);

			instance.taxistaID = sharedPreferences.getString("TaxiSetup_taxistaID", "");
		}

		return instance;
	}


	//getters and setters

	public String getTaxistaID() {
		return taxistaID;
	}
	public void setTaxistaID(String taxistaID) {
		this.taxistaID = taxistaID;
	}
}
