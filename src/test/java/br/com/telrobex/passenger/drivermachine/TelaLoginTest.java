/*
 * Tests the login screen through button clicks and the servidor's passageiro/login answer.
 * entrarCom opens LoginActivity, fills EMAIL and the given password, clicks Entrar and returns the
 * screen, so each test can check whether that screen finished.
 */
package br.com.telrobex.passenger.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import br.com.telrobex.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.telrobex.passenger.drivermachine.passageiro.EsqueceuSenhaActivity;
import br.com.telrobex.passenger.drivermachine.passageiro.MainPassageiroActivity;

import java.lang.reflect.Field;

import org.junit.Test;

/** The login screen: typing e-mail and password, a refused password, the forgot-password link. */
public class TelaLoginTest extends TelaBase {

    private LoginActivity entrarCom(String senha) {
        LoginActivity tela = abrir(LoginActivity.class);
        ((EditText) tela.findViewById(R.id.edtEmail)).setText(EMAIL);
        ((EditText) tela.findViewById(R.id.edtSenha)).setText(senha);
        tela.findViewById(R.id.btnEntrar).performClick();
        return tela;
    }

    @Test
    public void passageiroCadastradoEntraEASessaoFicaGuardada() throws Exception {
        String id = servidor.criarPassageiro("Ana", EMAIL, "segredo");
        LoginActivity tela = entrarCom("segredo");
        // Waits for the login answer; the screen finishing is the sign that it arrived and was
        // accepted.
        esperar(tela::isFinishing);
        assertEquals(MainPassageiroActivity.class.getName(), proxima(tela));

        // a restart reads the session back from the stored preferences
        Field f = ClienteSetupObj.class.getDeclaredField("instance");
        f.setAccessible(true);
        // Nulling the cached singleton makes carregar build a new one from the stored preferences
        // instead of returning the copy already in memory.
        f.set(null, null);
        ClienteSetupObj c = ClienteSetupObj.carregar(ctx);
        assertTrue(c.getLogado());
        assertEquals(id, c.getClienteID());
        assertEquals(EMAIL, c.getEmail());
    }

    @Test
    public void senhaErradaMostraAMensagemDoServidor() throws Exception {
        servidor.criarPassageiro("Ana", EMAIL, "segredo");
        LoginActivity tela = entrarCom("errada");
        // The notice must show the server's own failure text word for word.
        assertEquals("E-mail ou senha inválidos.", aviso());
        assertFalse(tela.isFinishing());
        // A refused login must leave the stored client logged out.
        assertFalse(ClienteSetupObj.carregar(ctx).getLogado());
    }

    @Test
    public void linkAbreEsqueciASenha() {
        LoginActivity tela = abrir(LoginActivity.class);
        tela.findViewById(R.id.txtEsqueciSenha).performClick();
        assertEquals(EsqueceuSenhaActivity.class.getName(), proxima(tela));
    }
}
