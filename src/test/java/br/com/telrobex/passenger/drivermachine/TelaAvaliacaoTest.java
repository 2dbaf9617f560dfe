/*
 * Opens InAppReviewModalActivity under Robolectric and checks its title, each button's text, and
 * the result intent it sets before finishing, plus the result left by the back key. The three
 * arrays in the button test are indexed together, so button, label and action must stay in the
 * same order.
 */
package br.com.telrobex.passenger.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import br.com.telrobex.passenger.drivermachine.servico.RegistrarAcaoAppReviewService.ACOES;

import org.junit.Test;

/** The in-app review modal: its texts, the action of each button, back. */
public class TelaAvaliacaoTest extends TelaBase {

    private static String texto(InAppReviewModalActivity tela, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    @Test
    public void cadaBotaoDevolveSuaAcaoEFechaOPopup() {
        int[] botoes = {R.id.btnReviewModalColorido, R.id.btnReviewModalTransparente, R.id.btnReviewModaSublinhado};
        int[] textos = {R.string.quero_ajudar, R.string.pergunte_depois, R.string.nao_obrigado};
        ACOES[] acoes = {ACOES.AVALIAR, ACOES.PERGUNTAR_DEPOIS, ACOES.NAO_OBRIGADO};
        for (int i = 0; i < 3; i++) {
            // A new screen per button, since each click finishes the screen it was made on.
            InAppReviewModalActivity tela = abrir(InAppReviewModalActivity.class);
            assertEquals(ctx.getString(R.string.avaliacao), texto(tela, R.id.layReviewModalTitle));
            assertEquals(ctx.getString(textos[i]), texto(tela, botoes[i]));
            tela.findViewById(botoes[i]).performClick();
            Intent r = shadowOf(tela).getResultIntent();
            assertTrue(tela.isFinishing());
            assertEquals(acoes[i], r.getSerializableExtra(InAppReviewModalActivity.IN_APP_ACAO_CLICADA));
            // Every button also asks to close the modal popup.
            assertTrue(r.getBooleanExtra(ReviewModalFullScreenActivity.DEVE_FECHAR_POPUP_MODAL, false));
        }
    }

    @Test
    public void voltarDevolvePressionouVoltar() {
        InAppReviewModalActivity tela = abrir(InAppReviewModalActivity.class);
        voltar(tela);
        Intent r = shadowOf(tela).getResultIntent();
        assertTrue(r.getBooleanExtra(InAppReviewModalActivity.PRESSIONOU_VOLTAR_IN_APP, false));
        // The default of true means this passes only if the extra is present and set to false.
        assertFalse(r.getBooleanExtra(ReviewModalFullScreenActivity.DEVE_FECHAR_POPUP_MODAL, true));
    }
}
