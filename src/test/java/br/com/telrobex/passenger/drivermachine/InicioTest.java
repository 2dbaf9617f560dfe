/*
 * Runs the app start under Robolectric. With no saved login, the app goes from ChooseActivity to
 * LoginActivity and asks for the flag configuration on the way. With no active network,
 * ChooseActivity shows the offline notice and finishes only after the notice is dismissed.
 */
package br.com.telrobex.passenger.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: from the launcher to the login screen, and the offline entry. */
public class InicioTest extends TesteBase {

    @Test
    public void semLoginSalvoOAppChegaAoLoginUmaVez() throws Exception {
        Activity tela = IniciarApp.seguir(new Intent(ctx, ChooseActivity.class), 5000);

        assertEquals(LoginActivity.class, tela.getClass());
        // the splash waited for the flag's configuration before it opened the login
        assertTrue(servidor.requisicoes().contains("GET /bandeira/configuracao"));
        // Nothing else is queued after the login screen, so it was opened just once.
        assertEquals(null, shadowOf(ctx).getNextStartedActivity());
    }

    @Test
    public void semRedeMostraAvisoEFechaAoDispensar() {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info makes the device look offline to ChooseActivity.
        shadowOf(cm).setActiveNetworkInfo(null);

        ChooseActivity tela = Robolectric.buildActivity(ChooseActivity.class).setup().get();

        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ctx.getString(R.string.deviceNotOnline),
                ((TextView) aviso.findViewById(android.R.id.message)).getText().toString());
        assertFalse(tela.isFinishing());
        // While the notice is showing, no activity has been started and the screen is still open.
        assertEquals(null, shadowOf(tela).getNextStartedActivity());

        aviso.dismiss();
        // Idling the main looper runs the work posted by the dismissal; without it isFinishing
        // could still read false.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(tela.isFinishing());
    }
}
