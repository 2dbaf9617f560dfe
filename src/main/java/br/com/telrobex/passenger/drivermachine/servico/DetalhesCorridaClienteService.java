/*
 * A GET to solicitacao/detalhes. enviar keeps the request, and prepareToSend sends its user,
 * client and request ids. prepareToReceive parses the reply and copies those ids into it; the
 * result then replaces objeto and goes to the callback. Because the stored reply carries the ids,
 * a later enviar() on the same instance sends the same ids again.
 */
package br.com.telrobex.passenger.drivermachine.servico;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.json.DetalhesCorridaClienteObj;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the details of one ride request. The polling thread sends it with a Service as context,
 * so it shows no progress or error UI.
 */
public class DetalhesCorridaClienteService extends CoreCommJ {
    private static final String URL_DETALHES = "solicitacao/detalhes";
    private static final String USER_ID = "user_id";
    private static final String CLIENTE_ID = "cliente_id";
    private static final String SOLICITACAO_ID = "solicitacao_id";

    private DetalhesCorridaClienteObj objeto;

    public DetalhesCorridaClienteService(Context ctx, ICallback callback) {
        // true selects GET, so the three ids travel in the query string.
        super(ctx, callback, URL_DETALHES, true);
        this.setShowProgress(false);
        this.setShowError(false);
    }

    @Override
    protected Serializable prepareToReceive(String Resposta) {
        // The reply keeps the ids that were sent.
        DetalhesCorridaClienteObj enviado = this.objeto;
        // enviado has to be read first because this line drops the only reference to the request.
        // A body that parses to null makes the next line throw, and CoreCommJ reports that as a
        // failure.
        this.objeto = new Gson().fromJson(Resposta, DetalhesCorridaClienteObj.class);
        this.objeto.setUser_id(enviado.getUser_id());
        this.objeto.setCliente_id(enviado.getCliente_id());
        this.objeto.setSolicitacao_id(enviado.getSolicitacao_id());
        return this.objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<String, Object>();

        // Each id is left out of the query when it is null or empty.
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, CLIENTE_ID, objeto.getCliente_id());
        addParam(params, SOLICITACAO_ID, objeto.getSolicitacao_id());

        return params;
    }

    @Override
    public boolean enviar(DefaultObj obj) {
        // The argument must be a DetalhesCorridaClienteObj, or the cast throws.
        objeto = (DetalhesCorridaClienteObj) obj;
        return super.enviar();
    }
}
