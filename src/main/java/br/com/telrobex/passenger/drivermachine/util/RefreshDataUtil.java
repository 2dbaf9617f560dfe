/*
 * Requests the flag configuration from BandeiraConfiguracaoService and stores the reply in
 * ClienteSetupObj before passing it to the caller's callback.
 */
package br.com.telrobex.passenger.drivermachine.util;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.json.BandeiraConfiguracaoObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.telrobex.passenger.drivermachine.servico.BandeiraConfiguracaoService;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;

import java.io.Serializable;

/**
 * Reloads data kept from the server.
 */
public class RefreshDataUtil {

    /**
     * Loads the flag's configuration (colour, filters, id) into ClienteSetupObj. The callback
     * (may be null) is always called, with the service's error text and reply, also on failure.
     */
    public static void refreshConfigData(final Context context, boolean mostrarProgresso, final ICallback callback) {
        // The wrapping callback stores first and forwards in finally, so the caller hears back
        // even if storing throws; a reply that is not a BandeiraConfiguracaoObj, such as null on
        // error, is not stored.
        BandeiraConfiguracaoService service = new BandeiraConfiguracaoService(context, new ICallback() {
            @Override
            public void callback(String erro, Serializable obj) {
                try {
                    if (obj instanceof BandeiraConfiguracaoObj)
                        ClienteSetupObj.carregar(context).setConfiguracao(context, (BandeiraConfiguracaoObj) obj);
                } finally {
                    if (callback != null)
                        callback.callback(erro, obj);
                }
            }
        });
        service.setShowProgress(mostrarProgresso);

        BandeiraConfiguracaoObj obj = new BandeiraConfiguracaoObj();
        // The request carries the token last saved in FcmConfigObj as user_id, so
        // refreshPushToken's result shapes it.
        obj.setUser_id(FcmConfigObj.carregar(context).getToken());
        service.enviar(obj);
    }
}
