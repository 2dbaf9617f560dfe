/*
 * Adds only a constructor typed for ICallback2; all request and reply handling is inherited from
 * RefreshClientService.
 */
package br.com.telrobex.passenger.drivermachine.servico;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.servico.core.ICallback2;

/**
 * Logs the passenger in with login and password, or with a Facebook token: the same request as
 * RefreshClientService, answered through an ICallback2.
 */
public class LoginPassageiroService extends RefreshClientService {

    public LoginPassageiroService(Context ctx, ICallback2 callback) {
        super(ctx, callback);
    }
}
