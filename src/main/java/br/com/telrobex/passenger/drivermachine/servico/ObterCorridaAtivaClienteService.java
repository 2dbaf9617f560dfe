/*
 * Asks the server for the client's active ride and compares it with the ride saved in local
 * settings, then reports through the caller's callback whether the ride record or the request
 * status changed. enviar stores the request object, prepareToSend builds the user_id and
 * cliente_id parameters from it, and prepareToReceive parses the reply with Gson. The ids that
 * were sent are kept in fields so that the parsed reply carries the same ids as the request. The
 * static check helpers load everything they need from stored settings, so callers supply only a
 * context and a callback.
 */
package br.com.telrobex.passenger.drivermachine.servico;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.telrobex.passenger.drivermachine.R;
import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.ErrConnStatusEnum;
import br.com.telrobex.passenger.drivermachine.obj.json.DetalhesCorridaClienteObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;
import br.com.telrobex.passenger.drivermachine.util.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ObterCorridaAtivaClienteService extends CoreCommJ {
    private static final String URL_DETALHES = "solicitacao20/ativa";
    private static final String USER_ID = "user_id";
    private static final String CLIENTE_ID = "cliente_id";
    /**
     * Ids copied from the request in prepareToSend and written back onto the parsed reply in
     * prepareToReceive. Gson builds a fresh object, so without these copies the request's ids
     * would be lost.
     */
    private String u_id, c_id;
    private DetalhesCorridaClienteObj objeto;

    /**
     * One-shot flag that getProgressMessage reads and clears. checkStatus sets it before sending.
     */
    private boolean retry = false;

    public ObterCorridaAtivaClienteService(Context ctx, ICallback callback) {
        super(ctx, callback, URL_DETALHES,
                true);
        // Turns off both the progress and the error display flags of the base class for this
        // request.
        this.setShowProgress(false);
        this.setShowError(false);
    }

    @Override
    protected String getProgressMessage() {
        // When retry is set, this returns the poor-connection text once and resets the flag, so
        // the next call falls back to the base message.
        if (this.retry) {
            this.retry = false;
            return ctx.getResources().getString(R.string.internetRuim);
        }
        return super.getProgressMessage();
    }

    @Override
    protected Serializable prepareToReceive(String Resposta) {
        Util.log("ObtendoCorrida --- PREPARETORECEIVE");
        // The parsed reply replaces the request object. The saved ids are then copied onto it, so
        // the returned object names the ids that were sent, whatever the reply held.
        this.objeto = new Gson().fromJson(Resposta, DetalhesCorridaClienteObj.class);
        this.objeto.setCliente_id(this.c_id);
        this.objeto.setUser_id(this.u_id);
        Util.log("ObtendoCorrida --- RECEIVED");
        return this.objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {

        Map<String, Object> params = new HashMap<String, Object>();

        // objeto must already have been set by enviar(DefaultObj) before the base class calls this
        // method.
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, CLIENTE_ID, objeto.getCliente_id());
        // guarda os ids enviados para restaurá-los no objeto recebido
        this.c_id = this.objeto.getCliente_id();
        this.u_id = this.objeto.getUser_id();
        Util.log("ObtendoCorrida --- PREPARETOSEND");
        return params;
    }

    @Override
    public boolean enviar(DefaultObj obj) {
        // The cast needs a DetalhesCorridaClienteObj, and any other type throws
        // ClassCastException. prepareToSend reads the stored object later.
        objeto = (DetalhesCorridaClienteObj) obj;
        return super.enviar();
    }

    //////
    // This method performs a call to the server to check if the ride registry defined
    // on the current settings is the same as the one found on the server.
    public static void checkStatusRegistroCorrida(Context ctx, ICallback callback) {
        checkStatus(ctx, true, callback);
    }

    //////
    // This method checks the server to see if there are any status changes for the previously declared
    // rideID
    public static void checkStatusSolicitacao(Context ctx, ICallback callback) {
        checkStatus(ctx, false, callback);
    }

    /**
     * Shared by both public checks. With registroCorrida true it compares the ride record, and
     * with false it compares the request status. The callback gets SAME_STATUS only when the reply
     * is successful, has a response, names the saved request id and holds an equal value. Every
     * other outcome gets DIFF_STATUS. If callback is null, it returns at once and sends nothing.
     */
    private static void checkStatus(Context ctx, boolean registroCorrida, ICallback callback) {
        if (callback == null) return;
        // Settings are loaded before the request goes out, so the comparison uses the values
        // stored at call time.
        final SolicitacaoSetupObj solObj = SolicitacaoSetupObj.carregar(ctx);
        // Results are posted to the main looper, so the caller's callback runs on the UI thread
        // whatever thread delivers the service reply.
        final Handler handler = new Handler(Looper.getMainLooper());
        ObterCorridaAtivaClienteService serv = new ObterCorridaAtivaClienteService(ctx, new ICallback() {
            @Override
            public void callback(String msg, final Serializable result) {
                // Any exception while reading the saved or received values, such as a missing
                // status object, is swallowed and falls through to the DIFF_STATUS post below.
                try {
                    final String solicitacaoID, status, regCorrida;
                    solicitacaoID = solObj.getSolicitacaoID();
                    status = solObj.getSolicitacao().getStatusSolicitacao().getStatus();
                    regCorrida = solObj.getRegistroCorrida().getRegistro();
                    if (result != null)  { // se recebeu algo!
                        DetalhesCorridaClienteObj resp = (DetalhesCorridaClienteObj) result;
                        if (resp.isSuccess()) { // e foi sucesso
                            if (resp.getResponse() != null) { // e tem resposta
                                // A reply about a different request counts as a change. For
                                // example, a saved id "10" and a reply id "11" skip both equality
                                // checks and end in DIFF_STATUS.
                                if (solicitacaoID.equals(resp.getResponse().getId())) { // e a resposta ta na mesma corrida
                                    if (registroCorrida) {
                                        // verifica registro da corrida
                                        if (resp.getResponse().getRegistroCorrida().getRegistro().equals(regCorrida)) {
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Util.log("----- checkStatusRegistro: NÃO HOUVE ALTERAÇÃO DO REGISTRO DA CORRIDA");
                                                    callback.callback(null, ErrConnStatusEnum.SAME_STATUS);
                                                }
                                            });
                                            // Returning here stops the DIFF_STATUS post below from
                                            // also running for the same reply.
                                            return;
                                        }
                                    } else {
                                        // verifica status da solicitação
                                        if (resp.getResponse().getStatusSolicitacao().getStatus().equals(status)) {
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Util.log("----- checkStatusSolicitação: NÃO HOUVE ALTERAÇÃO DE STATUS");
                                                    callback.callback(null, ErrConnStatusEnum.SAME_STATUS);
                                                }
                                            });
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ex) { }
                // This is reached when the result is null or unsuccessful, has no response, names
                // another request, holds a different value, or an exception was thrown.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!registroCorrida) {
                            Util.log("----- checkStatusSolicitação: STATUS ALTERADO");
                        } else {
                            Util.log("----- checkStatusRegistro: STATUS ALTERADO");
                        }
                        callback.callback(null, ErrConnStatusEnum.DIFF_STATUS);
                    }
                });
            }
        });
        // The request is identified by the stored messaging token, sent as user_id, and by the
        // stored client id, sent as cliente_id.
        FcmConfigObj fcmSetup = FcmConfigObj.carregar(ctx);
        ClienteSetupObj clienteSetup = ClienteSetupObj.carregar(ctx);
        DetalhesCorridaClienteObj req = new DetalhesCorridaClienteObj();
        req.setUser_id(fcmSetup.getToken());
        req.setCliente_id(clienteSetup.getClienteID());
        // Setting retry and then calling getProgressMessage uses up the flag at once. The call
        // returns the poor-connection text and resets retry to false before enviar runs.
        serv.retry = true;
        serv.getProgressMessage();
        // enviar stores req, and the base class then drives prepareToSend and, on reply,
        // prepareToReceive. Their result reaches the anonymous callback above.
        serv.enviar(req);
    }
}
