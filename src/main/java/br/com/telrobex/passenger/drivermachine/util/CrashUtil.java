/*
 * Static wrappers over the FirebaseCrashlytics singleton. None keeps state of its own, so they can
 * be called from anywhere once Firebase is initialised.
 */
package br.com.telrobex.passenger.drivermachine.util;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Reports to Firebase Crashlytics.
 */
public class CrashUtil {

    /**
     * Tags every later report with the app key (type and version).
     */
    public static void initCrashlytics(Context context) {
        FirebaseCrashlytics.getInstance().setCustomKey("AppKey", Util.getAppKey(context));
    }

    public static void logException(Throwable throwable) {
        // Records a non-fatal report; the app keeps running.
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public static void log(String mensagem) {
        // Adds a line to the log that is sent with the next report.
        FirebaseCrashlytics.getInstance().log(mensagem);
    }

    public static void setString(String chave, String valor) {
        FirebaseCrashlytics.getInstance().setCustomKey(chave, valor);
    }
}
