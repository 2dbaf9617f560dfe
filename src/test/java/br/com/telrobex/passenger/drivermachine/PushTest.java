/*
 * Drives the FCM messaging service built by Robolectric with data-only remote messages and checks
 * what each push type leads to: a stored token, nothing for an expired push, an unread count with
 * either a notification or a reload of the open chat, a ping reply to the server, and
 * notifications whose tap opens a given screen. Work queued through GCMIntentService is checked to
 * follow the same routing. Notifications are read from the shadow NotificationManager and server
 * calls from the test server's request log.
 */
package br.com.telrobex.passenger.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import br.com.telrobex.passenger.drivermachine.obj.GCM.IInstanceIdReceiver;
import br.com.telrobex.passenger.drivermachine.obj.GCM.MessageController;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.AppTypeEnum;
import br.com.telrobex.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.telrobex.passenger.drivermachine.passageiro.AutorizacaoActivity;
import br.com.telrobex.passenger.drivermachine.passageiro.MainPassageiroActivity;
import br.com.telrobex.passenger.drivermachine.passageiro.MensagensActivity;
import br.com.telrobex.passenger.drivermachine.util.Util;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

/** Push messages: the FCM service's token and message routing, and the queued-work service. */
public class PushTest extends TesteBase {

    private TxmFirebaseMessagingService fcm;

    @Before
    public void criarServico() {
        // A fresh service is built before every test, so no test reuses another's instance.
        fcm = Robolectric.buildService(TxmFirebaseMessagingService.class).create().get();
    }

    private void push(String... chavesValores) {
        Map<String, String> dados = new HashMap<>();
        // Arguments alternate key and value, e.g. push("pid", "31", "tp", "77") builds {pid=31,
        // tp=77}; an odd count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < chavesValores.length; i += 2) dados.put(chavesValores[i], chavesValores[i + 1]);
        // Only the data map is set, so the service routes purely on these keys.
        fcm.onMessageReceived(new RemoteMessage.Builder("x").setData(dados).build());
    }

    private ShadowNotificationManager notificacoes() {
        return shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The screen the notification with this id opens. */
    private String abre(int id) {
        Notification n = notificacoes().getNotification(id);
        // Reads the intent saved in the notification's PendingIntent and returns its target class;
        // with no notification under that id, n is null and this throws.
        return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    private long conversas() {
        // Counts conversation requests by path suffix, which is how a reload of the open chat is
        // told apart from other calls.
        return servidor.requisicoes().stream().filter(r -> r.endsWith("/mensagem/conversaSolicitacao")).count();
    }

    @Test
    public void tokenNovoEGuardadoComAVersaoESoVaiAosReceptoresDeInstanceId() {
        List<Object> recebidos = new ArrayList<>();
        MessageController mc = MessageController.getInstance(ctx, AppTypeEnum.APP_PASSAGEIRO);
        // The cast makes this receiver an IInstanceIdReceiver; the next one takes whatever type
        // addClientReceiver expects, and the size check below expects only the first to be called
        // with the new token.
        mc.addClientReceiver((IInstanceIdReceiver) recebidos::add);
        mc.addClientReceiver(r -> recebidos.add("receptor comum"));

        fcm.onNewToken("token-1");

        assertEquals("token-1", FcmConfigObj.carregar(ctx).getToken());
        // A new token is stored together with version 628.
        assertEquals(628, FcmConfigObj.carregar(ctx).getVersion());
        assertEquals(1, recebidos.size());
        assertEquals("token-1", ((TxmFirebaseMessagingService.FcmToken) recebidos.get(0)).token);
    }

    @Test
    public void pushExpiradoNaoFazNada() {
        // An expiration in the past makes the service drop the push before showing anything.
        push("pid", "29", "message", "Autorize", "expiration", "2000-01-01 00:00:00");
        assertEquals(0, notificacoes().size());
    }

    @Test
    public void mensagemNovaAtualizaNaoLidasENotificaOuSoChamaAConversaAberta() throws Exception {
        // The stored active ride supplies the request id that new-message pushes refer to through
        // sid.
        String id = AcompanhamentoCorridaTest.guardarCorridaAtiva(servidor, ctx, "C");

        // pid 211 is the new-message type and nl carries the unread count, which is stored in
        // SolicitacaoSetupObj.
        push("pid", "211", "sid", id, "nl", "3");
        assertEquals("3", SolicitacaoSetupObj.carregar(ctx).getNaoLidas());
        assertEquals(MensagensActivity.class.getName(), abre(Util.NOVA_MENSAGEM_NOTIFICATION_ID));

        ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // With MensagensActivity open, its first load makes one conversation request; the next
        // push should add a second one instead of notifying.
        Robolectric.buildActivity(MensagensActivity.class).setup();
        esperar(() -> conversas() == 1);
        push("pid", "211", "sid", id, "nl", "4");
        esperar(() -> conversas() == 2); // the open chat reloads instead
        assertEquals(0, notificacoes().size());
    }

    @Test
    public void pingEConfirmadoAoServidor() throws Exception {
        // A ping push is answered with a POST to /push/retornarPing and shows no notification.
        push("pid", "31", "tp", "77");
        esperar(() -> servidor.requisicoes().contains("POST /push/retornarPing"));
        assertEquals(0, notificacoes().size());
    }

    @Test
    public void autorizacaoEDemaisPushesComMensagemNotificam() {
        push("pid", "29", "message", "Autorize a corrida");
        // Both pushes use notification id 1, so the second replaces the first and its tap target
        // becomes the main screen.
        assertEquals(AutorizacaoActivity.class.getName(), abre(1));
        push("pid", "5", "message", "Promoção de hoje");
        assertEquals(MainPassageiroActivity.class.getName(), abre(1));
        assertEquals("Promoção de hoje", notificacoes().getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void trabalhoEnfileiradoNoGcmIntentServiceSegueAMesmaRota() {
        Intent trabalho = new Intent().putExtra("pid", "29").putExtra("message", "Autorize a corrida");
        // enqueueWork schedules a job; the check below reads the service class of the first
        // pending job.
        GCMIntentService.enqueueWork(ctx, trabalho);
        JobScheduler agenda = ctx.getSystemService(JobScheduler.class);
        assertEquals(GCMIntentService.class.getName(), agenda.getAllPendingJobs().get(0).getService().getClassName());

        // Robolectric keeps the job; the service then handles the work it carries
        GCMIntentService servico = Robolectric.buildService(GCMIntentService.class).create().get();
        // A push without a message produces no notification.
        servico.onHandleWork(new Intent().putExtra("pid", "5"));
        assertEquals(0, notificacoes().size()); // nothing to show without a message
        // The enqueued intent, handled directly, routes like an FCM push with pid 29 to the
        // authorization screen.
        servico.onHandleWork(trabalho);

        assertEquals(AutorizacaoActivity.class.getName(), abre(1));
    }
}
