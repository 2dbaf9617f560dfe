/*
 * Tests the main screen and behaviour every screen shares: the navigation buttons, a logout the
 * user asks for and one forced by a server answer, the colour theme from the flag configuration,
 * the no-network bar and the header fragment. configurar loads a colour into the stored client
 * settings through RefreshDataUtil and waits until it is stored. confirmarLogout asserts the
 * cleared session and the jump to LoginActivity. The logout test changes the servidor's
 * configuration after the screen opens, so the reload that follows can be told apart from the
 * first load.
 */
package br.com.telrobex.passenger.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import br.com.telrobex.passenger.drivermachine.obj.json.TaxiProximoObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.telrobex.passenger.drivermachine.passageiro.FiltrosActivity;
import br.com.telrobex.passenger.drivermachine.passageiro.MainPassageiroActivity;
import br.com.telrobex.passenger.drivermachine.passageiro.MinhasCorridasActivity;
import br.com.telrobex.passenger.drivermachine.passageiro.SobrePassageiroActivity;
import br.com.telrobex.passenger.drivermachine.servico.TaxiProximoService;
import br.com.telrobex.passenger.drivermachine.util.RefreshDataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The main screen, logout (asked and forced), the colour theme, the no-network bar, the header. */
public class TelaPrincipalTest extends TelaBase {

    /** Loads the flag's configuration from the server, as the splash does. */
    private void configurar(String cor) throws Exception {
        // With comFiltros false the filter list is empty, so the only visible change is the
        // colour.
        servidor.definirConfiguracao(cor, false);
        RefreshDataUtil.refreshConfigData(ctx, false, null);
        // The refresh answers on another thread, so this waits until the stored colour matches.
        esperar(() -> ClienteSetupObj.carregar(ctx).getCorApp().equals(cor));
    }

    private void confirmarLogout(Activity tela) {
        // Runs the logout work posted to the main thread before the stored state is read.
        shadowOf(Looper.getMainLooper()).idle();
        ClienteSetupObj c = ClienteSetupObj.carregar(ctx);
        assertFalse(c.getLogado());
        // The stored FCM topics must be emptied as part of the logout.
        assertEquals(0, c.getFcmTopics().length);
        assertEquals(LoginActivity.class.getName(), proxima(tela));
    }

    @Test
    public void mapaEBotoesAbremHistoricoEFiltros() {
        MainPassageiroActivity tela = abrir(MainPassageiroActivity.class);
        // The map fragment here draws a plain TextView, so its text shows that the fragment sits
        // in R.id.map.
        assertEquals("Mapa", ((TextView) tela.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getText());
        tela.findViewById(R.id.btnMinhasCorridas).performClick();
        assertEquals(MinhasCorridasActivity.class.getName(), proxima(tela));
        tela.findViewById(R.id.btnFiltros).performClick();
        assertEquals(FiltrosActivity.class.getName(), proxima(tela));
    }

    @Test
    public void sairLimpaASessaoOsTopicosEAConfiguracao() throws Exception {
        entrar();
        configurar("azul");
        MainPassageiroActivity tela = abrir(MainPassageiroActivity.class);
        // Changed after the screen opened: yellow and with filters on, so the reload during logout
        // shows up as three filters.
        servidor.definirConfiguracao("amarelo", true);
        tela.findViewById(R.id.btnSair).performClick();
        confirmarLogout(tela);
        // Each unsubscribe writes one line under this tag, so two lines mean both stored topics
        // were dropped.
        assertEquals(2, ShadowLog.getLogsForTag("FirebaseMessaging").size()); // t1 and t2
        // the configuration is reloaded from the server
        esperar(() -> ClienteSetupObj.carregar(ctx).getFiltros_solicitacao().length == 3);
    }

    @Test
    public void respostaQueExigeLogoutAvisaNaProximaTelaESaiAoDispensar() throws Exception {
        String id = entrar();
        // From now on taxi/proximos answers force_logout for this id.
        servidor.exigirLogout(id);
        TaxiProximoObj pedido = new TaxiProximoObj();
        pedido.setUser_id(id);
        pedido.setLatitude("-23.5");
        pedido.setLongitude("-46.6");
        // The nearby-taxis request is what receives the force_logout answer. The empty callback
        // ignores the result, so only the stored flag is checked.
        new TaxiProximoService(ctx, (e, o) -> { }).enviar(pedido);
        esperar(() -> ClienteSetupObj.carregar(ctx).isForceLogout());

        Activity tela = abrir(SobrePassageiroActivity.class);
        // The forced logout is announced on the next screen opened, with the server's message.
        assertEquals("Sua sessão expirou. Entre novamente.", aviso());
        // Still logged in while the notice is up; the logout happens when the notice is dismissed.
        assertTrue(ClienteSetupObj.carregar(ctx).getLogado());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        confirmarLogout(tela);
    }

    @Test
    public void corNovaRecriaATelaAoVoltarEla() throws Exception {
        ActivityController<SobrePassageiroActivity> c = Robolectric.buildActivity(SobrePassageiroActivity.class).setup();
        // Paused while the colour changes, so the change must be noticed on resume, where the
        // screen finishes and starts itself again.
        c.pause();
        configurar("azul");
        c.resume();
        assertTrue(c.get().isFinishing());
        // The next started activity is the same screen, so the finish above was a restart and not
        // a close.
        assertEquals(SobrePassageiroActivity.class.getName(), proxima(c.get()));
    }

    /**
     * Sets the active network to Wi-Fi, connected or not, and sends the connectivity broadcast. It
     * then runs the main looper so the receivers' work is done before the caller asserts.
     */
    private void rede(boolean ligada) {
        ConnectivityManager cm = ctx.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true,
                ligada ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        ctx.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void semRedeMostraABarraEAoVoltarEscondeDeNovo() {
        // Robolectric starts with a connected network, so the bar begins hidden.
        View barra = abrir(LoginActivity.class).findViewById(R.id.incHeaderNoNet);
        assertEquals(View.GONE, barra.getVisibility());
        rede(false);
        assertEquals(View.VISIBLE, barra.getVisibility());
        rede(true);
        assertEquals(View.GONE, barra.getVisibility());
    }

    @Test
    public void cabecalhoMostraConfirmarTelefone() {
        Activity tela = abrir(SobrePassageiroActivity.class);
        HeaderFragment f = new HeaderFragment();
        // commitNow creates the fragment's view at once, so the header text can be read on the
        // next line.
        tela.getFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        assertEquals(ctx.getString(R.string.confirmarTelefone), ((TextView) f.getView().findViewById(R.id.txtHeader)).getText().toString());
    }
}
