/*
 * Checks the static rules held in the app's enums and GCMConstants: code lookups with unknown
 * codes, request-state predicates read from the stored SolicitacaoSetupObj, the driver's next ride
 * record, message type labels, first-letter matching of sex and relationship, taxi and main-button
 * labels, pending-action parsing and push types. The stored-state cases go through guardar, which
 * feeds a details reply parsed by Gson into SolicitacaoSetupObj, so the predicates read what a
 * server reply would leave.
 */
package br.com.telrobex.passenger.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.telrobex.passenger.drivermachine.obj.GCM.GCMConstants;
import br.com.telrobex.passenger.drivermachine.obj.GCM.PushPayloadObj;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.InAppAcaoPendenteEnum;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.NPSAcaoPendenteEnum;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.RegistroCorridaEnum;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.SexoEnum;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.StatusMainButtonEnum;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.TipoMensagemEnum;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.TipoRelacionamentoEnum;
import br.com.telrobex.passenger.drivermachine.obj.json.DetalhesCorridaClienteObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.SolicitacaoSetupObj;

import com.google.gson.Gson;

import org.junit.Test;

/** The ride rules in the enums and the push-type checks. */
public class RegrasEnumTest extends TesteBase {

    /** Stores a request with this status and ride record, as a details reply does. */
    private SolicitacaoSetupObj guardar(String status, String registro) {
        // The JSON is built by concatenation: a null registro becomes JSON null rather than the
        // text "null", e.g. ("A", null) yields registroCorrida:{registro:null}; Gson's lenient
        // parsing accepts the unquoted keys and single quotes.
        SolicitacaoSetupObj sol = SolicitacaoSetupObj.carregar(ctx);
        sol.updateFromDetalhesCorrida(ctx, new Gson().fromJson("{success:true,response:{id:'1',statusSolicitacao:{status:'"
                + status + "'},registroCorrida:{registro:" + (registro == null ? "null" : "'" + registro + "'") + "}}}",
                DetalhesCorridaClienteObj.class));
        // The updated object is returned so callers can pass it straight to the rule under test.
        return sol;
    }

    @Test
    public void statusSolicitacao() {
        assertEquals(StatusSolicitacaoEnum.CANCELADO, StatusSolicitacaoEnum.getEnumData("C"));
        // An unknown code maps to null rather than throwing.
        assertNull(StatusSolicitacaoEnum.getEnumData("X"));
        // With nothing stored, both the active and the accepted checks are false.
        assertFalse(StatusSolicitacaoEnum.isSolicitacaoAtiva(ctx)); // nothing stored
        assertFalse(StatusSolicitacaoEnum.isSolicitacaoAceita(ctx));
        // isEmAndamento accepts null and returns false.
        assertFalse(StatusSolicitacaoEnum.isEmAndamento(null));

        guardar("L", null);
        // Status L counts as awaiting release but not as active.
        assertFalse(StatusSolicitacaoEnum.isSolicitacaoAtiva(ctx));
        assertTrue(StatusSolicitacaoEnum.isAguardandoLiberacao(SolicitacaoSetupObj.carregar(ctx)));
        guardar("D", null);
        // D is active but not yet accepted; E below is accepted.
        assertTrue(StatusSolicitacaoEnum.isSolicitacaoAtiva(ctx));
        assertFalse(StatusSolicitacaoEnum.isSolicitacaoAceita(ctx));
        guardar("E", null);
        assertTrue(StatusSolicitacaoEnum.isSolicitacaoAceita(ctx));
    }

    @Test
    public void proximoRegistroDoTaxista() {
        // Traced transitions: no record gives C, C gives E, P gives E under status A but S under
        // status E, E under E gives S, and S under F has no next record.
        assertEquals("C", RegistroCorridaEnum.getProximoRegistroTaxista(guardar("A", null)));
        assertEquals("E", RegistroCorridaEnum.getProximoRegistroTaxista(guardar("A", "C")));
        assertEquals("S", RegistroCorridaEnum.getProximoRegistroTaxista(guardar("E", "E")));
        assertEquals("E", RegistroCorridaEnum.getProximoRegistroTaxista(guardar("A", "P")));
        assertEquals("S", RegistroCorridaEnum.getProximoRegistroTaxista(guardar("E", "P")));
        assertNull(RegistroCorridaEnum.getProximoRegistroTaxista(guardar("F", "S")));
    }

    @Test
    public void tipoMensagem() {
        // An unknown id gives the empty string, not null.
        assertEquals("", TipoMensagemEnum.getStringFromID("x"));
        String[] siglas = {"(GG)", "(C)", "(T)", "(GR)", "(GB)", "(GE)"};
        for (int i = 0; i < siglas.length; i++) {
            // Ids 1 to 6 map in order to the labels in siglas.
            assertEquals(siglas[i], TipoMensagemEnum.getStringFromID(String.valueOf(i + 1)));
        }
    }

    @Test
    public void sexoERelacionamentoPelaPrimeiraLetra() {
        // Only the first letter counts, in either case: "feminino" and "m" match, while a blank
        // string and "F" for masculine do not.
        assertTrue(SexoEnum.isFeminino("feminino"));
        assertFalse(SexoEnum.isFeminino(" "));
        assertTrue(SexoEnum.isMasculino("m"));
        assertFalse(SexoEnum.isMasculino("F"));
        assertEquals("Masculino", SexoEnum.getDescription(ctx, "M"));
        // An empty code gets the Feminino description.
        assertEquals("Feminino", SexoEnum.getDescription(ctx, ""));

        assertTrue(TipoRelacionamentoEnum.isFavorito("f"));
        // An empty string has no first letter and is not a favourite.
        assertFalse(TipoRelacionamentoEnum.isFavorito(""));
        assertTrue(TipoRelacionamentoEnum.isBloqueado("Bloqueado"));
        assertFalse(TipoRelacionamentoEnum.isBloqueado("N"));
    }

    @Test
    public void rotulosDoTaxiEDoBotaoPrincipal() {
        assertEquals(StatusTaxiEnum.LIVRE, StatusTaxiEnum.getEnumData("L"));
        // A null code gives null.
        assertNull(StatusTaxiEnum.getEnumData(null));
        assertEquals("Ocupado", StatusTaxiEnum.getText("O", ctx));
        // An unknown status gives empty text rather than null.
        assertEquals("", StatusTaxiEnum.getText("X", ctx));

        // rotulos is indexed by ordinal, so it must follow the declaration order of
        // StatusMainButtonEnum; a constant added there without a label here makes the index run
        // out of range.
        int[] rotulos = {R.string.mainbuttonChamar, R.string.mainbuttonCancelar, R.string.mainbuttonConcluir,
                R.string.mainbuttonEntrar, R.string.mainbuttonInfo, R.string.mainbuttonMapa, R.string.mainbuttonConfirmar,
                R.string.mainbuttonCorrida, R.string.mainbuttonAvaliar, R.string.mainbuttonAvancar, R.string.mainbuttonCalcular};
        for (StatusMainButtonEnum b : StatusMainButtonEnum.values()) {
            // The constant's name is the assertion message, so a failure names the button.
            assertEquals(b.name(), rotulos[b.ordinal()], b.getText(ctx));
        }
    }

    @Test
    public void acoesPendentesVoltamANone() {
        assertEquals(InAppAcaoPendenteEnum.LIKE, InAppAcaoPendenteEnum.fromString("LIKE"));
        // fromString turns null into NONE.
        assertEquals(InAppAcaoPendenteEnum.NONE, InAppAcaoPendenteEnum.fromString(null));
        assertEquals(NPSAcaoPendenteEnum.PENDING, NPSAcaoPendenteEnum.toNPSAcaoPendenteEnum("PENDING"));
        // The NPS parser is case-sensitive: lowercase "pending" falls back to NONE.
        assertEquals(NPSAcaoPendenteEnum.NONE, NPSAcaoPendenteEnum.toNPSAcaoPendenteEnum("pending"));
    }

    @Test
    public void tiposDePush() {
        PushPayloadObj p = new PushPayloadObj();
        // isFcmPing accepts null and returns false.
        assertFalse(GCMConstants.isFcmPing(null));
        assertFalse(GCMConstants.isMensagemNova(p)); // no type
        p.setTipoPush("31");
        assertTrue(GCMConstants.isFcmPing(p));
        p.setTipoPush("211");
        assertTrue(GCMConstants.isMensagemNova(p));
        // The push types exclude each other: 211 is a new message and not a ping.
        assertFalse(GCMConstants.isFcmPing(p));
    }
}
