/*
 * MessageController.callClient delivers new FCM tokens only to receivers implementing this.
 */
package br.com.telrobex.passenger.drivermachine.obj.GCM;

public interface IInstanceIdReceiver extends IMessageReceiver {
}
