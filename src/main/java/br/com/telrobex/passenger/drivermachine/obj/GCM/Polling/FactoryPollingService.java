/*
 * Hands out the polling executor through a lazily created single factory instance; getService
 * builds a new passenger ride-details executor on each call, so each caller gets its own executor
 * with freshly loaded configuration.
 */
package br.com.telrobex.passenger.drivermachine.obj.GCM.Polling;

import android.content.Context;

public class FactoryPollingService {

    private static FactoryPollingService instance;

    private FactoryPollingService() {}

    public static FactoryPollingService getInstance() {
        if (instance == null) {
            instance = new FactoryPollingService();
        }

        return instance;
    }

    public ServiceExecutor getService(Context context) {
        return getServicePassageiro(context);
    }

    private ServiceExecutor getServicePassageiro(Context context) {
        return new SE_DetalhesCorridaPassageiro(context);
    }

}
