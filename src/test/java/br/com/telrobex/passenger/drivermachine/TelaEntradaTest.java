/*
 * Covers the app's entry path: SplashActivity with a remembered login written straight into
 * SHARED_PREFS, which logs in on the server and then opens the main or the login screen;
 * ChooseActivity renewing the FCM token only when the stored version changed; and
 * CustomApplication creating the notification channel and deleting a file once per preference
 * flag.
 */
package br.com.telrobex.passenger.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Intent;

import br.com.telrobex.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.telrobex.passenger.drivermachine.passageiro.MainPassageiroActivity;

import java.io.File;

import org.junit.Test;

/** Splash with a saved login, the online entry and the application's start. */
public class TelaEntradaTest extends TelaBase {

    private Class<?> splashComLoginSalvo(String senha) throws Exception {
        servidor.criarPassageiro("Ana", EMAIL, "segredo");
        // Writes the saved-login keys directly, as an earlier session would have left them;
        // commit() makes them visible before the splash reads them.
        ctx.getSharedPreferences("SHARED_PREFS", 0).edit().putBoolean("ClienteSetup_logado", true)
                .putString("ClienteSetup_email", EMAIL).putString("ClienteSetup_senha", senha).commit();
        // Starts from SplashActivity and keeps the class of the screen seguir returns, passing
        // 4000 as its limit.
        Class<?> tela = IniciarApp.seguir(new Intent(ctx, SplashActivity.class), 4000).getClass();
        // Each case must reach the server login, whichever way it ends.
        assertTrue(servidor.requisicoes().contains("POST /passageiro/login"));
        return tela;
    }

    @Test
    public void loginSalvoAceitoAbreAPrincipal() throws Exception {
        assertEquals(MainPassageiroActivity.class, splashComLoginSalvo("segredo"));
        assertTrue(ClienteSetupObj.carregar(ctx).getLogado());
    }

    @Test
    public void loginSalvoRecusadoFazLogoutEAbreOLogin() throws Exception {
        assertEquals(LoginActivity.class, splashComLoginSalvo("errada"));
        // A refused login clears the saved password and the logged flag.
        assertNull(ClienteSetupObj.carregar(ctx).getSenha());
        assertFalse(ctx.getSharedPreferences("SHARED_PREFS", 0).getBoolean("ClienteSetup_logado", true));
    }

    @Test
    public void entradaOnlineRenovaOTokenSoQuandoAVersaoMudou() {
        FcmConfigObj fcm = FcmConfigObj.carregar(ctx);
        fcm.setToken("antigo");
        // On the first opening the stored version is not yet current, so the token is renewed and
        // the version set.
        ChooseActivity tela = abrir(ChooseActivity.class);
        assertEquals(628, fcm.getVersion());
        // The new token must be neither the old one nor empty.
        assertFalse(fcm.getToken().equals("antigo") || fcm.getToken().isEmpty());
        assertEquals(SplashActivity.class.getName(), proxima(tela));

        fcm.setToken("antigo");
        abrir(ChooseActivity.class);
        // On the second opening the version is already current, so the token stays as set.
        assertEquals("antigo", fcm.getToken());
    }

    @Test
    public void aplicacaoCriaOCanalELimpaOsArquivosUmaVez() throws Exception {
        // The channel exists already because the application started under Robolectric.
        assertNotNull(ctx.getSystemService(NotificationManager.class).getNotificationChannel("TXM_NOTIFICATION_CHANNEL_ID"));
        File f = new File(ctx.getFilesDir(), "ZoomTables.data");
        assertTrue(f.createNewFile());
        ((CustomApplication) ctx).onCreate();
        assertTrue(f.exists());
        // Clearing that preference makes the next onCreate delete the file.
        ctx.getSharedPreferences("google_bug_20200423", 0).edit().clear().commit();
        ((CustomApplication) ctx).onCreate();
        assertFalse(f.exists());
    }
}
