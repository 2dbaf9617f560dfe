/*
 * A silent POST to push/retornarPing on CoreCommJ. enviar keeps the RetornarPingObj, and
 * prepareToSend sends its push id. prepareToReceive parses the reply into a new RetornarPingObj,
 * which replaces objeto and goes to the callback. The nested RetornarPingObj serves as both the
 * request and the parsed reply.
 */
package br.com.telrobex.passenger.drivermachine.servico;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Tells the server that a ping push arrived. The context may be the messaging service, so it
 * shows no progress or error UI.
 */
public class NotificarRecebimentoPushService extends CoreCommJ {
	private static final String URL = "push/retornarPing";

	private static final String PUSH_ID = "push_id";

	private RetornarPingObj objeto;

	public NotificarRecebimentoPushService(Context ctx, ICallback callback) {
		super(ctx, callback, URL, false);
		setShowProgress(false);
		setShowError(false);
	}

	@Override
	protected Serializable prepareToReceive(String json) {
		objeto = new Gson().fromJson(json, RetornarPingObj.class);
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Map<String, Object> parametros = new HashMap<String, Object>();

		// With a null or empty push id the form goes out with no fields at all.
		addParam(parametros, PUSH_ID, objeto.getPushId());

		return parametros;
	}

	/**
	 * Must receive a RetornarPingObj, or the cast throws.
	 */
	public boolean enviar(DefaultObj objeto) {
		this.objeto = (RetornarPingObj) objeto;

		return super.enviar();
	}

	/**
	 * The acknowledgement: the id of the push received, and the server's reply.
	 */
	public static class RetornarPingObj extends DefaultObj {
		/**
		 * Fixed, so a serialized RetornarPingObj can still be read as long as the class's fields
		 * stay compatible.
		 */
		private static final long serialVersionUID = 3172985410366025411L;

		private String pushId;

		public RetornarPingObj() {
		}

		public String getPushId() {
			return pushId;
		}

		public void setPushId(String pushId) {
			this.pushId = pushId;
		}
	}
}
