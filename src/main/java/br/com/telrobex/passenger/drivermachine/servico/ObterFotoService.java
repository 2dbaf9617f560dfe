/*
 * Fetches a photo by user id and photo id through the image-capable base class, whose
 * prepareToReceive may be handed either text or raw bytes. A text reply containing "success" is
 * parsed into a new ObterFotoObj. A byte array is attached to the object already held, so objeto
 * can hold both the parsed JSON data and the image.
 */
package br.com.telrobex.passenger.drivermachine.servico;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.R;
import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.json.ObterFotoObj;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;
import br.com.telrobex.passenger.drivermachine.servico.core.ImageCoreCommJ;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ObterFotoService extends ImageCoreCommJ {
    private static final String URL = "foto";
    private static final String USER_ID = "user_id";
    private static final String FOTO_ID = "id";
    private ObterFotoObj objeto;

    public ObterFotoService(Context ctx, ICallback callback) {
        super(ctx, callback, URL);
        this.setShowProgress(true);
    }

    @Override
    protected String getProgressMessage() {
        // Progress is shown for this request, and this supplies the photo-loading text for it.
        return ctx.getResources().getString(R.string.obterFoto);
    }

    @Override
    protected Serializable prepareToReceive(Object Resposta) {

        if (Resposta == null) {
            return null;
        }
        if (Resposta instanceof String) {
            String r = (String) Resposta;
            // Text without "success" leaves objeto unchanged, so the method returns whatever
            // object it held before.
            if (r.contains("success")) {
                objeto = new Gson().fromJson(r, ObterFotoObj.class);
            }
        } else if (Resposta instanceof byte[]) {
            // The bytes are stored on whichever object objeto holds at that moment: the request
            // set by enviar, or one parsed from an earlier text reply.
            objeto.setImageBytes((byte[]) Resposta);
        } else {
            return null;
        }
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {

        Map<String, Object> params = new HashMap<String, Object>();

        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, FOTO_ID, objeto.getId());

        return params;
    }

    @Override
    public boolean enviar(DefaultObj obj) {
        objeto = (ObterFotoObj) obj;
        return super.enviar();
    }
}
