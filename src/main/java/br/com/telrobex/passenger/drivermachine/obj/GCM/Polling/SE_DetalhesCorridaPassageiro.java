/*
 * Polls the server for the passenger's current ride details and adapts the polling rate from the
 * reply. execute sends a request built from the loaded token, client id and solicitation id. The
 * callback hands every reply to the message controller and, when the reply succeeds with a body,
 * stores the server's interval in a static field. getTimeWaitingNextPolling then turns that
 * interval, or the ten-second default, into milliseconds.
 */
package br.com.telrobex.passenger.drivermachine.obj.GCM.Polling;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.GCM.MessageController;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.AppTypeEnum;
import br.com.telrobex.passenger.drivermachine.obj.json.DetalhesCorridaClienteObj;
import br.com.telrobex.passenger.drivermachine.servico.DetalhesCorridaClienteService;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;

import java.io.Serializable;

public class SE_DetalhesCorridaPassageiro extends ServiceExecutor {

    public static final int DEFAULT_POLLING_INTERVAL_SECONDS = 10;

    /**
     * Static so the interval outlives each executor instance, since the factory builds a new one
     * per call; it stays null until the first successful reply.
     */
    public static Integer polling_interval;

    public SE_DetalhesCorridaPassageiro(Context context) {
        super(context);
    }

    @Override
    public void execute() {
        DetalhesCorridaClienteObj requestObj = new DetalhesCorridaClienteObj(confObj.getToken(), clienteSetupObj.getClienteID(), solObj.getSolicitacaoID());

        new DetalhesCorridaClienteService(this.context, new ICallback() {
            @Override
            public void callback(String erro, Serializable objectReturn) {

                // Runs before any checks, so null or failed replies still reach the controller;
                // the erro argument is not examined here.
                MessageController.getInstance(context, AppTypeEnum.APP_PASSAGEIRO).notificationFromPollingArrived(objectReturn);

                if (objectReturn != null && objectReturn instanceof DetalhesCorridaClienteObj) {
                    DetalhesCorridaClienteObj pollingRetorno = (DetalhesCorridaClienteObj) objectReturn;

                    //Atualiza o intervalo de polling com o valor retornado pelo servidor
                    if (pollingRetorno.isSuccess() && pollingRetorno.getResponse() != null) {
                        polling_interval = pollingRetorno.getResponse().getTempo_atualizacao();
                    }
                }

            }
        }).enviar(requestObj);
    }

    @Override
    public int getTimeWaitingNextPolling() {
        int result = DEFAULT_POLLING_INTERVAL_SECONDS;

        if (polling_interval != null) {
            result = polling_interval;
        }

        // Seconds to milliseconds: a stored 30 gives 30000, and no stored value gives 10000.
        return result * 1000;
    }

}
