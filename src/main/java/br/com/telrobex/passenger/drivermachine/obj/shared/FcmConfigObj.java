/*
 * Holds the FCM token and a version number in one cached instance backed by the private
 * SHARED_PREFS file. carregar fills it once from the preferences and salvar writes both fields
 * back. The setters change memory only, so a change is lost unless salvar follows.
 */
package br.com.telrobex.passenger.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored FCM token (sent as user_id) and the app version code it was stored under.
 */
public class FcmConfigObj {

	/**
	 * Shared by all callers; once loaded it is never read from the preferences again, so later
	 * writes to the file by other code are not seen.
	 */
	private static FcmConfigObj instance;

	private String token;

	private int version;

	private FcmConfigObj(){

	}

	public void salvar(Context context){

		SharedPreferences.Editor editor = context.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE).edit();

		// A null token stored with putString removes the key, so it reads back as "".
		editor.putString("FcmConfig_token", token);
		editor.putInt("FcmConfig_version", version);

		// commit writes synchronously, so the values are on disk when salvar returns.
		editor.commit();
	}

	/**
	 * Reads the stored values only on the first call and caches them; later calls return the same
	 * instance. A missing token reads as "" and a missing version as 0.
	 */
	public static FcmConfigObj carregar(Context context){

		if (instance == null) {

			instance = new FcmConfigObj();

			SharedPreferences sharedPreferences = context.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);

			instance.token = sharedPreferences.getString("FcmConfig_token", "");
			instance.version = sharedPreferences.getInt("FcmConfig_version", 0);
		}

		return instance;
	}


	//getters and setters

	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
}
