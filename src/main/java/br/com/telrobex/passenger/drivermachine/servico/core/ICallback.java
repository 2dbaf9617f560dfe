/*
 * Result callback taking an error text and a serializable result object.
 */
package br.com.telrobex.passenger.drivermachine.servico.core;

import java.io.Serializable;

public interface ICallback extends BaseCallback {
    public void callback(String erro, Serializable obj);
}
