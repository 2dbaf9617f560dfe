/*
 * Requests earlier messages of a conversation from "mensagem/listaAnteriores", sending cliente_id,
 * conversa_id and primeira taken from a ListaAnterioresObj. The reply is parsed with Gson into a
 * ListaAnterioresObj. objeto holds the request set by enviar, which prepareToSend reads, and is
 * then replaced by the parsed reply in prepareToReceive. Progress display is turned on in the
 * constructor.
 */
package br.com.telrobex.passenger.drivermachine.servico.mensageria;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.json.ListaAnterioresObj;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ListaAnterioresService extends CoreCommJ {
    private final static String URL = "mensagem/listaAnteriores";

    private static final String CLIENTE_ID = "cliente_id";
    private static final String CONVERSA_ID = "conversa_id";
    private final static String PRIMEIRA = "primeira";

    private ListaAnterioresObj objeto;
    public ListaAnterioresService(Context context, ICallback callback) {
        super(context, callback, URL, true);
        setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String json) {
        Gson gson = new Gson();
        // After this call, objeto holds the response rather than the request.
        objeto = gson.fromJson(json, ListaAnterioresObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> obj = new HashMap<String, Object>();

        // Reads from the object set by enviar, so enviar must be called first.
        addParam(obj, CLIENTE_ID, objeto.getCliente_id());
        addParam(obj, CONVERSA_ID, objeto.getConversa_id());
        addParam(obj, PRIMEIRA, objeto.getPrimeira());

        return obj;
    }

    public boolean enviar(DefaultObj obj) {
        // The cast throws ClassCastException for any other DefaultObj subtype.
        objeto = (ListaAnterioresObj) obj;
        return super.enviar();
    }
}
