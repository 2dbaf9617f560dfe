/*
 * MessageController calls this on each registered receiver with each push or polling result.
 */
package br.com.telrobex.passenger.drivermachine.obj.GCM;

public interface IMessageReceiver {
    void notificationCallback(Object response);
}
