/*
 * A GET to solicitacao/historico on CoreCommJ. enviar keeps the request, and prepareToSend puts
 * user_id and cliente_id in the query. prepareToReceive parses the reply, which replaces objeto
 * and is handed to the callback. A progress dialog shows while it waits, when the context is an
 * Activity on the main thread.
 */
package br.com.telrobex.passenger.drivermachine.servico;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.json.HistoricoCorridasFinalizadasObj;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the client's ended rides. The screen shows the errors itself, so the service does not.
 */
public class HistoricoCorridasFinalizadasService extends CoreCommJ {
	private static final String URL = "solicitacao/historico";

	private static final String USER_ID = "user_id";
	private static final String CLIENTE_ID = "cliente_id";

	private HistoricoCorridasFinalizadasObj objeto;

	public HistoricoCorridasFinalizadasService(Context ctx, ICallback callback) {
		super(ctx, callback, URL, true);
		setShowProgress(true);
		setShowError(false);
	}

	@Override
	protected Serializable prepareToReceive(String json) {
		// A body that fails to parse, or parses to null, reaches the callback as an error with a
		// null object.
		objeto = new Gson().fromJson(json, HistoricoCorridasFinalizadasObj.class);
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Map<String, Object> parametros = new HashMap<String, Object>();

		addParam(parametros, USER_ID, objeto.getUser_id());
		addParam(parametros, CLIENTE_ID, objeto.getCliente_id());

		return parametros;
	}

	/**
	 * Must receive a HistoricoCorridasFinalizadasObj, or the cast throws.
	 */
	public boolean enviar(DefaultObj objeto) {
		this.objeto = (HistoricoCorridasFinalizadasObj) objeto;

		return super.enviar();
	}

}
