/*
 * Keeps one broadcast receiver for connectivity changes and passes each change to the context most
 * recently given to getInstance, but only if that context implements INetworkStatusChangeReceiver.
 * The receiver holds that context weakly, so a screen that is gone gets nothing and is not kept
 * alive by it. The receiver is registered only once, when the single instance is created.
 */
package br.com.telrobex.passenger.drivermachine.obj.shared;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import br.com.telrobex.passenger.drivermachine.obj.GCM.INetworkStatusChangeReceiver;

import java.lang.ref.WeakReference;

/**
 * Watches connectivity changes and tells the latest screen given to getInstance whether the
 * device is online.
 */
public class ConnectivityObj extends BroadcastReceiver {

	/**
	 * Created and registered by the first getInstance call; later calls only change its target.
	 */
	private static ConnectivityObj instance;

	/**
	 * Weak, so the receiver never keeps a finished screen in memory.
	 */
	private WeakReference<Context> tela;

	private ConnectivityObj(){

	}

	/**
	 * The first call registers the receiver on the application context. Each call makes the given
	 * context the one told of changes; with notificarAgora it is told the current state at once.
	 */
	@SuppressWarnings("deprecation")
	public static synchronized ConnectivityObj getInstance(Context context, boolean notificarAgora){

		if (instance == null) {
			instance = new ConnectivityObj();
			// Registering on the application context rather than on the passed screen lets the
			// receiver outlive that screen.
			context.getApplicationContext().registerReceiver(instance, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}

		// Replaces the previous target, so only one screen is told at a time.
		instance.tela = new WeakReference<Context>(context);

		if (notificarAgora) {
			instance.notificar(context);
		}

		return instance;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		notificar(context);
	}

	@SuppressWarnings("deprecation")
	private void notificar(Context context) {

		// Null when no target was set or it has been garbage collected; then nothing is sent.
		Context atual = tela == null ? null : tela.get();

		if (atual instanceof INetworkStatusChangeReceiver) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// No connectivity service and no active network both count as offline.
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();

			((INetworkStatusChangeReceiver) atual).networkStatusChangeCallback(info != null && info.isConnected());
		}
	}
}
