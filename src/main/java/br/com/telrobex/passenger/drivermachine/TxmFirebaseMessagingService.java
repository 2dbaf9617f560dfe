/*
 * Receives Firebase Cloud Messaging tokens and data messages for the passenger app. onNewToken
 * saves the token with the app version code in FcmConfigObj, where SplashActivity reads it for
 * login, and passes it on to MessageController. onMessageReceived copies the short data keys into
 * a PushPayloadObj and drops the payload if it has expired. Otherwise new-message payloads and
 * pings go to MessageController, and any other payload carrying a message key becomes a local
 * notification. showNotification opens the authorization screen for authorization pushes and the
 * main passenger screen for all others.
 */
package br.com.telrobex.passenger.drivermachine;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import br.com.telrobex.passenger.drivermachine.obj.GCM.GCMConstants;
import br.com.telrobex.passenger.drivermachine.obj.GCM.MessageController;
import br.com.telrobex.passenger.drivermachine.obj.GCM.PushPayloadObj;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.AppTypeEnum;
import br.com.telrobex.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.telrobex.passenger.drivermachine.passageiro.AutorizacaoActivity;
import br.com.telrobex.passenger.drivermachine.passageiro.MainPassageiroActivity;
import br.com.telrobex.passenger.drivermachine.util.ManagerUtil;
import br.com.telrobex.passenger.drivermachine.util.Util;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class TxmFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Holds the last token delivered to this service instance.
     */
    public String push_token;
    public static final String TAG = "FIREBASE_LOG";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        push_token = token;
        Log.d("FCMDBG", "New token: " + token);

        FcmConfigObj pushToken = FcmConfigObj.carregar(this);
        pushToken.setToken(token);
        pushToken.setVersion(ManagerUtil.getAppVersionCode(this));
        pushToken.salvar(this);

        // FcmToken wraps the raw string for MessageController.
        MessageController.getInstance(this, AppTypeEnum.APP_PASSAGEIRO).instanceIdFromFCMArrived(new FcmToken(token));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.i(TAG, "onMessageReceived: " + remoteMessage.getData());

        if (remoteMessage.getData() == null) {
            return;
        }


        Map<String, String> data = remoteMessage.getData();
        // The server sends short keys, and each one is copied into its named field; a key that is
        // absent leaves that field null.
        PushPayloadObj p = new PushPayloadObj();
        p.setDateTime(data.get("dt"));
        p.setId(data.get("id"));
        p.setLatitude(data.get("lat"));
        p.setLongitude(data.get("lng"));
        p.setRegistroCorrida(data.get("re"));
        p.setSolicitacaoId(data.get("sid"));
        p.setStatus(data.get("st"));
        p.setTicketStatus(data.get("stk"));
        p.setTipoEvento(data.get("tp"));
        p.setTipoFinalizacao(data.get("tf"));
        p.setDistanceKm(data.get("dkm"));
        p.setPushExpirationDate(data.get("expiration"));
        p.setMessage(data.get("message"));
        p.setTipoPush(data.get("pid"));
        p.setCid(data.get("cid"));
        p.setUltimoSequencial(data.get("sq"));
        p.setMensagemNaoLidas(data.get("nl"));

        // Expired payloads are dropped before any routing, so not even the plain notification is
        // shown for them.
        boolean isExpired = Util.pushIsExpired(p.getPushExpirationDate());

        if (!isExpired) {

            // The order matters: the new-message check wins over the ping check, and the plain
            // notification is only a fallback for payloads that match neither.
            if (GCMConstants.isMensagemNova(p)) {

                MessageController.getInstance(this, AppTypeEnum.APP_PASSAGEIRO).notificationFromGCMArrived(this, p);

            } else if (GCMConstants.isFcmPing(p)) {

                // This call uses the single-argument getInstance, unlike the other two routing
                // calls.
                MessageController.getInstance(this).notificationFcmPing(p);

            } else if (remoteMessage.getData().containsKey("message")) {
                showNotification(remoteMessage.getData().get("message"), p.getPushType());
            }
        }
    }

    private void showNotification(@NonNull String message, @NonNull String pushType) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Channels exist from API 26. Creating a channel with an existing id does not reset
            // its settings, so this can run on every notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create the NotificationChannel
                String name = getString(R.string.notification_name);
                String description = getString(R.string.notification_description);
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                // The builder below must use this same channel id; on API 26 and up a notification
                // without a matching channel is not shown.
                NotificationChannel mChannel = new NotificationChannel("TXM_NOTIFICATION_CHANNEL_ID", name, importance);
                mChannel.setDescription(description);
                notificationManager.createNotificationChannel(mChannel);
            }

            Intent intent;
            // A switch on a String throws NullPointerException if pushType is null.
            switch (pushType) {
                case GCMConstants.PUSH_TYPE_AUTORIZACAO:
                    intent = new Intent(this, AutorizacaoActivity.class);
                    break;
                default:
                    intent = new Intent(this, MainPassageiroActivity.class);
                    break;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
            // CLEAR_TOP brings an existing instance of the target activity forward and closes any
            // activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_CANCEL_CURRENT cancels the previous pending intent each
            // time. Since notify also reuses id 1, only one of these notifications is shown at a
            // time.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);


            // The small icon defaults to the taxi icon. The executive check runs first, then the
            // moto-taxi check, and each swaps in its own icon.
            int idResIcone = R.drawable.ic_taxi_white_24;
            if (Util.isTaxiExecutivo(this))
                idResIcone = R.drawable.ic_carro_white_24;
            else if (Util.isMotoTaxi(this)){
                idResIcone = R.drawable.ic_moto_machine_white_24;
            }

            // On API 26 and up, the channel's sound and importance take precedence over the sound,
            // defaults and priority set on this builder.
            Notification notification = new NotificationCompat.Builder(this, "TXM_NOTIFICATION_CHANNEL_ID")
                    .setSmallIcon(idResIcone)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(message)
                    .setTicker(message)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                    .setSound(Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.buzina))
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(contentIntent)
                    .build();

            // The fixed id 1 makes each new notification replace the previous one instead of
            // stacking.
            notificationManager.notify(1, notification);
        }
    }

    /**
     * Wraps a token string for MessageController.instanceIdFromFCMArrived.
     */
    public static class FcmToken {
        String token;

        public FcmToken(String token) {
            this.token = token;
        }
    }
}
