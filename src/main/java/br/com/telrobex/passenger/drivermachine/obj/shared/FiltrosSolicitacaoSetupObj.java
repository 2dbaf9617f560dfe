/*
 * Persists the filter choices as one JSON map in SHARED_PREFS. carregar rebuilds the map on every
 * call from the filter list it is given, so a filter not in that list leaves memory and is dropped
 * from the file at the next save. setValue saves through the application context captured by the
 * latest carregar, so carregar must run before getValue or setValue.
 */
package br.com.telrobex.passenger.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.telrobex.passenger.drivermachine.obj.json.BandeiraConfiguracaoObj;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * The on/off value the passenger chose for each request filter, keyed by the filter's
 * stringIdentifier. Each change is saved at once.
 */
public class FiltrosSolicitacaoSetupObj {

	private static FiltrosSolicitacaoSetupObj instance;

	/**
	 * Application context from the last carregar, used by setValue to save.
	 */
	private Context context;

	private HashMap<String, Boolean> valores;

	private FiltrosSolicitacaoSetupObj(){

	}

	public void salvar(Context context){

		SharedPreferences.Editor editor = context.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE).edit();

		editor.putString("FiltrosSolicitacao_json", new Gson().toJson(valores));

		editor.commit();
	}

	/**
	 * Returns the shared instance holding exactly the given filters, each with its saved value
	 * (false when never saved).
	 */
	public static FiltrosSolicitacaoSetupObj carregar(Context context, BandeiraConfiguracaoObj.FiltroSolicitacao[] filtros){

		if (instance == null) {
			instance = new FiltrosSolicitacaoSetupObj();
		}

		instance.context = context.getApplicationContext();

		SharedPreferences sharedPreferences = context.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
		// With nothing saved, Gson reads the null string as null, which is handled below as no
		// saved values.
		HashMap<String, Boolean> salvos = new Gson().fromJson(sharedPreferences.getString("FiltrosSolicitacao_json", null),
				new TypeToken<HashMap<String, Boolean>>(){}.getType());

		// A fresh map on each call. For example, saved {a:true, b:true} loaded with filters [a, c]
		// gives {a:true, c:false}, and b is gone.
		instance.valores = new HashMap<String, Boolean>();

		if (filtros != null) {
			for (BandeiraConfiguracaoObj.FiltroSolicitacao filtro : filtros) {
				Boolean valor = salvos == null ? null : salvos.get(filtro.getStringIdentifier());
				// A missing or null saved entry becomes false.
				instance.valores.put(filtro.getStringIdentifier(), valor != null && valor);
			}
		}

		return instance;
	}

	/**
	 * False for a filter that is off or unknown.
	 */
	public Boolean getValue(String key) {
		Boolean valor = valores.get(key);
		return valor != null && valor;
	}

	public void setValue(String key, Boolean value) {
		// A null value is stored as false, and each call commits the whole map.
		valores.put(key, value != null && value);
		salvar(context);
	}
}
