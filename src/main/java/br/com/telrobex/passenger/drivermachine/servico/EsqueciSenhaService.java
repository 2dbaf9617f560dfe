/*
 * A POST to passageiro/esqueciSenha built on CoreCommJ. enviar keeps the EsqueciSenhaObj, and
 * prepareToSend sends user_id and login from it. prepareToReceive parses the reply, which replaces
 * objeto and reaches the callback. When the reply is marked unsuccessful, the callback also gets
 * the reply's own message.
 */
package br.com.telrobex.passenger.drivermachine.servico;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.json.EsqueciSenhaObj;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server to e-mail the passenger the steps to set a new password. The screen shows the
 * errors itself, so the service does not.
 */
public class EsqueciSenhaService extends CoreCommJ {
	private static final String URL = "passageiro/esqueciSenha";

	private static final String USER_ID = "user_id";
	private static final String LOGIN = "login";

	private EsqueciSenhaObj objeto;

	public EsqueciSenhaService(Context ctx, ICallback callback) {
		super(ctx, callback, URL, false);
		// A progress dialog still appears while waiting, when the context is an Activity on the
		// main thread.
		setShowProgress(true);
		setShowError(false);
	}

	@Override
	protected Serializable prepareToReceive(String json) {
		objeto = new Gson().fromJson(json, EsqueciSenhaObj.class);
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Map<String, Object> parametros = new HashMap<String, Object>();

		addParam(parametros, USER_ID, objeto.getUser_id());
		// An empty login is not sent at all.
		addParam(parametros, LOGIN, objeto.getLogin());

		return parametros;
	}

	/**
	 * Must receive an EsqueciSenhaObj, or the cast throws.
	 */
	public boolean enviar(DefaultObj objeto) {
		this.objeto = (EsqueciSenhaObj) objeto;

		return super.enviar();
	}

}
