/*
 * Sends a rejection of a ride's finalization. The request's user id goes as a plain parameter, and
 * its solicitacao object is turned into a JSON string by Gson and sent as a single parameter. The
 * reply is parsed into a new RejeitarFinalizacaoObj, which replaces the request object and is
 * returned.
 */
package br.com.telrobex.passenger.drivermachine.servico;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.json.RejeitarFinalizacaoObj;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RejeitarFinalizacaoService extends CoreCommJ {
    private static final String URL = "solicitacao/rejeitarFinalizacao";
    private static final String USER_ID = "user_id";
    private static final String SOLICITACAO = "solicitacao";

    private RejeitarFinalizacaoObj objeto;

    public RejeitarFinalizacaoService(Context ctx, ICallback callback) {
        super(ctx, callback, URL,
                false);
        this.setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String Resposta) {
        this.objeto = new Gson().fromJson(Resposta, RejeitarFinalizacaoObj.class);
        return this.objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {

        Gson gson = new Gson();

        Map<String, Object> params = new HashMap<String, Object>();

        addParam(params, USER_ID, objeto.getUser_id());
        // The nested object is flattened into one JSON text value, so it travels as a single
        // string parameter rather than as separate parameters.
        addParam(params, SOLICITACAO, gson.toJson(objeto.getSolicitacao()));


        return params;
    }

    @Override
    public boolean enviar(DefaultObj obj) {
        // prepareToSend reads this object. If the base enviar() runs without this override, objeto
        // is still unset when parameters are built.
        objeto = (RejeitarFinalizacaoObj) obj;
        return super.enviar();
    }
}
