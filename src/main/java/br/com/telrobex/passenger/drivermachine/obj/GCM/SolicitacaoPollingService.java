/*
 * The concrete request-polling service. MessageController recognizes it through
 * SolicitacaoPollingBinder and starts it through PollingService.startService. On each pass, run
 * asks FactoryPollingService for a ServiceExecutor, passing itself, and executes it. It then reads
 * the persisted request status and sleeps for the executor's interval. After four consecutive
 * unattended passes it stops executing until the persisted status changes.
 */
package br.com.telrobex.passenger.drivermachine.obj.GCM;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import br.com.telrobex.passenger.drivermachine.obj.GCM.Polling.FactoryPollingService;
import br.com.telrobex.passenger.drivermachine.obj.GCM.Polling.ServiceExecutor;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.telrobex.passenger.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.telrobex.passenger.drivermachine.util.CrashUtil;

public class SolicitacaoPollingService extends PollingService {
    private final IBinder mBinder = new SolicitacaoPollingBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void run() {

        // Consecutive polls in which the request stayed unattended
        long naoAtendidoCount = 0;

        while (!stop) {
            try {
                ServiceExecutor service =
                        FactoryPollingService.getInstance().getService(this);

                // Example: the first NAO_ATENDIDO pass runs with a count of 0, and passes with
                // counts 1 to 3 still execute. From a count of 4 on, no call is made until the
                // persisted status leaves NAO_ATENDIDO.
                if (naoAtendidoCount < 4 && service != null) {
                    service.execute();
                }

                // The status comes from SolicitacaoSetupObj, not from the executor's reply. A
                // missing request or status throws, and the exception is handled by the outer
                // catch.
                if (
                        StatusSolicitacaoEnum.NAO_ATENDIDO.getData()
                                .equals(SolicitacaoSetupObj.carregar(this)
                                        .getSolicitacao().getStatusSolicitacao().getStatus())) {
                    naoAtendidoCount++;
                } else {
                    // When the status leaves NAO_ATENDIDO after unattended passes, one extra call
                    // runs at once before the counter resets.
                    if (naoAtendidoCount > 0 && service != null) {
                        service.execute();
                    }
                    naoAtendidoCount = 0;
                }

                try {
                    // A null executor or an interrupted sleep lands in the inner catch, which logs
                    // the error and waits the fallback time instead.
                    Thread.sleep(service.getTimeWaitingNextPolling());
                } catch (Throwable ex2) {
                    CrashUtil.logException(ex2);
                    Thread.sleep(TIME_WAITING_UNTIL_NEXT_POLLING_SECONDS);
                }

            } catch (Throwable ex) {
                CrashUtil.logException(ex);
                // Only a restart through startService, which sets keepRunning, keeps the loop
                // alive after an error or a second interrupt; otherwise polling ends.
                if (!keepRunning) {
                    stop = true;
                }
            }
        }

        // Clearing t means the next startService creates a new thread instead of signalling this
        // one.
        t = null;
    }

    /**
     * getService is package-private, so only classes in this package can reach the running service
     * through the binder.
     */
    public class SolicitacaoPollingBinder extends Binder {
        SolicitacaoPollingService getService() {
            return SolicitacaoPollingService.this;
        }
    }

}
