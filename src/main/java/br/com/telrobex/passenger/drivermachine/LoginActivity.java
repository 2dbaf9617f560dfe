/*
 * Builds the login form, fills the e-mail field from the shared ClienteSetupObj, and on the enter
 * button checks both fields, then sends a LoginObj through LoginPassageiroService with the
 * service's progress on and its own error display off. The reply comes to a callback that posts
 * its handling through handler. Only there is the session saved, the next screen started and this
 * one finished. The forgot-password link opens its own screen with a fade transition.
 */
package br.com.telrobex.passenger.drivermachine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import br.com.telrobex.passenger.drivermachine.obj.json.LoginObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.telrobex.passenger.drivermachine.passageiro.EsqueceuSenhaActivity;
import br.com.telrobex.passenger.drivermachine.passageiro.MainPassageiroActivity;
import br.com.telrobex.passenger.drivermachine.servico.LoginPassageiroService;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback2;
import br.com.telrobex.passenger.drivermachine.util.ManagerUtil;
import br.com.telrobex.passenger.drivermachine.util.Util;

import java.io.Serializable;

/**
 * Login with e-mail and password. A successful login is stored in ClienteSetupObj and opens the
 * main passenger screen; a failure shows the server's message.
 */
public class LoginActivity extends BaseFragmentActivity {

    private EditText edtEmail;
    private EditText edtSenha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Called after setContentView, because its findViewById lookups need the inflated layout.
        inicializarView();
    }

    private void inicializarView() {
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        edtSenha = (EditText) findViewById(R.id.edtSenha);

        // The last e-mail used is offered again.
        String email = ClienteSetupObj.carregar(this).getEmail();
        // Skipped when Util.ehVazio reports the stored e-mail empty; the field then keeps the
        // layout's text.
        if (!Util.ehVazio(email))
            edtEmail.setText(email);

        ((Button) findViewById(R.id.btnEntrar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entrar();
            }
        });

        findViewById(R.id.txtEsqueciSenha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, EsqueceuSenhaActivity.class));
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
            }
        });
    }

    private void entrar() {
        // The e-mail is trimmed but the password is taken as typed, so its spaces count. Both are
        // final because the callback stores exactly these values.
        final String email = edtEmail.getText().toString().trim();
        final String senha = edtSenha.getText().toString();
        // Nothing is sent unless both fields are filled.
        if (Util.ehVazio(email) || Util.ehVazio(senha)) {
            Util.showMessageAviso(this, R.string.campos_login_obrigatorios);
            return;
        }

        LoginPassageiroService service = new LoginPassageiroService(this, new ICallback2() {
            @Override
            public void callback(final String erro, final Serializable resposta, boolean retentandoPost) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoginObj login = (LoginObj) resposta;
                        if (login != null && login.isSuccess()) {
                            // Passes null as the fb token, so an e-mail login clears any stored
                            // one. The session is saved before MainPassageiroActivity starts and
                            // reads it.
                            ClienteSetupObj.carregar(LoginActivity.this).carregarFromLoginObj(LoginActivity.this, login, email, senha, null);
                            startActivity(new Intent(LoginActivity.this, MainPassageiroActivity.class));
                            finish();
                            return;
                        }

                        // A reply with success false gives its own message; only a missing reply
                        // falls back to erro. An empty result shows erro_login.
                        String mensagem = login != null ? login.getMessage() : erro;
                        if (Util.ehVazio(mensagem))
                            Util.showMessageAviso(LoginActivity.this, R.string.erro_login);
                        else
                            Util.showMessageAviso(LoginActivity.this, mensagem);
                    }
                });
            }
        });

        LoginObj loginObj = new LoginObj();
        // The token and the app version are read anew on every attempt.
        loginObj.setUser_id(FcmConfigObj.carregar(this).getToken());
        loginObj.setLogin(email);
        loginObj.setSenha(senha);
        loginObj.setVersao(ManagerUtil.getAppVersion(this));
        // The screen reports failures itself, with the server's message.
        service.setShowProgress(true);
        service.setShowError(false);
        // The outcome is handled only in the callback above, not after this call.
        service.enviar(loginObj);
    }
}
