/*
 * Asks the server to create a new ride request based on an existing one. It sends user_id, the
 * existing request's id and cliente_id, all taken from the object passed to enviar. The reply is
 * parsed by Gson into a new SolicitarTaxiNovamenteObj, which replaces the request object and is
 * returned as the result. Progress is shown while the request runs.
 */
package br.com.telrobex.passenger.drivermachine.servico;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.json.SolicitarTaxiNovamenteObj;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SolicitarTaxiNovamenteService extends CoreCommJ {

    private static final String URL_SOLICITAR_TAXI = "solicitacao/novaBaseadaExistente";
    private static final String USER_ID = "user_id";
    private static final String CLIENTE_ID = "cliente_id";
    private static final String SOLICITACAO_ID = "id";

    private SolicitarTaxiNovamenteObj objeto;

    public SolicitarTaxiNovamenteService(Context ctx, ICallback callback) {
        super(ctx, callback, URL_SOLICITAR_TAXI,
                false);
        this.setShowProgress(true);
    }
    @Override
    protected Serializable prepareToReceive(String Resposta) {
        this.objeto = new Gson().fromJson(Resposta, SolicitarTaxiNovamenteObj.class);
        return this.objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {

        Map<String, Object> params = new HashMap<String, Object>();

        addParam(params, USER_ID, objeto.getUser_id());
        // The existing request's id is sent under the plain "id" parameter name.
        addParam(params, SOLICITACAO_ID, objeto.getId());
        addParam(params, CLIENTE_ID, objeto.getCliente_id());


        return params;
    }

    @Override
    public boolean enviar(DefaultObj obj) {
        // Stored for prepareToSend, which the base class calls after this. The cast needs a
        // SolicitarTaxiNovamenteObj.
        objeto = (SolicitarTaxiNovamenteObj) obj;
        return super.enviar();
    }
}
