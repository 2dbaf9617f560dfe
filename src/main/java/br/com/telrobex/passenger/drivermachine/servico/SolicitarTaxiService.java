/*
 * Sends a new taxi request. enviar stores the caller's SolicitarTaxiObj, prepareToSend turns it
 * into a parameter map, and prepareToReceive parses the reply with Gson. All three share the
 * objeto field, so enviar has to run before prepareToSend. Once a reply is parsed, the field holds
 * that reply rather than the request.
 */
package br.com.telrobex.passenger.drivermachine.servico;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.json.SolicitarTaxiObj;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SolicitarTaxiService extends CoreCommJ {
	private static final String URL_SOLICITAR_TAXI = "solicitacao20/nova";

	private static final String USER_ID = "user_id";
	private static final String SOLICITACAO = "solicitacao";
	private static final String VERSAO = "versao";

	private SolicitarTaxiObj objeto;

	public SolicitarTaxiService(Context ctx, ICallback callback) {
		super(ctx, callback, URL_SOLICITAR_TAXI, false);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String json) {
		Gson gson = new Gson();

		objeto = gson.fromJson(json, SolicitarTaxiObj.class);

		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Gson gson = new Gson();
		Map<String, Object> parametros = new HashMap<String, Object>();

		addParam(parametros, USER_ID, objeto.getUser_id());
		addParam(parametros, VERSAO, objeto.getVersao());
		// Only solicitacao is nested, so it is sent as one JSON string, while user_id and versao
		// go as plain values.
		addParam(parametros, SOLICITACAO, gson.toJson(objeto.getSolicitacao()));

		return parametros;
	}

	public boolean enviar(DefaultObj objeto) {
		this.objeto = (SolicitarTaxiObj)objeto;

		return super.enviar();
	}

}
