/*
 * Sends a driver-side ride event record for a request, posting user_id, taxista_id, the request id
 * and the registro text. enviar stores the request object and prepareToSend reads it.
 * prepareToReceive replaces it with the parsed reply and then writes back the registro that was
 * sent, so the result always carries the caller's registro.
 */
package br.com.telrobex.passenger.drivermachine.servico;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.json.RegistrarEventoCorridaTaxistaObj;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RegistrarEventoCorridaTaxistaService extends CoreCommJ {

    /**
     * Same path as the passenger event service. The two requests differ in sending taxista_id in
     * place of cliente_id.
     */
    private static final String URL = "solicitacao/registroCorrida";
    private static final String SOLICITACAO_ID = "id";
    private static final String USER_ID = "user_id";
    private static final String TAXI_ID = "taxista_id";
    private static final String REGISTRO = "registro";

    private RegistrarEventoCorridaTaxistaObj objeto;
    /**
     * Keeps the sent registro across the Gson parse, which builds a new object.
     */
    private String registro_aux;

    public RegistrarEventoCorridaTaxistaService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, false);
        this.setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String Resposta) {

        Gson gson = new Gson();

        // salva registro
        registro_aux = objeto.getRegistro();

        this.objeto = gson.fromJson(Resposta, RegistrarEventoCorridaTaxistaObj.class);

        // escreve registro sobre a informação do servidor
        this.objeto.setRegistro(registro_aux);

        return this.objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {

        Map<String, Object> params = new HashMap<String, Object>();

        addParam(params, USER_ID, this.objeto.getUser_id());
        addParam(params, TAXI_ID, this.objeto.getTaxista_id());
        addParam(params, SOLICITACAO_ID, this.objeto.getId());
        addParam(params, REGISTRO, this.objeto.getRegistro());

        return params;
    }

    @Override
    public boolean enviar(DefaultObj obj) {
        // The cast needs a RegistrarEventoCorridaTaxistaObj, and any other type throws
        // ClassCastException.
        objeto = (RegistrarEventoCorridaTaxistaObj) obj;
        return super.enviar();
    }

}
