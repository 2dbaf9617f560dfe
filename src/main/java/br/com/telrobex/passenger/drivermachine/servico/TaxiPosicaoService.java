/*
 * Reports one taxi's position. enviar keeps the TaxiPosicaoObj, prepareToSend reads user_id,
 * taxista_id, latitude and longitude from it into flat parameters, and prepareToReceive parses the
 * reply with Gson into the same field. Because objeto starts null and prepareToSend dereferences
 * it, enviar must be called first.
 */
package br.com.telrobex.passenger.drivermachine.servico;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.json.TaxiPosicaoObj;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TaxiPosicaoService extends CoreCommJ {

	private static final String URL = "taxi/posicao";

	private static final String USER_ID = "user_id";
	private static final String TAXI_ID = "taxista_id";
	private static final String LATITUDE = "lat";
	private static final String LONGITUDE = "lng";

	private TaxiPosicaoObj objeto = null;

	public TaxiPosicaoService(Context ctx, ICallback callback) {
		super(ctx, callback, URL, false);
		// The progress flag is off here, unlike in the taxi request, login and address services of
		// this package.
		setShowProgress(false);
	}

	@Override
	protected Serializable prepareToReceive(String json) {
		Gson gson = new Gson();

		// From here on the field holds the reply, not the request that was sent.
		objeto = gson.fromJson(json, TaxiPosicaoObj.class);

		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Map<String, Object> parametros = new HashMap<String, Object>();

		addParam(parametros, USER_ID, objeto.getUser_id());
		addParam(parametros, TAXI_ID, objeto.getTaxista_id());
		addParam(parametros, LATITUDE, objeto.getLatitude());
		addParam(parametros, LONGITUDE, objeto.getLongitude());

		return parametros;
	}

	public boolean enviar(DefaultObj objeto) {
		this.objeto = (TaxiPosicaoObj) objeto;

		return super.enviar();
	}

}
