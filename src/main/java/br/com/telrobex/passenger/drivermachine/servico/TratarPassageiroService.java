/*
 * Submits passenger registration data. enviar stores a TratarPassageiroObj and stamps it with the
 * installed app version, prepareToSend flattens it into seven parameters, and prepareToReceive
 * parses the reply with Gson. The objeto field is shared across these steps, so prepareToSend
 * relies on enviar having run first. After a reply, the field holds the parsed response.
 */
package br.com.telrobex.passenger.drivermachine.servico;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.json.TratarPassageiroObj;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;
import br.com.telrobex.passenger.drivermachine.util.ManagerUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TratarPassageiroService extends CoreCommJ {
	private static final String URL_TRATAR_PASSAGEIRO = "passageiro/cadastro";

	private static final String OP = "op";
	private static final String USER_ID = "user_id";
	private static final String CLIENTE = "cliente";
	private static final String SMSCODE = "sms_code";
	private static final String TXMSMSTOKEN = "txm_sms_token";
	private static final String FBACCESSTOKEN = "fb_access_token";
	private static final String VERSAO = "versao";

	private TratarPassageiroObj objeto;

	public TratarPassageiroService(Context ctx, ICallback callback) {
		super(ctx, callback, URL_TRATAR_PASSAGEIRO, false);
		setShowProgress(true);
		// Both flags are set here: progress is on and error display is off.
		setShowError(false);
	}

	@Override
	protected Serializable prepareToReceive(String json) {
		Gson gson = new Gson();
		objeto = gson.fromJson(json, TratarPassageiroObj.class);
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Gson gson = new Gson();
		Map<String, Object> parametros = new HashMap<String, Object>();

		addParam(parametros, OP, objeto.getOp());
		addParam(parametros, USER_ID, objeto.getUser_id());
		// Only cliente is nested, so it goes as one JSON string. op, the SMS code, the Facebook
		// and SMS tokens and versao go as plain values.
		addParam(parametros, CLIENTE, gson.toJson(objeto.getCliente()));
		addParam(parametros, SMSCODE, objeto.getSmsCode());
		addParam(parametros, FBACCESSTOKEN, objeto.getFb_access_token());
		addParam(parametros, TXMSMSTOKEN, objeto.getTxm_sms_token());
		addParam(parametros, VERSAO, objeto.getVersao());

		return parametros;
	}

	public boolean enviar(DefaultObj objeto) {
		this.objeto = (TratarPassageiroObj) objeto;

		// somente a versao do software
		this.objeto.setVersao(ManagerUtil.getAppVersion(ctx));

		return super.enviar();
	}

}
