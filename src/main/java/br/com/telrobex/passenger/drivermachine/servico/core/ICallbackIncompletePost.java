/*
 * ICallback with an extra onIncompletePost hook that receives a Throwable.
 */
package br.com.telrobex.passenger.drivermachine.servico.core;

public interface ICallbackIncompletePost extends ICallback {
    public void onIncompletePost(Throwable error);
}
