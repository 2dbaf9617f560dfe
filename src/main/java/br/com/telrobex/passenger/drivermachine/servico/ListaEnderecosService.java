/*
 * A GET to endereco/lista on CoreCommJ. enviar keeps the ListaEnderecosObj, and prepareToSend
 * sends user_id and cliente_id. prepareToReceive parses the reply into a new ListaEnderecosObj and
 * hands it to the callback. The service itself stores nothing shared; keeping the list is left to
 * the callback.
 */
package br.com.telrobex.passenger.drivermachine.servico;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.json.ListaEnderecosObj;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the client's saved addresses, in the background (no progress or error UI).
 */
public class ListaEnderecosService extends CoreCommJ {
	private static final String URL = "endereco/lista";

	private static final String USER_ID = "user_id";
	private static final String CLIENTE_ID = "cliente_id";

	private ListaEnderecosObj objeto;

	public ListaEnderecosService(Context ctx, ICallback callback) {
		super(ctx, callback, URL, true);
		setShowProgress(false);
		setShowError(false);
	}

	@Override
	protected Serializable prepareToReceive(String json) {
		objeto = new Gson().fromJson(json, ListaEnderecosObj.class);
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Map<String, Object> parametros = new HashMap<String, Object>();

		addParam(parametros, USER_ID, objeto.getUser_id());
		// Without a cliente_id the parameter is simply left out of the query.
		addParam(parametros, CLIENTE_ID, objeto.getCliente_id());

		return parametros;
	}

	/**
	 * Must receive a ListaEnderecosObj, or the cast throws.
	 */
	public boolean enviar(DefaultObj objeto) {
		this.objeto = (ListaEnderecosObj) objeto;

		return super.enviar();
	}

}
