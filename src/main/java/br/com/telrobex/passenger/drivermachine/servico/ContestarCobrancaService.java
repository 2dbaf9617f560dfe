/*
 * Posts a dispute for a ride request through CoreCommJ. enviar keeps the ContestarCobrancaObj, and
 * prepareToSend turns its ride, client and reason into form fields. prepareToReceive parses the
 * reply into a new ContestarCobrancaObj, which replaces the request and reaches the callback.
 * Errors keep CoreCommJ's default and appear in a dialog when the context is a live Activity.
 */
package br.com.telrobex.passenger.drivermachine.servico;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.json.ContestarCobrancaObj;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Disputes the charge of a cancelled ride, with the reason the passenger typed.
 */
public class ContestarCobrancaService extends CoreCommJ {
	private static final String URL = "solicitacao/contestarCobranca";

	private static final String SOLICITACAO_ID = "solicitacao_id";
	private static final String CLIENTE_ID = "cliente_id";
	private static final String MOTIVO = "motivo";

	private ContestarCobrancaObj objeto;

	public ContestarCobrancaService(Context ctx, ICallback callback) {
		// false selects POST, so the three values go as form fields.
		super(ctx, callback, URL, false);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String json) {
		objeto = new Gson().fromJson(json, ContestarCobrancaObj.class);
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Map<String, Object> parametros = new HashMap<String, Object>();

		addParam(parametros, SOLICITACAO_ID, objeto.getSolicitacao_id());
		addParam(parametros, CLIENTE_ID, objeto.getCliente_id());
		// addParam drops a blank reason, so the server receives no motivo field at all rather than
		// an empty one.
		addParam(parametros, MOTIVO, objeto.getMotivo());

		return parametros;
	}

	/**
	 * Must receive a ContestarCobrancaObj, or the cast throws.
	 */
	public boolean enviar(DefaultObj objeto) {
		this.objeto = (ContestarCobrancaObj) objeto;

		return super.enviar();
	}

}
