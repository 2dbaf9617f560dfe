/*
 * Background job that turns a push message Bundle into a PushPayloadObj and dispatches it by type.
 * Intents without extras are ignored, and pushes shown as system notifications open either the
 * authorization screen or the main passenger screen. Work arrives through enqueueWork, and the
 * JobIntentService framework runs it off the main thread through onHandleWork. Every handled
 * intent that carries extras also logs an exception to crash reporting.
 */
package br.com.telrobex.passenger.drivermachine;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import br.com.telrobex.passenger.drivermachine.obj.GCM.GCMConstants;
import br.com.telrobex.passenger.drivermachine.obj.GCM.MessageController;
import br.com.telrobex.passenger.drivermachine.obj.GCM.PushPayloadObj;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.AppTypeEnum;
import br.com.telrobex.passenger.drivermachine.passageiro.AutorizacaoActivity;
import br.com.telrobex.passenger.drivermachine.passageiro.MainPassageiroActivity;
import br.com.telrobex.passenger.drivermachine.util.CrashUtil;
import br.com.telrobex.passenger.drivermachine.util.Util;

public class GCMIntentService extends JobIntentService {

    /**
     * Every enqueue uses this one job id, which JobIntentService requires to stay the same for a
     * given service class.
     */
    private static int JOB_ID = 150801;
    private NotificationManager mNotificationManager;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, GCMIntentService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        onHandleIntent(intent);
    }

    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();

        if (extras == null) {
            return;
        }

        // Each extra is read as a string under its short key; a missing key passes null to the
        // matching setter.
        PushPayloadObj pushPayloadObj = new PushPayloadObj();
        pushPayloadObj.setDateTime(extras.getString("dt")); //DATA e HORA do push
        pushPayloadObj.setId(extras.getString("id"));
        pushPayloadObj.setLatitude(extras.getString("lat"));
        pushPayloadObj.setLongitude(extras.getString("lng"));
        pushPayloadObj.setRegistroCorrida(extras.getString("re")); //ID da corrida
        pushPayloadObj.setSolicitacaoId(extras.getString("sid")); //id da solicitacao
        pushPayloadObj.setStatus(extras.getString("st"));
        pushPayloadObj.setTicketStatus(extras.getString("stk"));
        pushPayloadObj.setTipoEvento(extras.getString("tp")); //tipo do evento do push (tp)
        pushPayloadObj.setTipoFinalizacao(extras.getString("tf")); // tf
        pushPayloadObj.setDistanceKm(extras.getString("dkm")); // dkm
        pushPayloadObj.setPushExpirationDate(extras.getString("expiration"));
        pushPayloadObj.setMessage(extras.getString("message"));
        pushPayloadObj.setTipoPush(extras.getString("pid"));

        pushPayloadObj.setCid(extras.getString("cid"));
        pushPayloadObj.setUltimoSequencial(extras.getString("sq")); //Ordem do último sequencial do evento
        pushPayloadObj.setMensagemNaoLidas(extras.getString("nl"));

        // Expired pushes are dropped. New-format messages go to MessageController, and all others
        // that carry a "message" extra become a plain notification showing it.
        if (!Util.pushIsExpired(pushPayloadObj.getPushExpirationDate())) {
            if (GCMConstants.isMensagemNova(pushPayloadObj)) {
                MessageController.getInstance(this, AppTypeEnum.APP_PASSAGEIRO).notificationFromGCMArrived(this, pushPayloadObj);
            } else if (extras.getString("message") != null) {
                sendNotification(extras.getString("message"), pushPayloadObj.getPushType());
            }
        }

        // Logged for every intent that has extras, whatever branch ran above, expired pushes
        // included.
        CrashUtil.logException(new Exception("Push sendo tratado por método deprecado."));
    }

    /**
     * Returns a one-element array holding the sender id read from resources.
     */
    public String[] getSenderIds(Context context) {
        String[] senderIds = new String[1];
        senderIds[0] = context.getResources().getString(R.string.gcm_gaudium_id);
        return senderIds;
    }

    private void sendNotification(String msg, String pushType) {
        Intent intent;

        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Only the authorization push type opens AutorizacaoActivity; the new-message type and
        // every other value open MainPassageiroActivity.
        if (GCMConstants.PUSH_TYPE_AUTORIZACAO.equals(pushType))
            intent = new Intent(this, AutorizacaoActivity.class);
        else if (GCMConstants.PUSH_TYPE_MENSAGEM_NOVA.equals(pushType))
            intent = new Intent(this, MainPassageiroActivity.class);
        else
            intent = new Intent(this, MainPassageiroActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT means this pending intent can be sent only once.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        int miniIcon = R.drawable.ic_taxi_white_24;

        // The small icon is the taxi icon unless the app is the executive or moto variant; the
        // executive check wins if both hold.
        if (Util.isTaxiExecutivo(this))
            miniIcon = R.drawable.ic_carro_white_24;
        else if (Util.isMotoTaxi(this))
            miniIcon = R.drawable.ic_moto_machine_white_24;

        // Must match the channel created in CustomApplication, since on API 26 and above a
        // notification posts to its channel id.
        final String TXM_NOTIFICATION_CHANNEL_ID = "TXM_NOTIFICATION_CHANNEL_ID";
        // A fixed id means each new notification replaces the previous one instead of stacking.
        final int NOTIFICATION_ID = 1;

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, TXM_NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(miniIcon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(msg)
                .setTicker(msg)
                .setPriority(Notification.PRIORITY_HIGH)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.buzina))
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent);

        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }
}
