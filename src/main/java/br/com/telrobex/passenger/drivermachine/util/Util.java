/*
 * Collects static helpers with no shared state besides constants: text checks, dates in the
 * yyyy-MM-dd HH:mm:ss form, dialogs and toasts, notifications and flag-type checks. The flag-type
 * checks read the tipoBandeira kept in ClienteSetupObj, so showNotification's small icon follows
 * the configuration stored there. getDataExtenso and pushIsExpired both go through
 * getDateFromString, which returns null instead of throwing, and each chooses its own fallback.
 */
package br.com.telrobex.passenger.drivermachine.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import br.com.telrobex.passenger.drivermachine.R;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.AppTypeEnum;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.TipoBandeiraEnum;
import br.com.telrobex.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.telrobex.passenger.drivermachine.obj.telas.EnderecoObj;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the screens, services and DTOs.
 */
public class Util {

    /**
     * Posting again with the same id through showNotification replaces the shown notification
     * instead of adding one, and hideNotification with it removes it.
     */
    public static final int NOVA_MENSAGEM_NOTIFICATION_ID = 116;

    private static final String TAG = "TXM";
    private static final String FORMATO_DATA = "yyyy-MM-dd HH:mm:ss";

    /**
     * True for null, "" and text made only of spaces.
     */
    public static boolean ehVazio(String texto) {
        // trim drops every char up to U+0020, so tabs and newlines alone also count as empty.
        return texto == null || texto.trim().length() == 0;
    }

    /**
     * True when Integer.valueOf accepts the text.
     */
    public static boolean ehNumeroValido(String texto) {
        if (texto == null)
            return false;
        try {
            // Accepts an optional sign and decimal digits within int range: "-12" is valid, while
            // "2147483648", "1.5" and "" are not.
            Integer.valueOf(texto);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * "xx" + app type + "-" + version name, e.g. "xxP-11.3.1".
     */
    public static String getAppKey(Context context) {
        return "xx" + AppTypeEnum.APP_PASSAGEIRO.getData() + "-" + ManagerUtil.getAppVersion(context);
    }

    public static void showMessageAviso(Context context, String texto) {
        showMessageAviso(context, texto, null);
    }

    public static void showMessageAviso(Context context, int resId) {
        showMessageAviso(context, context.getString(resId), null);
    }

    public static void showMessageAviso(Context context, int resId, ICallback callback) {
        showMessageAviso(context, context.getString(resId), callback);
    }

    /**
     * A dialog with the text and an OK button; the callback (may be null) runs when it is
     * dismissed. Without a live Activity the text goes to a Toast and the callback runs at once.
     */
    public static void showMessageAviso(Context context, String texto, final ICallback callback) {
        // A finishing Activity should not show new windows, and a Context that is not an Activity
        // has no window to attach a dialog to, so both fall back to a Toast.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            // The OK button has no listener of its own; pressing it, or cancelling with back,
            // dismisses the dialog and so reaches the dismiss listener.
            new AlertDialog.Builder(context)
                    .setMessage(texto)
                    .setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // The callback gets a null error and a null object; it only signals
                            // that the message was closed.
                            if (callback != null)
                                callback.callback(null, null);
                        }
                    })
                    .show();
        } else {
            Toast.makeText(context, texto, Toast.LENGTH_LONG).show();
            if (callback != null)
                callback.callback(null, null);
        }
    }

    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    // No font file ships with the app, so the custom fonts map to system typefaces.

    public static Typeface getCustomFontBold(Context context) {
        return Typeface.create("sans-serif", Typeface.BOLD);
    }

    public static Typeface getCustomFontMedium(Context context) {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public static Typeface getCustomFontNextHeavy(Context context) {
        return Typeface.create("sans-serif-black", Typeface.NORMAL);
    }

    public static Typeface getCustomFontNextCondensedHeavy(Context context) {
        return Typeface.create("sans-serif-condensed", Typeface.BOLD);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" written out, e.g. "5 de março de 2024, 14:30". Text that is not in
     * that form comes back as it is.
     */
    public static String getDataExtenso(String dataHora) {
        Date data = getDateFromString(dataHora, FORMATO_DATA);
        if (data == null)
            return dataHora == null ? "" : dataHora;
        // A new formatter per call, as SimpleDateFormat is not thread-safe; the pt-BR locale gives
        // Portuguese month names.
        return new SimpleDateFormat("d 'de' MMMM 'de' yyyy, HH:mm", new Locale("pt", "BR")).format(data);
    }

    /**
     * Null when the value is null or does not match the pattern.
     */
    public static Date getDateFromString(String valor, String formato) {
        if (valor == null)
            return null;
        try {
            // Locale.US keeps parsing independent of the device language. parse reads from the
            // start and ignores trailing text, and the formatter is lenient by default, so a month
            // 13 rolls into the next year instead of failing.
            return new SimpleDateFormat(formato, Locale.US).parse(valor);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The English or Spanish text for a device in that language, when there is one; otherwise
     * the default text.
     */
    public static String getMessageFromIdioma(String padrao, String en, String es) {
        // getLanguage gives the bare lowercase code, so "en" matches en-US and en-GB alike.
        String idioma = Locale.getDefault().getLanguage();
        if ("en".equals(idioma) && !ehVazio(en))
            return en;
        if ("es".equals(idioma) && !ehVazio(es))
            return es;
        return padrao;
    }

    /**
     * Base address of the SMS verification API, ending in "/".
     */
    public static String getURLSMS(Context context) {
        return context.getString(R.string.url_sms);
    }

    /**
     * Posts a notification with the text on the app's channel; tapping it opens the activity.
     */
    public static void showNotification(Context context, String texto, int id, Class<?> activity) {
        Intent intent = new Intent(context, activity);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Using the id as request code gives each notification id its own PendingIntent;
        // FLAG_CANCEL_CURRENT replaces an earlier one with the same id so the new intent takes
        // effect.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // Taxi is the default icon; executive is checked before moto-taxi, and each check loads
        // ClienteSetupObj again.
        int smallIcon = R.drawable.ic_taxi_white_24;
        if (isTaxiExecutivo(context)) {
            smallIcon = R.drawable.ic_carro_white_24;
        } else if (isMotoTaxi(context)) {
            smallIcon = R.drawable.ic_moto_machine_white_24;
        }

        // On API 26 and up a notification shows only if a channel with this id exists. The sound
        // is the same raw resource playHorn uses, addressed by its resource id inside an
        // android.resource URI.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, "TXM_NOTIFICATION_CHANNEL_ID")
                        .setSmallIcon(smallIcon)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                        .setContentTitle(context.getResources().getString(R.string.app_name))
                        .setContentText(texto)
                        .setTicker(texto)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(texto))
                        .setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
                        .setAutoCancel(true)
                        .setWhen(System.currentTimeMillis())
                        .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.buzina))
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, builder.build());
    }

    public static void hideNotification(Context context, int id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }

    /**
     * True when the address has no position, or the position is 0,0.
     */
    public static boolean invalidPosition(EnderecoObj endereco) {
        // Lat and lng are boxed, so null is checked before the == 0 comparisons unbox them; only
        // both at zero is rejected, so a point with one zero coordinate is valid.
        return endereco == null || endereco.getLat() == null || endereco.getLng() == null
                || (endereco.getLat() == 0 && endereco.getLng() == 0);
    }

    /**
     * The flag's type, kept from its configuration, is the moto-taxi one.
     */
    public static boolean isMotoTaxi(Context context) {
        // The constant is the receiver of equals, so a null tipoBandeira gives false instead of
        // throwing.
        return TipoBandeiraEnum.MOTOTAXI.getData().equals(ClienteSetupObj.carregar(context).getTipoBandeira());
    }

    /**
     * The flag's type, kept from its configuration, is the executive one.
     */
    public static boolean isTaxiExecutivo(Context context) {
        return TipoBandeiraEnum.EXECUTIVO.getData().equals(ClienteSetupObj.carregar(context).getTipoBandeira());
    }

    public static void log(String texto) {
        // String.valueOf writes a null text as "null".
        Log.d(TAG, String.valueOf(texto));
    }

    /**
     * False when there is no expiration ("yyyy-MM-dd HH:mm:ss") or it can't be read.
     */
    public static boolean pushIsExpired(String expiration) {
        // The parse uses the device's default time zone, so the expiry is compared with the
        // current time as read in that zone.
        Date data = ehVazio(expiration) ? null : getDateFromString(expiration, FORMATO_DATA);
        return data != null && data.before(new Date());
    }

    /**
     * Only letters and digits are kept; null stays null.
     */
    public static String apenasAlfanumericos(String texto) {
        if (texto == null)
            return null;
        // Only ASCII letters count, so accented letters go too: "Ação-1" becomes "Ao1".
        return texto.replaceAll("[^A-Za-z0-9]", "");
    }
}
