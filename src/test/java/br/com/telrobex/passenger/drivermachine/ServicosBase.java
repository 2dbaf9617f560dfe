/*
 * Base for service tests: Retorno implements both callback interfaces and records the reply, and
 * logar registers a passenger, stores an FCM token, logs in through LoginPassageiroService and
 * saves the session, returning the client id. obter must be called after the service call it
 * belongs to, since it waits for that call's callback.
 */
package br.com.telrobex.passenger.drivermachine;

import java.io.Serializable;

import br.com.telrobex.passenger.drivermachine.obj.json.LoginObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.telrobex.passenger.drivermachine.servico.LoginPassageiroService;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback2;

/** Services against the stand-in server: a callback that keeps the reply, and a logged-in client. */
public abstract class ServicosBase extends TesteBase {

    /** Keeps what a service hands its callback. */
    static class Retorno implements ICallback, ICallback2 {
        /**
         * volatile because the callback can run on a different thread from the one waiting in
         * obter.
         */
        volatile boolean chegou;
        String erro;
        Serializable obj;

        public void callback(String erro, Serializable obj) {
            this.erro = erro;
            this.obj = obj;
            // chegou is written last, so a waiter that reads it true also sees erro and obj under
            // the volatile happens-before rule.
            chegou = true;
        }

        public void callback(String erro, Serializable obj, boolean retentandoPost) {
            // retentandoPost is ignored; both callback forms record the reply the same way.
            callback(erro, obj);
        }

        /** Waits for the reply and returns it. */
        @SuppressWarnings("unchecked")
        <T> T obter() throws InterruptedException {
            esperar(() -> chegou);
            // Unchecked cast: the caller's type must match the reply class, or a
            // ClassCastException appears at the call site.
            return (T) obj;
        }
    }

    /** Signs a passenger up on the server and logs in as the login screen does; returns the client id. */
    protected String logar() throws InterruptedException {
        servidor.criarPassageiro("Ana", "ana@exemplo.com", "segredo");
        FcmConfigObj fcm = FcmConfigObj.carregar(ctx);
        // The same token is used as the login user_id, so the saved FCM config and the login
        // agree.
        fcm.setToken("token-1");
        fcm.salvar(ctx);
        LoginObj l = new LoginObj();
        l.setUser_id("token-1");
        l.setLogin("ana@exemplo.com");
        l.setSenha("segredo");
        Retorno r = new Retorno();
        new LoginPassageiroService(ctx, r).enviar(l);
        LoginObj login = r.obter();
        // Saves the session into ClienteSetupObj as the login screen would, so later services run
        // as this client.
        ClienteSetupObj.carregar(ctx).carregarFromLoginObj(ctx, login, "ana@exemplo.com", "segredo", null);
        return login.getResponse().getId();
    }
}
