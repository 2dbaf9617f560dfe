/*
 * Tests the chat screen end to end, with each step depending on the ones before it. A request is
 * created on the servidor and stored in SolicitacaoSetupObj, MensagensActivity is opened, and a
 * message is sent from the screen. A second message is then posted straight to the server and
 * announced by a push, and the same push is sent again while the screen is paused. All steps share
 * one servidor state and the single MessageController, and the final check counts only requests
 * made after the earlier steps.
 */
package br.com.telrobex.passenger.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.widget.EditText;
import android.widget.ListView;

import br.com.telrobex.passenger.drivermachine.obj.GCM.GCMConstants;
import br.com.telrobex.passenger.drivermachine.obj.GCM.MessageController;
import br.com.telrobex.passenger.drivermachine.obj.GCM.PushPayloadObj;
import br.com.telrobex.passenger.drivermachine.obj.json.DetalhesCorridaClienteObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.telrobex.passenger.drivermachine.passageiro.MensagensActivity;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The chat of the stored request: its messages, sending one, reloading on a push while shown. */
public class TelaMensagensTest extends TelaBase {

    @Test
    public void mostraEnviaERecarregaNoPushSoEnquantoAberta() throws Exception {
        String id = entrar();
        String sol = servidor.criarSolicitacao(id);
        // Stores the request id through the same path a details answer takes, so the screen knows
        // which request's chat to open.
        SolicitacaoSetupObj.carregar(ctx).updateFromDetalhesCorrida(ctx,
                new Gson().fromJson("{success:true,response:{id:'" + sol + "'}}", DetalhesCorridaClienteObj.class));
        ActivityController<MensagensActivity> c = Robolectric.buildActivity(MensagensActivity.class).setup();
        MensagensActivity tela = c.get();
        ListView lista = tela.findViewById(R.id.listMensagens);
        // Waits for the screen's first message-list request before anything is typed.
        esperar(() -> servidor.requisicoes().contains("GET /mensagem/listaMensagens"));

        ((EditText) tela.findViewById(R.id.edtMensagem)).setText("Estou na portaria");
        tela.findViewById(R.id.btnEnviarMensagem).performClick();
        esperar(() -> lista.getCount() == 1);
        // The row text is the eu string, a colon and the text. The server marks a message eu when
        // its author is the client who asks.
        assertEquals(ctx.getString(R.string.eu) + ": Estou na portaria", lista.getItemAtPosition(0));

        // a message that reaches the server from elsewhere, then its push
        Field f = MensagensActivity.class.getDeclaredField("conversaId");
        f.setAccessible(true);
        // The screen's conversaId is used so the direct post lands in the conversation on screen;
        // the server refuses a conversa_id that is not tied to a request of this client.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + IniciarApp.PORTA
                + "/mensagem/enviaMensagem?cliente_id=" + id + "&texto=Oi&conversa_id=" + f.get(tela)))
                .POST(HttpRequest.BodyPublishers.noBody()).build(), HttpResponse.BodyHandlers.discarding());
        // The push carries only the new-message type and this request's id.
        PushPayloadObj push = new PushPayloadObj();
        push.setTipoPush(GCMConstants.PUSH_TYPE_MENSAGEM_NOVA);
        push.setSolicitacaoId(sol);
        MessageController.getInstance(ctx).notificationFromGCMArrived(ctx, push);
        // Two rows: the message sent from the screen plus the one posted directly.
        esperar(() -> lista.getCount() == 2);

        // not shown: the push becomes a notification instead
        c.pause();
        // Requests are counted before the second push, so the check below can show that the push
        // made no request.
        int pedidos = servidor.requisicoes().size();
        MessageController.getInstance(ctx).notificationFromGCMArrived(ctx, push);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The count is unchanged, so the paused screen did not reload for the push.
        assertEquals(pedidos, servidor.requisicoes().size());
        assertEquals(1, shadowOf(ctx.getSystemService(NotificationManager.class)).size());
    }
}
