/*
 * Shared helpers for screen tests on top of TesteBase: entrar saves a logged-in session for a
 * passenger created on the test server without any login call, abrir runs an activity through its
 * lifecycle, aviso waits for a message dialog, proxima reads the next started screen and voltar
 * presses back.
 */
package br.com.telrobex.passenger.drivermachine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.KeyEvent;

import br.com.telrobex.passenger.drivermachine.obj.json.LoginObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.ClienteSetupObj;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Helpers of the screen tests: a signed-in passenger, the message shown, the screen started, back. */
public abstract class TelaBase extends TesteBase {

    static final String EMAIL = "ana@teste.com";

    /** Signs a passenger up on the server and stores her session as a login does; returns her id. */
    String entrar() {
        String id = servidor.criarPassageiro("Ana", EMAIL, "segredo");
        // The login reply is built locally with Gson, including two FCM topics, rather than
        // fetched from the server.
        LoginObj login = new Gson().fromJson("{success:true,response:{id:'" + id + "',fcm_topics:['t1','t2']}}", LoginObj.class);
        ClienteSetupObj.carregar(ctx).carregarFromLoginObj(ctx, login, EMAIL, "segredo", null);
        return id;
    }

    static <T extends Activity> T abrir(Class<T> tela) {
        // setup() takes the activity through create, start, resume and visible, so it is ready for
        // clicks.
        return Robolectric.buildActivity(tela).setup().get();
    }

    /** Waits for a message dialog (not a progress one) and returns its text. */
    static String aviso() throws InterruptedException {
        esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(d).getMessage().toString();
    }

    /** The class name of the next screen the given one started, or null. */
    static String proxima(Activity tela) {
        android.content.Intent i = shadowOf(tela).getNextStartedActivity();
        // getNextStartedActivity consumes the intent it returns, so each call yields the next
        // screen, or null once none are left.
        return i == null ? null : i.getComponent().getClassName();
    }

    static void voltar(Activity tela) {
        // A full press, down then up, as a user's tap of back produces.
        tela.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tela.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
