/*
 * Fetches nearby taxis for a position and, with each reply, updates the forced-logout state in
 * ClienteSetupObj. enviar stores the TaxiProximoObj and prepareToSend sends user_id, lat and lng
 * from it. prepareToReceive replaces the field with the parsed reply before checking its logout
 * flag.
 */
package br.com.telrobex.passenger.drivermachine.servico;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.json.TaxiProximoObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TaxiProximoService extends CoreCommJ {
	private static final String URL = "taxi/proximos";

	private static final String USER_ID = "user_id";
	private static final String LATITUDE = "lat";
	private static final String LONGITUDE = "lng";

	private TaxiProximoObj objeto = null;

	public TaxiProximoService(Context ctx, ICallback callback) {
		super(ctx, callback, URL, true);
		setShowProgress(false);
	}

	@Override
	protected Serializable prepareToReceive(String json) {
		Gson gson = new Gson();
		objeto = gson.fromJson(json, TaxiProximoObj.class);
		
		ClienteSetupObj setup = ClienteSetupObj.carregar(ctx);
		try {
			// A null reply, or one whose force_logout is false, clears the flag. Only a true flag
			// sets it and copies the server message. Any exception in this block is swallowed, so
			// the parsed reply is still returned.
			if (objeto != null && objeto.getForce_logout()) {
				setup.setForceLogout(true);
				setup.setMessageLogout(objeto.getMessage());
			} else {
				setup.setForceLogout(false);
			}
		} catch (Exception e) {
		}
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Map<String, Object> parametros = new HashMap<String, Object>();

		addParam(parametros, USER_ID, objeto.getUser_id());
		addParam(parametros, LATITUDE, objeto.getLatitude());
		addParam(parametros, LONGITUDE, objeto.getLongitude());

		return parametros;
	}

	public boolean enviar(DefaultObj objeto) {
		this.objeto = (TaxiProximoObj) objeto;

		return super.enviar();
	}

}
