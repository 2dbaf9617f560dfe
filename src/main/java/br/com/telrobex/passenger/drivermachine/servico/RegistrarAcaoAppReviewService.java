/*
 * Records one action a client took in the app-review prompt. enviar stores the request,
 * prepareToSend sends its cliente_id and acao, and prepareToReceive returns the reply parsed by
 * Gson, which replaces the request object. The acao value sent is whatever getAcao returns from
 * the request object.
 */
package br.com.telrobex.passenger.drivermachine.servico;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.json.RegistrarAcaoAppReviewObj;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RegistrarAcaoAppReviewService extends CoreCommJ {

    private static final String URL = "avaliacao/registrarAcao";
    private static final String CLIENTE_ID = "cliente_id";
    private static final String ACAO = "acao";

    /**
     * Seven action names for the review prompt. This class never reads them itself; only the
     * object's getAcao value is sent.
     */
    public enum ACOES {
        PERGUNTAR,
        FECHAR,
        GOSTEI,
        NAO_GOSTEI,
        PERGUNTAR_DEPOIS,
        AVALIAR,
        NAO_OBRIGADO
    }

    private RegistrarAcaoAppReviewObj objeto;

    public RegistrarAcaoAppReviewService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, false);
        // Shows progress but turns off the base class's error display.
        this.setShowProgress(true);
        this.setShowError(false);

    }
    @Override
    protected Serializable prepareToReceive(String Resposta) {
        this.objeto = new Gson().fromJson(Resposta, RegistrarAcaoAppReviewObj.class);
        return this.objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {

        Map<String, Object> params = new HashMap<String, Object>();

        addParam(params, CLIENTE_ID, this.objeto.getCliente_id());
        addParam(params, ACAO, this.objeto.getAcao());

        return params;
    }

    @Override
    public boolean enviar(DefaultObj obj) {
        // Replaces the held object with the new request. The parsed reply replaces it again in
        // prepareToReceive.
        objeto = (RegistrarAcaoAppReviewObj) obj;
        return super.enviar();
    }

}
