/*
 * A silent GET to bandeira/configuracao. enviar stores the request, and CoreCommJ builds the query
 * from prepareToSend and parses the body with prepareToReceive. The parsed result both replaces
 * objeto and goes to the callback. objeto must be set through enviar(DefaultObj) before sending,
 * because prepareToSend reads it.
 */
package br.com.telrobex.passenger.drivermachine.servico;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.json.BandeiraConfiguracaoObj;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the flag's configuration (its id, app colour and request filters). No error UI: the
 * caller goes on with the stored configuration when it fails.
 */
public class BandeiraConfiguracaoService extends CoreCommJ {
	private static final String URL = "bandeira/configuracao";

	private static final String USER_ID = "user_id";

	private BandeiraConfiguracaoObj objeto;

	public BandeiraConfiguracaoService(Context ctx, ICallback callback) {
		// true selects GET, so user_id travels in the query string.
		super(ctx, callback, URL, true);
		setShowProgress(false);
		setShowError(false);
	}

	@Override
	protected Serializable prepareToReceive(String json) {
		// CoreCommJ reports a parse exception, or a null result such as from an empty body, as a
		// failure.
		objeto = new Gson().fromJson(json, BandeiraConfiguracaoObj.class);
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Map<String, Object> parametros = new HashMap<String, Object>();

		// user_id is left out of the query when it is null or empty.
		addParam(parametros, USER_ID, objeto.getUser_id());

		return parametros;
	}

	/**
	 * Must receive a BandeiraConfiguracaoObj, or the cast throws.
	 */
	public boolean enviar(DefaultObj objeto) {
		this.objeto = (BandeiraConfiguracaoObj) objeto;

		return super.enviar();
	}

}
