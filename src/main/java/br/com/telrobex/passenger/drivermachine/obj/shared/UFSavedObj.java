/*
 * Keeps one process-wide holder for a JSON string, mirrored in the private "SHARED_PREFS"
 * preferences under "UFSaved_json". carregar builds it from storage once; setUfJson changes only
 * memory until salvar writes it back.
 */
package br.com.telrobex.passenger.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

public class UFSavedObj {

	private static UFSavedObj instance;
	
	private String ufJson;
	
	private UFSavedObj(){
		
	}
	public void salvar(Context context){
		
		SharedPreferences.Editor editor = context.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE).edit();
		
		editor.putString("UFSaved_json", ufJson);
		
		// commit writes synchronously and returns only after the value is stored.
		editor.commit();
	}
	
	public static UFSavedObj carregar(Context context){
		
		// Storage is read only on the first call, and later calls return the cached value.
		if (instance == null) {

			instance = new UFSavedObj();

			SharedPreferences sharedPreferences = context.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);

			instance.ufJson = sharedPreferences.getString("UFSaved_json", "");
		}

		return instance;
	}
	
	public void apagar(Context context){
		
		setUfJson("");
		
		salvar(context);
	}
	
	
	//getters and setters
	
	public String getUfJson() {
		return ufJson;
	}
	public void setUfJson(String ufJson) {
		this.ufJson = ufJson;
	}
}
