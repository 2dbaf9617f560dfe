/*
 * Base for polling tasks. The constructor loads the FCM, solicitation, taxi and client
 * configuration objects from the context once, and subclasses read those protected fields in
 * execute. Each subclass then reports through getTimeWaitingNextPolling how long to wait before
 * the next poll; the passenger subclass answers in milliseconds.
 */
package br.com.telrobex.passenger.drivermachine.obj.GCM.Polling;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.TaxiSetupObj;

public abstract class ServiceExecutor {

    //Parametros de configuracao
    protected Context context;
    protected FcmConfigObj confObj;
    protected ClienteSetupObj clienteSetupObj;
    protected SolicitacaoSetupObj solObj;
    protected TaxiSetupObj taxiSetupObj;

    public ServiceExecutor(Context context) {
        this.context = context;
        //Carrega os objetos de configuracao
        this.confObj = FcmConfigObj.carregar(context);
        this.solObj = SolicitacaoSetupObj.carregar(context);
        this.taxiSetupObj = TaxiSetupObj.carregar(context);
        this.clienteSetupObj = ClienteSetupObj.carregar(context);
    }

    public abstract void execute();

    public abstract int getTimeWaitingNextPolling();
}
