/*
 * Runs in three steps. enviar stores the LoginObj, the base class then calls prepareToSend, which
 * reads five fields from that object, and prepareToReceive replaces the object with the parsed
 * reply. The password that was sent is copied onto the parsed object, so the returned LoginObj
 * carries the caller's password whatever the reply holds. Progress and error display are switched
 * off, so the call runs without its own UI.
 */
package br.com.telrobex.passenger.drivermachine.servico;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.json.LoginObj;
import br.com.telrobex.passenger.drivermachine.servico.core.BaseCallback;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the stored user id, login and password (or the Facebook token) and the app version to the
 * passenger login endpoint again, and returns the parsed login data.
 */
public class RefreshClientService extends CoreCommJ {

    private static final String URL_LOGIN = "passageiro/login";
    private static final String USER_ID = "user_id";
    private static final String LOGIN = "login";
    private static final String SENHA = "senha";
    private static final String FB_ACCESS_TOKEN = "fb_access_token";
    private static final String VERSAO = "versao";

    private LoginObj objeto;

    /**
     * The public constructor casts to BaseCallback, so the callback passed must be a BaseCallback
     * or construction throws ClassCastException.
     */
    public RefreshClientService(Context ctx, ICallback callback) {
        this(ctx, (BaseCallback) callback);
    }

    protected RefreshClientService(Context ctx, BaseCallback callback) {
        super(ctx, callback, URL_LOGIN, false);
        this.setShowProgress(false);
        this.setShowError(false);
    }

    @Override
    protected Serializable prepareToReceive(String Resposta) {

        // salva senha
        String senhaImutavel = objeto.getSenha();

        this.objeto = new Gson().fromJson(Resposta, LoginObj.class);

        // escreve senha sobre a informação do servidor
        objeto.setSenha(senhaImutavel);

        return this.objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {

        Map<String, Object> params = new HashMap<String, Object>();

        // Every value comes from the object passed to enviar, so enviar(DefaultObj) must run
        // before the base class calls this method.
        addParam(params, USER_ID, this.objeto.getUser_id());
        addParam(params, LOGIN, this.objeto.getLogin());
        addParam(params, SENHA, this.objeto.getSenha());
        addParam(params, FB_ACCESS_TOKEN, this.objeto.getFbAccessToken());
        addParam(params, VERSAO, this.objeto.getVersao());

        return params;
    }

    @Override
    public boolean enviar(DefaultObj obj) {
        objeto = (LoginObj) obj;
        return super.enviar();
    }

}
