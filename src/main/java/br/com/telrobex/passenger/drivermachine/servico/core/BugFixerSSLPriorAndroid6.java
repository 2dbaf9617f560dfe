/*
 * doFix only checks the Android version, logs a warning below Android 6 and always returns true.
 * The restart flag is a static field read through getNeedRestart.
 */
package br.com.telrobex.passenger.drivermachine.servico.core;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Android before 6 ships old TLS versions; there the fix would install an updated security
 * provider (it comes with Google Play services) and may ask the app to restart. No such
 * provider is available in this build, so the system's TLS is kept as it is.
 */
public class BugFixerSSLPriorAndroid6 {

    private static boolean needRestart = false;

    /**
     * Returns true when the app may go on. On Android 6 and later nothing needs fixing.
     */
    public static boolean doFix(Context context) {
        // Build.VERSION_CODES.M is API 23, so only devices below it log the warning.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            Log.w("BugFixerSSL", "Sem provedor de segurança atualizado; usando o TLS do sistema.");
        return true;
    }

    /**
     * True only when doFix installed a provider that needs a restart to take effect.
     */
    public static boolean getNeedRestart() {
        return needRestart;
    }
}
