/*
 * A base Android Service that polls on its own thread. A subclass supplies run, which must loop
 * until stop is set. startService and stopService steer that thread through the stop and
 * keepRunning flags and interrupt. callback passes each non-null polling result to
 * MessageController. onStartCommand returns START_STICKY, so the system may recreate the service
 * after killing it.
 */
package br.com.telrobex.passenger.drivermachine.obj.GCM;

import android.app.Service;
import android.content.Intent;

import br.com.telrobex.passenger.drivermachine.obj.enumerator.AppTypeEnum;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;

import java.io.Serializable;

public abstract class PollingService extends Service implements Runnable, ICallback {

    /**
     * Fallback wait that SolicitacaoPollingService passes to Thread.sleep when the executor's own
     * wait fails.
     */
    public static final int TIME_WAITING_UNTIL_NEXT_POLLING_SECONDS = 10;
    protected boolean stop = false;
    protected boolean keepRunning = false;
    protected Thread t = null;
    protected AppTypeEnum appType;

    /**
     * The interrupt wakes a sleeping thread, and the loop exits at its next check of stop.
     */
    public void stopService() {
        stop = true;
        keepRunning = false;

        if(t != null && t.isAlive()){
            t.interrupt();
        }
    }

    /**
     * If a live thread is already polling, this sets keepRunning and interrupts it to cut the
     * current wait short. keepRunning stops the resulting exception from ending the loop.
     * Otherwise a new thread starts with both flags reset.
     */
    public void startService(AppTypeEnum appType) {
        this.appType = appType;

        if (!stop && t != null && t.isAlive()) {
            keepRunning = true;
            t.interrupt();
            return;
        }

        stop = false;
        keepRunning = false;
        t = new Thread(this);
        t.start();
    }

    /**
     * Null results are ignored. Passing this service as context matters only if the singleton does
     * not exist yet.
     */
    @Override
    public void callback(String erro, Serializable response) {

        if(response == null) return;

        MessageController messageController = MessageController.getInstance(this, this.appType);
        messageController.notificationFromPollingArrived(response);
    }

    public boolean isActive() {
        return !stop;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
