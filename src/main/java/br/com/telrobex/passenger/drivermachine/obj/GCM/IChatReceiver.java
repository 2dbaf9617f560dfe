/*
 * Adds no methods; it receives callbacks through IMessageReceiver's notificationCallback.
 */
package br.com.telrobex.passenger.drivermachine.obj.GCM;

public interface IChatReceiver extends IMessageReceiver {
}
