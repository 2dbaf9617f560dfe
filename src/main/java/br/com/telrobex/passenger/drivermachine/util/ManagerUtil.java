/*
 * Wraps Android system services for small device tasks, each method static and stateless and
 * reaching its service through the given Context. The two version getters share getPackageInfo and
 * fall back to 0 or "" when the app's own package can't be read. refreshPushToken stores the
 * Firebase instance token together with that version code in FcmConfigObj.
 */
package br.com.telrobex.passenger.drivermachine.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import br.com.telrobex.passenger.drivermachine.R;
import br.com.telrobex.passenger.drivermachine.obj.shared.FcmConfigObj;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

/**
 * Device helpers: network state, app version, push token, horn, vibration and keyboard.
 */
public class ManagerUtil {

    public static boolean isDeviceOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, which counts as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 0 when the package can't be read.
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The version name, or "" when the package can't be read.
     */
    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Stores the current push token with the installed version code.
     */
    public static void refreshPushToken(final Context context) {
        // The listener runs later, only once the token task succeeds; on failure nothing is stored
        // and no caller is told.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult result) {
                        // A missing or blank token leaves the stored config as it was rather than
                        // overwriting a good token.
                        if (result == null || Util.ehVazio(result.getToken()))
                            return;
                        FcmConfigObj fcmConfig = FcmConfigObj.carregar(context);
                        fcmConfig.setToken(result.getToken());
                        fcmConfig.setVersion(getAppVersionCode(context));
                        fcmConfig.salvar(context);
                    }
                });
    }

    /**
     * Plays the horn sound once, when the device can play it.
     */
    public static void playHorn(Context context) {
        // create returns null when the resource can't be prepared, so the method returns quietly
        // instead of failing.
        MediaPlayer player = MediaPlayer.create(context, R.raw.buzina);
        if (player == null)
            return;
        // Releasing on completion frees the player after its single play; no reference is kept
        // anywhere else that could release it.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    /**
     * Vibrates `vezes` times for `duracao` ms, with `pausa` ms between them.
     */
    public static void vibrate(Context context, long duracao, int vezes, int pausa) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || vezes < 1)
            return;
        // The pattern alternates off and on times, starting with an off time: for vezes=2,
        // duracao=170, pausa=600 it is {0, 170, 600, 170}, so the first buzz starts at once.
        long[] padrao = new long[vezes * 2];
        for (int i = 0; i < vezes; i++) {
            padrao[i * 2] = i == 0 ? 0 : pausa;
            padrao[i * 2 + 1] = duracao;
        }
        // Repeat index -1 plays the pattern once; API 26 and up take it as a VibrationEffect,
        // older versions take the raw array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            vibrator.vibrate(VibrationEffect.createWaveform(padrao, -1));
        else
            vibrator.vibrate(padrao, -1);
    }

    public static void showSoftKeyboard(Context context, View view) {
        // Focus comes first so the keyboard attaches to this view; SHOW_IMPLICIT marks the request
        // as not made explicitly by the user.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
