/*
 * Redeems a coupon code for a user by sending user_id and codigo_cupom. The parsed reply replaces
 * the request object, and the coupon code that was sent is copied onto it, so the result always
 * names the code the caller gave. Progress is shown, while the base class's error display is
 * turned off.
 */
package br.com.telrobex.passenger.drivermachine.servico;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.json.ResgatarCupomObj;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ResgatarCupomService extends CoreCommJ {
    private static final String URL = "solicitacao20/resgatarCupom";
    private static final String USER_ID = "user_id";
    private static final String CODIGO_CUPOM = "codigo_cupom";
    private ResgatarCupomObj objeto;

    public ResgatarCupomService(Context ctx, ICallback callback) {
        super(ctx, callback, URL,
                true);
        this.setShowProgress(true);
        this.setShowError(false);
    }

    @Override
    protected Serializable prepareToReceive(String Resposta) {

        Gson gson = new Gson();

        // Saved before the Gson parse replaces objeto, then written back below.
        String codigoCupom = objeto.getCodigoCupom();

        this.objeto = gson.fromJson(Resposta, ResgatarCupomObj.class);

        this.objeto.setCodigoCupom(codigoCupom);

        return this.objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {

        Map<String, Object> params = new HashMap<String, Object>();

        addParam(params, USER_ID, objeto.getUser_id());
        // Both values come from the object passed to enviar, which must run first.
        addParam(params, CODIGO_CUPOM, objeto.getCodigoCupom());

        return params;
    }

    @Override
    public boolean enviar(DefaultObj obj) {
        // The cast needs a ResgatarCupomObj, and any other type throws ClassCastException.
        objeto = (ResgatarCupomObj) obj;
        return super.enviar();
    }
}
