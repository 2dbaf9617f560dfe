/*
 * Checks FiltrosActivity against a flag configuration loaded from the test server: the listed
 * options, their checks taken from the saved filters JSON, Salvar storing changes and back
 * discarding them, and the empty view when the flag has no filters. Rows are read as the
 * ListView's children, so the tests rely on three options all laid out.
 */
package br.com.telrobex.passenger.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import br.com.telrobex.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.FiltrosSolicitacaoSetupObj;
import br.com.telrobex.passenger.drivermachine.passageiro.FiltrosActivity;
import br.com.telrobex.passenger.drivermachine.util.RefreshDataUtil;

import org.junit.Test;

/** Request filters: the flag's options with their saved checks, save, back, no options. */
public class TelaFiltrosTest extends TelaBase {

    /** Loads the flag's configuration from the server, as the splash does. */
    private void configurar(boolean comFiltros) throws Exception {
        servidor.definirConfiguracao("amarelo", comFiltros);
        // A one-element array lets the lambda set the flag, since captured locals must be
        // effectively final.
        boolean[] pronto = {false};
        RefreshDataUtil.refreshConfigData(ctx, false, (e, o) -> pronto[0] = true);
        // Waits for the callback so the screen opens with the configuration in place.
        esperar(() -> pronto[0]);
    }

    private static CheckBox opcao(FiltrosActivity tela, int i) {
        // getChildAt returns laid-out rows only, counted from the first visible one.
        return (CheckBox) ((ListView) tela.findViewById(R.id.listFiltros)).getChildAt(i);
    }

    /** The checks shown, e.g. "-x-". */
    private static String marcas(FiltrosActivity tela) {
        String s = "";
        // e.g. only the second option checked gives "-x-".
        for (int i = 0; i < 3; i++) s += opcao(tela, i).isChecked() ? "x" : "-";
        return s;
    }

    @Test
    public void opcoesComAsMarcasSalvasQueSalvarGuardaEVoltarDescarta() throws Exception {
        configurar(true);
        // Saved filters with only aceita_animais set give "-x-" below, so that option is listed
        // second.
        ctx.getSharedPreferences("SHARED_PREFS", 0).edit().putString("FiltrosSolicitacao_json", "{aceita_animais:true}").commit();
        FiltrosActivity tela = abrir(FiltrosActivity.class);
        assertEquals("Porta-malas grande", opcao(tela, 0).getText().toString());
        assertEquals("-x-", marcas(tela));

        // Checks the first option, whose key is porta_malas_grande.
        opcao(tela, 0).performClick();
        tela.findViewById(R.id.btnSalvarFiltros).performClick();
        assertTrue(tela.isFinishing());
        // Salvar stores the filters on the client setup, and they are read back from there.
        FiltrosSolicitacaoSetupObj salvos = FiltrosSolicitacaoSetupObj.carregar(ctx, ClienteSetupObj.carregar(ctx).getFiltros_solicitacao());
        assertTrue(salvos.getValue("porta_malas_grande"));

        tela = abrir(FiltrosActivity.class);
        // Reopening shows the saved checks: the first two options.
        assertEquals("xx-", marcas(tela));
        opcao(tela, 2).performClick();
        voltar(tela);
        assertTrue(tela.isFinishing());
        // Back after checking the third option discards it, so a new screen still shows "xx-".
        assertEquals("xx-", marcas(abrir(FiltrosActivity.class)));
    }

    @Test
    public void semOpcoesMostraAVistaVazia() throws Exception {
        configurar(false);
        FiltrosActivity tela = abrir(FiltrosActivity.class);
        assertEquals(View.VISIBLE, tela.findViewById(R.id.empty_view).getVisibility());
        // With no options the list is hidden and the empty view takes its place.
        assertEquals(View.GONE, tela.findViewById(R.id.listFiltros).getVisibility());
    }
}
