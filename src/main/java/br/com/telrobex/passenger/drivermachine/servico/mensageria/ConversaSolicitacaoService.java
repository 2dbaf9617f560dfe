/*
 * Sends the solicitacao_id and cliente_id of a ConversaSolicitacaoObj to the
 * "mensagem/conversaSolicitacao" service and parses the JSON reply back into a
 * ConversaSolicitacaoObj with Gson. The objeto field is shared state: enviar stores the request
 * object there, prepareToSend reads it, and prepareToReceive replaces it with the parsed response.
 */
package br.com.telrobex.passenger.drivermachine.servico.mensageria;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.json.ConversaSolicitacaoObj;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ConversaSolicitacaoService extends CoreCommJ {
    private final static String URL = "mensagem/conversaSolicitacao";

    private final static String SOLICITACAO_ID = "solicitacao_id";
    private final static String CLIENTE_ID = "cliente_id";

    /**
     * This field must be set by enviar before prepareToSend runs, because prepareToSend reads its
     * getters directly.
     */
    private ConversaSolicitacaoObj objeto;
    public ConversaSolicitacaoService(Context context, ICallback callback) {
        super(context, callback, URL, true);
    }

    @Override
    protected Serializable prepareToReceive(String json) {
        Gson gson = new Gson();
        // This overwrites the request object, so a later send without enviar would reuse the ids
        // from the response.
        objeto = gson.fromJson(json, ConversaSolicitacaoObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> obj = new HashMap<String, Object>();

        addParam(obj, SOLICITACAO_ID, objeto.getSolicitacao_id());
        addParam(obj, CLIENTE_ID, objeto.getCliente_id());

        return obj;
    }

    public boolean enviar(DefaultObj obj) {
        // The cast throws ClassCastException for any DefaultObj that is not a
        // ConversaSolicitacaoObj.
        objeto = (ConversaSolicitacaoObj) obj;
        return super.enviar();
    }
}
