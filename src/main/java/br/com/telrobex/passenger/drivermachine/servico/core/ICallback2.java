/*
 * Result callback like ICallback, with an extra boolean retentandoPost argument.
 */
package br.com.telrobex.passenger.drivermachine.servico.core;

import java.io.Serializable;

public interface ICallback2 extends BaseCallback {
    public void callback(String erro, Serializable obj, boolean retentandoPost);
}
