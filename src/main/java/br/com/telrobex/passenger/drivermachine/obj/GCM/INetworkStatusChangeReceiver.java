/*
 * Single callback that is told whether the network is now connected.
 */
package br.com.telrobex.passenger.drivermachine.obj.GCM;

public interface INetworkStatusChangeReceiver {
    void networkStatusChangeCallback(Boolean connected);
}
