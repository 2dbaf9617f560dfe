/*
 * Walks EsqueceuSenhaActivity: an empty e-mail shows a warning and sends nothing, while a known
 * e-mail posts to esqueciSenha and opens PassosFullScreenModalActivity for a result. modal builds
 * that modal from the captured intent, checks its steps, clicks a choice and hands the modal's
 * result back to the screen, which then resends or goes to login. Back and "fale conosco" are
 * checked last.
 */
package br.com.telrobex.passenger.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import br.com.telrobex.passenger.drivermachine.passageiro.EsqueceuSenhaActivity;
import br.com.telrobex.passenger.drivermachine.passageiro.SobrePassageiroActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Forgot password: the e-mail check, the steps modal and its three ways out, "fale conosco". */
public class TelaEsqueceuSenhaTest extends TelaBase {

    private static final String ENVIO = "POST /passageiro/esqueciSenha";

    private long envios() {
        // Counts exact matches of the request line, so repeated sends each count.
        return servidor.requisicoes().stream().filter(ENVIO::equals).count();
    }

    @Test
    public void emailVazioAvisaENaoEnvia() throws Exception {
        abrir(EsqueceuSenhaActivity.class).findViewById(R.id.btnEnviarEmail).performClick();
        // The warning shown is the required-e-mail text.
        assertEquals(ctx.getString(R.string.emailObrigatorios), aviso());
        assertFalse(servidor.requisicoes().contains(ENVIO));
    }

    /** Checks the steps modal the screen opened and makes the given choice there. */
    private void modal(EsqueceuSenhaActivity tela, int botao) throws Exception {
        ShadowActivity sombra = shadowOf(tela);
        // The modal is started after the send, so wait until a request for it is queued.
        esperar(() -> sombra.peekNextStartedActivityForResult() != null);
        // Takes the request off the queue, so the next call to modal waits for a new one.
        ShadowActivity.IntentForResult pedido = sombra.getNextStartedActivityForResult();
        Activity passos = Robolectric.buildActivity(PassosFullScreenModalActivity.class, pedido.intent).setup().get();
        assertEquals(ctx.getString(R.string.email_enviado), ((TextView) passos.findViewById(R.id.txtTitulo)).getText().toString());
        ViewGroup lista = passos.findViewById(R.id.layContentPassos);
        // Steps sit at even indices 0, 2 and 4, the spaces at 1 and 3.
        assertEquals(5, lista.getChildCount()); // three steps and the two spaces between them
        for (int i = 0; i < 3; i++) {
            // Step i sits at child 2*i and shows number i+1, e.g. child 4 shows "3".
            assertEquals(String.valueOf(i + 1), ((TextView) lista.getChildAt(2 * i).findViewById(R.id.txtNumeroDoPasso)).getText().toString());
        }
        View primeiro = lista.getChildAt(0);
        // Only the first step's sub-description is checked: it is visible and holds the spam hint.
        assertEquals(View.VISIBLE, primeiro.findViewById(R.id.laySubdescricaoDoPasso).getVisibility());
        assertEquals(ctx.getString(R.string.verifique_caixa_spam), ((TextView) primeiro.findViewById(R.id.txtSubdescricaoDoPasso)).getText().toString());
        passos.findViewById(botao).performClick();
        // Delivers the modal's result intent to the screen as RESULT_OK, matched to the captured
        // request, as the system would after the modal finishes.
        sombra.receiveResult(pedido.intent, Activity.RESULT_OK, shadowOf(passos).getResultIntent());
    }

    @Test
    public void emailConhecidoAbreOsPassosQueReenviamOuVoltamAoLogin() throws Exception {
        servidor.criarPassageiro("Ana", EMAIL, "segredo");
        EsqueceuSenhaActivity tela = abrir(EsqueceuSenhaActivity.class);
        ((EditText) tela.findViewById(R.id.edtEmail)).setText(EMAIL);
        tela.findViewById(R.id.btnEnviarEmail).performClick();

        modal(tela, R.id.btnAcaoNegativa); // "reenviar"
        // The resend choice makes a second post; the first came from the button above.
        esperar(() -> envios() == 2);
        modal(tela, R.id.btnAcaoPositiva); // "troquei"
        // The other choice opens the login screen.
        assertEquals(LoginActivity.class.getName(), proxima(tela));

        voltar(tela);
        // Back also leads to the login screen.
        assertEquals(LoginActivity.class.getName(), proxima(tela));
        tela.findViewById(R.id.layFaleConosco).performClick();
        assertEquals(SobrePassageiroActivity.class.getName(), proxima(tela));
    }
}
