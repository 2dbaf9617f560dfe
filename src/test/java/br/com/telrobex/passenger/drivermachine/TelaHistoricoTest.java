/*
 * Drives the ride-history screen against the servidor. abrirComCorridas seeds three ended rides
 * for the client id that entrar() returns. It then builds MinhasCorridasActivity and waits until
 * the RecyclerView has laid out three rows, and the tests click those rows by position. The
 * controle, tela and lista fields are set only in abrirComCorridas, so linha and contestar need it
 * to have run first in the same test.
 */
package br.com.telrobex.passenger.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.telrobex.passenger.drivermachine.passageiro.MinhasCorridasActivity;
import br.com.telrobex.passenger.drivermachine.passageiro.MinhasCorridasDetalhesActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Ride history: the list, the empty message, and a tap on each kind of ended ride. */
public class TelaHistoricoTest extends TelaBase {

    /**
     * Kept so a test can pause and resume the history screen it opened, as the reload test does.
     */
    private ActivityController<MinhasCorridasActivity> controle;
    private MinhasCorridasActivity tela;
    private RecyclerView lista;

    /** A client with a finished, a cancelled and an unattended ride (newest first), history open. */
    private String abrirComCorridas() throws Exception {
        String id = entrar();
        // The dates decide the row order. historico lists ended rides sorted by date, newest
        // first, so the F ride is row 0, the C ride row 1 and the N ride row 2.
        servidor.adicionarCorridaHistorico(id, "F", "2024-05-03 10:00:00");
        servidor.adicionarCorridaHistorico(id, "C", "2024-05-02 10:00:00");
        servidor.adicionarCorridaHistorico(id, "N", "2024-05-01 10:00:00");
        controle = Robolectric.buildActivity(MinhasCorridasActivity.class).setup();
        tela = controle.get();
        lista = tela.findViewById(R.id.recyclerViewHistorico);
        // getChildCount counts rows that are laid out, not adapter items. The list arrives from
        // another thread, so esperar pumps the main looper until all three rows are bound.
        esperar(() -> lista.getChildCount() == 3);
        return id;
    }

    /**
     * Position among the laid-out child views, which matches the list order only while no row has
     * scrolled away.
     */
    private View linha(int i) {
        return lista.getChildAt(i);
    }

    private String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void corridasListadasAbremDetalhesOuAviso() throws Exception {
        abrirComCorridas();
        assertEquals(ctx.getString(R.string.status_finalizado), texto(linha(0), R.id.txtStatus));
        assertEquals(ctx.getString(R.string.status_cancelado), texto(linha(1), R.id.txtStatus));
        assertEquals(ctx.getString(R.string.status_nao_atendido), texto(linha(2), R.id.txtStatus));

        // The unattended ride must answer a tap with the not-attended toast.
        linha(2).performClick();
        assertEquals(ctx.getString(R.string.solicitacao_nao_atendida), ShadowToast.getTextOfLatestToast());

        linha(0).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so the details screen
        // below is built from exactly what the tap on row 0 sent.
        Intent i = shadowOf(tela).getNextStartedActivity();
        assertEquals(MinhasCorridasDetalhesActivity.class.getName(), i.getComponent().getClassName());
        Activity det = Robolectric.buildActivity(MinhasCorridasDetalhesActivity.class, i).setup().get();
        assertEquals("2024-05-03 10:00:00", texto(det.getWindow().getDecorView(), R.id.txtData));
        // Every ride made by adicionarCorridaHistorico carries valor_corrida "25,00", and
        // historico sends it as valor, so the details must show it unchanged.
        assertEquals("25,00", texto(det.getWindow().getDecorView(), R.id.txtValor));
        assertEquals(ctx.getString(R.string.status_finalizado), texto(det.getWindow().getDecorView(), R.id.txtStatus));
    }

    @Test
    public void voltarATelaBuscaDeNovoSemRepetirCorridas() throws Exception {
        String id = abrirComCorridas();
        // The fourth ride exists only on the server, so the screen can show it only after pause
        // and resume make it reload.
        servidor.adicionarCorridaHistorico(id, "F", "2024-05-04 10:00:00");
        controle.pause().resume();
        esperar(() -> lista.getAdapter().getItemCount() >= 4);
        // Exactly 4 after waiting for at least 4: a reload that appended to the old rows would
        // show 7 (3 old plus 4 new).
        assertEquals(4, lista.getAdapter().getItemCount());
    }

    /**
     * Taps the cancelled row (row 1), types the reason into the dialog and presses OK. It then
     * runs one second of main-looper time so posted work can run, and returns the dialog so the
     * caller can check whether it closed.
     */
    private Dialog contestar(String motivo) {
        linha(1).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editText)).setText(motivo);
        d.findViewById(R.id.btnOK).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return d;
    }

    @Test
    public void canceladaAbreAContestacaoQueEnviaSoUmMotivoDigitado() throws Exception {
        abrirComCorridas();
        // A reason made only of spaces still closes the dialog, yet no contestarCobranca request
        // may reach the server.
        assertFalse(contestar("  ").isShowing());
        assertFalse(servidor.requisicoes().contains("POST /solicitacao/contestarCobranca"));

        // The server accepts a reason only for a ride with status C and a non-blank motivo, and
        // only once per ride; the app must then show its success notice.
        contestar("Não chamei o táxi");
        assertEquals(ctx.getString(R.string.contestar_acao_sucesso), aviso());
    }

    @Test
    public void semCorridasMostraAMensagem() throws Exception {
        // A client with no rides gets an empty history list, and the message view must become
        // visible.
        entrar();
        View msg = abrir(MinhasCorridasActivity.class).findViewById(R.id.txtMensagem);
        esperar(() -> msg.getVisibility() == View.VISIBLE);
    }
}
