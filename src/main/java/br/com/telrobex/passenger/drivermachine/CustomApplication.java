/*
 * Process-wide setup that runs before any activity. It starts crash reporting, deletes four files
 * from the app files directory one time (guarded by a flag in its own preferences file), and
 * registers the notification channel used for push notifications. It also hands out a single,
 * lazily created analytics instance shared by the activities.
 */
package br.com.telrobex.passenger.drivermachine;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.multidex.MultiDexApplication;

import br.com.telrobex.passenger.drivermachine.util.CrashUtil;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

/**
 * Application subclass that provides shared objects for this app, such as
 * the {@link FirebaseAnalytics} instance.
 */
public class CustomApplication extends MultiDexApplication {

    private static final int GA_DISPATCH_PERIOD = 30;
    private static final String TRACKING_PREF_KEY = "trackingPreference";
    private static final boolean DRY_RUN = false;

    protected FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();
        // Crash reporting starts first so that a failure in the cleanup below can be logged by it.
        CrashUtil.initCrashlytics(this);

        //Google bug
        try {
            SharedPreferences prefs = getSharedPreferences("google_bug_20200423", Context.MODE_PRIVATE);
            // Once "fixed" is stored, the deletions are skipped on later starts; delete just
            // returns false for absent files, so a fresh install only sets the flag.
            if (!prefs.contains("fixed")) {
                File f = new File(getFilesDir(), "ZoomTables.data");
                File prefs1 = new File(getFilesDir(), "SavedClientParameters.data.cs");
                File prefs2 = new File(getFilesDir(), "DATA_ServerControlledParametersManager.data." + getBaseContext().getPackageName());
                File prefs3 = new File(getFilesDir(), "DATA_ServerControlledParametersManager.data.v1." + getBaseContext().getPackageName());
                f.delete();
                prefs1.delete();
                prefs2.delete();
                prefs3.delete();
                prefs.edit().putBoolean("fixed", true).apply();
            }
        } catch (Throwable e) {
            // Any failure, even an Error, is logged and startup continues to channel creation.
            CrashUtil.logException(e);
        }

        createNotificationChannel();
    }

    private void createNotificationChannel() {
        // Criando os Canais de Notificações
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library

            final String TXM_NOTIFICATION_CHANNEL_ID = "TXM_NOTIFICATION_CHANNEL_ID";

            CharSequence name = "Notificações gerais";
            String description = "Avisos e alertas da corrida em andamento";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // This id must match the one GCMIntentService builds its notifications with; high
            // importance lets them pop up, and badges are turned off.
            NotificationChannel channel = new NotificationChannel(TXM_NOTIFICATION_CHANNEL_ID, name, importance);
            channel.setShowBadge(false);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Synchronized so concurrent first callers get the same instance; the instance is created only
     * on the first call.
     */
    public synchronized FirebaseAnalytics getDefaultFirebaseAnalyticsInstance() {

        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }

        return mFirebaseAnalytics;
    }
}
