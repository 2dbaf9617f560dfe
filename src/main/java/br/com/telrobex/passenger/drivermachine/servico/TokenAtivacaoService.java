/*
 * Asks for a passenger activation token. enviar stores a LoginObj, prepareToSend sends its user_id
 * and login, and prepareToReceive parses the reply back into a LoginObj. The objeto field is
 * shared, so prepareToSend depends on enviar having set it, and after a reply the field holds the
 * parsed response.
 */
package br.com.telrobex.passenger.drivermachine.servico;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.json.LoginObj;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TokenAtivacaoService extends CoreCommJ {
	private static final String URL_LOGIN = "passageiro/tokenAtivacao";

	private static final String USER_ID = "user_id";
	private static final String LOGIN = "login";

	private LoginObj objeto;

	public TokenAtivacaoService(Context ctx, ICallback callback) {
		super(ctx, callback, URL_LOGIN, false);
		// The progress flag is on, as it is for the taxi request and the registration service.
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String json) {
		Gson gson = new Gson();

		objeto = gson.fromJson(json, LoginObj.class);

		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Map<String, Object> parametros = new HashMap<String, Object>();

		addParam(parametros, USER_ID, objeto.getUser_id());
		addParam(parametros, LOGIN, objeto.getLogin());

		return parametros;
	}

	public boolean enviar(DefaultObj objeto) {
		this.objeto = (LoginObj) objeto;

		return super.enviar();
	}

}
