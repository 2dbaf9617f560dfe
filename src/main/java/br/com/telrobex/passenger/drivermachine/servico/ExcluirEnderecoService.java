/*
 * A POST to endereco/excluir on CoreCommJ. enviar keeps the ExcluirEnderecoObj, and prepareToSend
 * sends the user, client and address ids. prepareToReceive parses the reply, which replaces objeto
 * and goes to the callback. Its one side effect is on the static address list kept by
 * ListaEnderecosObj.
 */
package br.com.telrobex.passenger.drivermachine.servico;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.json.ExcluirEnderecoObj;
import br.com.telrobex.passenger.drivermachine.obj.json.ListaEnderecosObj;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Deletes one of the client's saved addresses. On success the kept address list is dropped, so
 * the next read loads it again from the server.
 */
public class ExcluirEnderecoService extends CoreCommJ {
	private static final String URL = "endereco/excluir";

	private static final String USER_ID = "user_id";
	private static final String CLIENTE_ID = "cliente_id";
	private static final String ID = "id";

	private ExcluirEnderecoObj objeto;

	public ExcluirEnderecoService(Context ctx, ICallback callback) {
		super(ctx, callback, URL, false);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String json) {
		objeto = new Gson().fromJson(json, ExcluirEnderecoObj.class);
		// This runs inside onSuccess before the callback is called, so the callback already finds
		// the list dropped. An unsuccessful reply leaves the kept list as it was.
		if (objeto.isSuccess())
			ListaEnderecosObj.setStaticResponse(null);
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Map<String, Object> parametros = new HashMap<String, Object>();

		addParam(parametros, USER_ID, objeto.getUser_id());
		addParam(parametros, CLIENTE_ID, objeto.getCliente_id());
		// id names the address to delete; when it is null or empty it is left out of the form.
		addParam(parametros, ID, objeto.getId());

		return parametros;
	}

	/**
	 * Must receive an ExcluirEnderecoObj, or the cast throws.
	 */
	public boolean enviar(DefaultObj objeto) {
		this.objeto = (ExcluirEnderecoObj) objeto;

		return super.enviar();
	}

}
