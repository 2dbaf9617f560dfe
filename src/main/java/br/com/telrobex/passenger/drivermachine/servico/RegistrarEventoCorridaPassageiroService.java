/*
 * Sends a passenger-side ride event record for a request, posting user_id, cliente_id, the request
 * id and the registro text. enviar stores the request object and prepareToSend reads it.
 * prepareToReceive swaps in the parsed reply and copies back the registro that was sent, so the
 * returned object carries the caller's registro rather than any value from the reply.
 */
package br.com.telrobex.passenger.drivermachine.servico;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.json.RegistrarEventoCorridaPassageiroObj;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RegistrarEventoCorridaPassageiroService extends CoreCommJ {

    private static final String URL = "solicitacao/registroCorrida";
    private static final String SOLICITACAO_ID = "id";
    private static final String USER_ID = "user_id";
    private static final String CLIENTE_ID = "cliente_id";
    private static final String REGISTRO = "registro";

    private RegistrarEventoCorridaPassageiroObj objeto;
    /**
     * Holds the registro that was sent while Gson parses the reply into a new object.
     */
    private String registro_aux;

    public RegistrarEventoCorridaPassageiroService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, false);
        this.setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String Resposta) {

        Gson gson = new Gson();

        // salva registro
        registro_aux = objeto.getRegistro();

        this.objeto = gson.fromJson(Resposta, RegistrarEventoCorridaPassageiroObj.class);

        // escreve registro sobre a informação do servidor
        this.objeto.setRegistro(registro_aux);

        return this.objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {

        Map<String, Object> params = new HashMap<String, Object>();

        addParam(params, USER_ID, this.objeto.getUser_id());
        addParam(params, CLIENTE_ID, this.objeto.getCliente_id());
        // SOLICITACAO_ID maps to the plain "id" parameter name.
        addParam(params, SOLICITACAO_ID, this.objeto.getId());
        addParam(params, REGISTRO, this.objeto.getRegistro());

        return params;
    }

    @Override
    public boolean enviar(DefaultObj obj) {
        // prepareToSend reads this object, so this override must store it before the base send
        // runs.
        objeto = (RegistrarEventoCorridaPassageiroObj) obj;
        return super.enviar();
    }

}
