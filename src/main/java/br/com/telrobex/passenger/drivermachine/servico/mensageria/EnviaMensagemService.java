/*
 * Posts cliente_id, conversa_id and texto from a ListaMensagensObj to "mensagem/enviaMensagem" and
 * parses the JSON reply into a ListaMensagensObj with Gson. enviar stores the object in objeto
 * before calling the base enviar, and prepareToSend reads it from there. prepareToReceive then
 * replaces objeto with the response. The constructor passes false as the base flag and turns the
 * progress display off.
 */
package br.com.telrobex.passenger.drivermachine.servico.mensageria;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.json.ListaMensagensObj;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EnviaMensagemService extends CoreCommJ {
    private final static String URL = "mensagem/enviaMensagem";

    private static final String CLIENTE_ID = "cliente_id";
    private static final String CONVERSA_ID = "conversa_id";
    private final static String TEXTO = "texto";

    private ListaMensagensObj objeto;
    public EnviaMensagemService(Context context, ICallback callback) {
        super(context, callback, URL, false);
        setShowProgress(false);
    }

    @Override
    protected Serializable prepareToReceive(String json) {
        Gson gson = new Gson();
        // The parsed response replaces the request object held in objeto.
        objeto = gson.fromJson(json, ListaMensagensObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> obj = new HashMap<String, Object>();

        // The field must already be set by enviar, because all three values are read from it.
        addParam(obj, CLIENTE_ID, objeto.getCliente_id());
        addParam(obj, CONVERSA_ID, objeto.getConversa_id());
        addParam(obj, TEXTO, objeto.getTexto());

        return obj;
    }

    public boolean enviar(DefaultObj obj) {
        // The cast throws ClassCastException if the argument is not a ListaMensagensObj.
        objeto = (ListaMensagensObj) obj;
        return super.enviar();
    }
}
