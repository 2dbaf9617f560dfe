/*
 * A process-wide singleton that routes ride-request updates from FCM pushes and from the polling
 * service to the registered IMessageReceiver listeners. Each update is first saved into
 * SolicitacaoSetupObj, then handed to every receiver, and then may raise a system notification, a
 * horn and vibration, or nothing. The choice depends on whether the status or ride record changed
 * and whether any receiver is registered. The class also starts, binds, unbinds and stops
 * SolicitacaoPollingService. Polling results are forwarded only after the binding has connected
 * and started the polling thread. New FCM tokens go only to IInstanceIdReceiver listeners.
 */
package br.com.telrobex.passenger.drivermachine.obj.GCM;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import br.com.telrobex.passenger.drivermachine.R;
import br.com.telrobex.passenger.drivermachine.TxmFirebaseMessagingService;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.AppTypeEnum;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.RegistroCorridaEnum;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.telrobex.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.TaxiSetupObj;
import br.com.telrobex.passenger.drivermachine.passageiro.MainPassageiroActivity;
import br.com.telrobex.passenger.drivermachine.passageiro.MensagensActivity;
import br.com.telrobex.passenger.drivermachine.servico.NotificarRecebimentoPushService;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;
import br.com.telrobex.passenger.drivermachine.util.CrashUtil;
import br.com.telrobex.passenger.drivermachine.util.ManagerUtil;
import br.com.telrobex.passenger.drivermachine.util.Util;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageController {

    /**
     * Boolean extra key set to true on the intent that opens MainPassageiroActivity when the
     * status notification is tapped.
     */
    public static String CHAMAR_LOGIN = "MESSAGE_CONTROLLER_CHAMAR_LOGIN";
    private static MessageController instance;
    /**
     * Created on the first add, so null and empty both mean that no receiver is registered.
     */
    private ArrayList<IMessageReceiver> clientReceiver;
    /**
     * Replaced by each start, unbind and stop call. It is used for binding, building notifications
     * and persistence.
     */
    private Context context;
    private PollingService pollingService;
    private AppTypeEnum appType;
    private TaxiSetupObj taxistaObj;
    private FcmConfigObj confObj;
    private ClienteSetupObj clienteObj;
    private SolicitacaoSetupObj solObj;

    /**
     * Static memory of the last status and ride record that produced text. A repeated poll of the
     * same state therefore yields no new notification.
     */
    private static String ultimoStatus;
    private static String ultimoRegistro;

    private Intent intentPollingService;
    /**
     * Shared by every status notification, so a new one replaces the previous one, and FINALIZADO
     * hides it.
     */
    private int STATUS_CORRIDA_NOTIFICATION_ID = 115;
    /**
     * Set only in onServiceConnected, after the polling thread starts. It gates forwarding of
     * polling results and blocks a second start.
     */
    private boolean serviceStarted = false;
    /**
     * True only while the binding is in place, so unbinding happens at most once per bind.
     */
    private boolean pollingBound = false;

    private MessageController() {
    }

    /**
     * Creates the singleton lazily. appType, context and the four persisted setup objects are set
     * only on the first call; later calls ignore their arguments and return the existing instance.
     */
    public static synchronized MessageController getInstance(Context context,
                                                             AppTypeEnum appType) {
        if (instance == null) {
            instance = new MessageController();
            instance.appType = appType;
            instance.context = context;
            instance.clienteObj = ClienteSetupObj.carregar(context);
            instance.confObj = FcmConfigObj.carregar(context);

            instance.taxistaObj = TaxiSetupObj.carregar(context);
            instance.solObj = SolicitacaoSetupObj.carregar(context);
        }
        return instance;
    }

    /**
     * Same as the two-argument overload, but a newly created instance gets APP_PASSAGEIRO.
     * Whichever overload runs first fixes the app type for the life of the singleton.
     */
    public static synchronized MessageController getInstance(Context context) {
        if (instance == null) {
            instance = new MessageController();
            instance.appType = AppTypeEnum.APP_PASSAGEIRO;
            instance.context = context;
            instance.clienteObj = ClienteSetupObj.carregar(context);
            instance.confObj = FcmConfigObj.carregar(context);

            instance.taxistaObj = TaxiSetupObj.carregar(context);
            instance.solObj = SolicitacaoSetupObj.carregar(context);
        }
        return instance;
    }

    public void addClientReceiver(IMessageReceiver receiver) {
        if (clientReceiver == null)
            clientReceiver = new ArrayList<>();

        // Duplicates are skipped through contains (equals), so each receiver gets each callback
        // once.
        if (!clientReceiver.contains(receiver)) {
            clientReceiver.add(receiver);
        }
    }

    /**
     * Returns without doing anything when no receiver was ever added.
     */
    public void removeClientReceiver(IMessageReceiver receiver) {
        if (clientReceiver == null)
            return;

        clientReceiver.remove(receiver);
    }

    public void notificationFromGCMArrived(Context ctx, PushPayloadObj payload) {
        // For a new-chat-message push while the request is accepted, the unread count is copied
        // into solObj. This happens only when the push's request id matches the stored request.
        if (payload.getPushType().equals(GCMConstants.PUSH_TYPE_MENSAGEM_NOVA) &&
                StatusSolicitacaoEnum.isSolicitacaoAceita(ctx)) {
            if (solObj.getSolicitacao().getId().equals(payload.getSolicitacaoId())) {
                solObj.setNaoLidas(payload.getMensagemNaoLidas());
            }
        }

        // Every payload, of any push type, then follows the same persist-notify-show path as
        // polling results.
        notificarCliente(payload);
    }

    /**
     * Decides the status text to announce, using ultimoStatus and ultimoRegistro to suppress
     * repeats. For example, the first poll with ACEITO returns the status's client message and
     * records the current ride record. A second ACEITO poll with the same record returns null. A
     * later poll whose record changed to R returns R's name.
     */
    private String getMudancaStatusText(Object resposta) {

        String msgNotificacao = null;

        try {
            String status = solObj.getSolicitacao().getStatusSolicitacao().getStatus();

            // Only ACEITO, CANCELADO, NAO_ATENDIDO, FINALIZADO and EM_ANDAMENTO can produce text.
            if (StatusSolicitacaoEnum.ACEITO.getData().equals(status) ||
                    StatusSolicitacaoEnum.CANCELADO.getData().equals(status) ||
                    StatusSolicitacaoEnum.NAO_ATENDIDO.getData().equals(status) ||
                    StatusSolicitacaoEnum.FINALIZADO.getData().equals(status) ||
                    StatusSolicitacaoEnum.EM_ANDAMENTO.getData().equals(status)) {
                //Status de Mensagens a serem notificados
            } else {
                // Clearing the memory means that a later return to an announced status counts as a
                // change and is announced again.
                ultimoStatus = null;
                return null;
            }

            // A status change takes precedence. The current ride record is stored but not
            // announced, so it will not fire on the next poll.
            if (!status.equals(ultimoStatus)) {
                ultimoStatus = status;

                ultimoRegistro = solObj.getRegistroCorrida() == null ? null : solObj.getRegistroCorrida().getRegistro();
                msgNotificacao = solObj.getSolicitacao().getStatusSolicitacao().getMensagem_cliente();
            } else if (solObj.getRegistroCorrida() == null ||
                    solObj.getRegistroCorrida().getRegistro() == null) {
                // A missing record clears the memory, so the next record that appears is
                // announced.
                ultimoRegistro = null;
            } else if (!solObj.getRegistroCorrida().getRegistro().equals(ultimoRegistro)) {

                ultimoStatus = status;
                ultimoRegistro = solObj.getRegistroCorrida().getRegistro();

                // On the passenger app, PASSAGEIRO_MARCA_QUE_ENTROU is recorded but yields no
                // text. Other records and other app types yield the record's name.
                if (appType != AppTypeEnum.APP_PASSAGEIRO
                        || !solObj.getRegistroCorrida().getRegistro().equals(RegistroCorridaEnum.PASSAGEIRO_MARCA_QUE_ENTROU.getData())) {
                    msgNotificacao = solObj.getRegistroCorrida().getNome();
                }
            }

        } catch (Exception e) {
            // Any failure, such as a missing request or status, resets both memories. The next
            // readable state is then treated as new.
            ultimoRegistro = null;
            ultimoStatus = null;
        }

        return msgNotificacao;
    }

    /**
     * Chooses the visible or audible reaction to an update. New-chat-message pushes raise a
     * message notification only when the client is logged in, and they never go through the status
     * logic. For other updates, nothing happens without status text. FINALIZADO hides the status
     * notification. With at least one receiver registered, a horn and vibration play. Otherwise a
     * high-priority system notification is posted.
     */
    private void showNotification(Object resposta) {

        if (resposta instanceof PushPayloadObj &&
                ((PushPayloadObj) resposta).getPushType().equals(GCMConstants.PUSH_TYPE_MENSAGEM_NOVA)) {
            if (clienteObj != null && clienteObj.getLogado()) {
                Util.showNotification(context,
                        context.getString(R.string.conversaNovaMensagem),
                        Util.NOVA_MENSAGEM_NOTIFICATION_ID,
                        MensagensActivity.class);
            }

            return;
        }

        String textMsg = getMudancaStatusText(resposta);

        if (Util.ehVazio(textMsg))
            return;

        // A finished ride removes any status notification instead of posting a new one.
        if (StatusSolicitacaoEnum.FINALIZADO.getData().equals(solObj.getSolicitacao().getStatusSolicitacao().getStatus())) {
            Util.hideNotification(context, STATUS_CORRIDA_NOTIFICATION_ID);
        } else if (clientReceiver != null &&
                clientReceiver.size() != 0) {
            // Plays the horn and vibrates in place of a system notification.
            ManagerUtil.playHorn(context);
            ManagerUtil.vibrate(context, 170L, 2, 600);
        } else {
            // A tap opens MainPassageiroActivity with the login flag, the app type's data value
            // and the same text.
            Intent intent = new Intent(context, MainPassageiroActivity.class);
            intent.putExtra(CHAMAR_LOGIN, true);
            intent.putExtra("appType", appType.getData());
            intent.putExtra("texto", textMsg);
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so the
            // extras always carry the newest text.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            // Uses the taxi icon by default, the car icon for executive taxi and the motorbike
            // icon for moto taxi.
            int smallIcon = R.drawable.ic_taxi_white_24;
            if (Util.isTaxiExecutivo(context)) {
                smallIcon = R.drawable.ic_carro_white_24;
            } else if (Util.isMotoTaxi(context)) {
                smallIcon = R.drawable.ic_moto_machine_white_24;
            }

            // On Android 8 and later, the notification shows only if a channel with this id
            // exists.
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(context, "TXM_NOTIFICATION_CHANNEL_ID")
                            .setSmallIcon(smallIcon)
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                            .setContentTitle(context.getResources().getString(R.string.app_name))
                            .setContentText(textMsg)
                            .setTicker(textMsg)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(textMsg))
                            .setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
                            .setAutoCancel(true)
                            .setOngoing(false)
                            .setWhen(System.currentTimeMillis())
                            .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.buzina))
                            .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Posting under the fixed id replaces the previous status notification rather than
            // stacking a new one.
            notificationManager.notify(STATUS_CORRIDA_NOTIFICATION_ID, builder.build());
        }
    }

    private void atualizarPersistenciaSolicitacao(Object resposta) {
        solObj.updateFromDetalhesCorrida(context, resposta);
    }

    /**
     * Persists first, so receivers and getMudancaStatusText read the updated solObj. Each
     * receiver's exception is swallowed so that the remaining receivers still run. If a
     * MensagensActivity receiver gets a push payload, the system notification is skipped.
     */
    private void notificarCliente(Object resposta) {
        atualizarPersistenciaSolicitacao(resposta);

        boolean showNotification = true;

        if (clientReceiver != null && clientReceiver.size() > 0) {
            for (IMessageReceiver receiver : clientReceiver) {
                try {
                    if (resposta instanceof PushPayloadObj && receiver instanceof MensagensActivity) {
                        showNotification = false;
                    }

                    receiver.notificationCallback(resposta);
                } catch (Exception ignored) {
                }
            }
        }

        if (showNotification) {
            showNotification(resposta);
        }
    }

    /**
     * Results that arrive before the binding starts polling, or after stopDetalhePolling, are
     * dropped.
     */
    public void notificationFromPollingArrived(Object resposta) {
        if (serviceStarted) {
            notificarCliente(resposta);
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed. The polling thread itself starts in
     * onServiceConnected.
     */
    private void doBindDetalheService() {
        context.bindService(intentPollingService, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Does nothing unless currently bound. Errors from unbindService are ignored, and the flag is
     * cleared either way.
     */
    private void doUnbindDetalheService() {
        if (pollingBound) {
            try {
                context.unbindService(mConnection);
            } catch (Exception e) {
                //No Operation
            }
            pollingBound = false;
        }
    }

    /**
     * Reacts only to a SolicitacaoPollingBinder. It keeps the service, marks it bound, starts the
     * polling thread with appType and only then sets serviceStarted. A disconnect changes no
     * flags.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            if (service instanceof SolicitacaoPollingService.SolicitacaoPollingBinder) {
                pollingService
                        = ((SolicitacaoPollingService.SolicitacaoPollingBinder) service).getService();
                pollingBound = true;
                pollingService.startService(appType);
                serviceStarted = true;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            //No Operation
        }
    };

    /**
     * Does nothing once started. serviceStarted turns true only when the connection arrives, so
     * calls made before that start and bind again.
     */
    public void startDetalhePolling(Context context) {
        this.context = context;

        if (serviceStarted) return;

        intentPollingService = new Intent(context, SolicitacaoPollingService.class);
        // The service is started as well as bound, so it stays alive after unbinding; its
        // onStartCommand returns START_STICKY.
        context.startService(intentPollingService);
        doBindDetalheService();
    }

    /**
     * Releases the binding only. serviceStarted stays true and the polling thread keeps running,
     * so results keep being forwarded.
     */
    public void unBindPolling(Context context) {
        this.context = context;

        doUnbindDetalheService();
    }

    /**
     * Clears serviceStarted first so that in-flight results are dropped. It then unbinds, stops
     * the polling thread and stops the service, ignoring errors from stopService. pollingService
     * is set whenever serviceStarted is true.
     */
    public void stopDetalhePolling(Context context) {
        if (!serviceStarted) return;

        serviceStarted = false;
        this.context = context;
        doUnbindDetalheService();
        pollingService.stopService();

        try {
            context.stopService(intentPollingService);
        } catch (Exception ignored) {
        }
    }

    public void instanceIdFromFCMArrived(TxmFirebaseMessagingService.FcmToken tokenObj) {
        callClient(tokenObj);
    }

    /**
     * Hands an FcmToken only to IInstanceIdReceiver listeners. Exceptions are printed and the loop
     * continues.
     */
    private void callClient(Object resposta) {
        if (clientReceiver != null && clientReceiver.size() > 0) {
            for (IMessageReceiver receiver : clientReceiver) {
                try {
                    if (receiver instanceof IInstanceIdReceiver &&
                            resposta instanceof TxmFirebaseMessagingService.FcmToken) {
                        receiver.notificationCallback(resposta);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Replies to a ping push by sending a RetornarPingObj. The callback logs an exception only
     * when a response arrives and reports failure; a null response logs nothing.
     */
    public void notificationFcmPing(PushPayloadObj push) {
        NotificarRecebimentoPushService notificarRecebimentoPushService =
                new NotificarRecebimentoPushService(context, new ICallback() {
                    @Override
                    public void callback(String erro, Serializable response) {

                        NotificarRecebimentoPushService.RetornarPingObj ret
                                = (NotificarRecebimentoPushService.RetornarPingObj) response;

                        if (response != null && !ret.isSuccess()) {
                            CrashUtil
                                    .logException(new Exception("Registro de push retornou erro: " + (Util.ehVazio(erro) ? "" : erro)));
                        }
                    }
                });
        NotificarRecebimentoPushService.RetornarPingObj objEnviar =
                new NotificarRecebimentoPushService.RetornarPingObj();

        // The push id sent back is taken from the payload's tipoEvento field.
        objEnviar.setPushId(push.getTipoEvento());
        notificarRecebimentoPushService.enviar(objEnviar);
    }
}
