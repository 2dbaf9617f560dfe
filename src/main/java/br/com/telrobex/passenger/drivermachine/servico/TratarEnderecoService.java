/*
 * Saves a passenger address on the server and mirrors the result in the locally kept address list.
 * enviar stores a TratarEnderecoObj, and prepareToSend sends user_id and the address as a JSON
 * string. prepareToReceive parses the reply and, on success, copies the server id into the sent
 * address before updating the list through EnderecoUtil.
 */
package br.com.telrobex.passenger.drivermachine.servico;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.R;
import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.json.TratarEnderecoObj;
import br.com.telrobex.passenger.drivermachine.servico.core.BaseCallback;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.telrobex.passenger.drivermachine.util.EnderecoUtil;
import br.com.telrobex.passenger.drivermachine.util.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TratarEnderecoService extends CoreCommJ {
	private static final String URL = "endereco";

	private static final String USER_ID = "user_id";
	private static final String ENDERECO = "endereco";

	private TratarEnderecoObj objeto = null;

	public TratarEnderecoService(Context ctx, BaseCallback callback) {
		super(ctx, callback, URL, false);
		setShowProgress(true);
	}

	@Override
	protected String getProgressMessage() {
		return ctx.getResources().getString(R.string.salvandoEndereco);
	}

	@Override
	protected Serializable prepareToReceive(String json) {
		Gson gson = new Gson();
		// The address and the new-or-existing decision must be read from the request before the
		// next assignment overwrites objeto with the reply. Example: an address with an empty id
		// gives novo true, the reply id is written into it, and the list update receives novo
		// true.
		TratarEnderecoObj.MeuEnderecoObj endereco = objeto.getEndereco();
		boolean novo = Util.ehVazio(endereco.getId());

		objeto = gson.fromJson(json, TratarEnderecoObj.class);

		if (objeto.isSuccess()) {
			endereco.setId(objeto.getResponse().getId());
			EnderecoUtil.atualizarListaEnderecos(ctx, endereco, novo);
		}

		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Gson gson = new Gson();
		Map<String, Object> parametros = new HashMap<String, Object>();

		addParam(parametros, USER_ID, objeto.getUser_id());
		addParam(parametros, ENDERECO, gson.toJson(objeto.getEndereco()));

		return parametros;
	}

	public boolean enviar(DefaultObj objeto) {
		this.objeto = (TratarEnderecoObj) objeto;

		return super.enviar();
	}

}
