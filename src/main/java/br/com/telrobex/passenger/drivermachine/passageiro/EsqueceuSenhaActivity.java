/*
 * Lets a passenger ask for a password-reset email and then guides them through what to do next.
 * Each resume rebuilds the screen and pre-fills the login field from the stored client setup. The
 * send button, or the re-send choice in the follow-up modal, checks the field and sends a request
 * with the stored push token and the trimmed login. The service answers through a callback that is
 * passed to the main thread by the Handler. A successful reply opens a full-screen steps modal for
 * a result, whose buttons either go back to login or send again. onPause removes the listeners
 * that onResume added.
 */
package br.com.telrobex.passenger.drivermachine.passageiro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import br.com.telrobex.passenger.drivermachine.BaseFragmentActivity;
import br.com.telrobex.passenger.drivermachine.LoginActivity;
import br.com.telrobex.passenger.drivermachine.PassosFullScreenModalActivity;
import br.com.telrobex.passenger.drivermachine.R;
import br.com.telrobex.passenger.drivermachine.obj.PassosModalObj;
import br.com.telrobex.passenger.drivermachine.obj.json.EsqueciSenhaObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.telrobex.passenger.drivermachine.servico.EsqueciSenhaService;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;
import br.com.telrobex.passenger.drivermachine.util.StyleUtil;
import br.com.telrobex.passenger.drivermachine.util.Util;
import br.com.util.CustomTextWatcher;

import java.io.Serializable;

public class EsqueceuSenhaActivity extends BaseFragmentActivity {

    private EditText edtEmail;

    private EsqueciSenhaService serviceEsqueciSenha;

    private ClienteSetupObj cliObj;

    private Button enviar;

    private LinearLayout layFaleConosco;

    private Button btnBackHeader;

    private ScrollView layScrollEsqueceuSenha;

    /**
     * Created in onCreate, so it posts to the main thread; service callbacks go through it before
     * touching any view.
     */
    private Handler handler;

    /**
     * Kept so onPause can remove the same watcher instance that the latest onResume added.
     */
    private CustomTextWatcher emailWatcher;

    /**
     * Kept so onPause can remove the same layout listener that the latest onResume added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener tecladoListener;

    /**
     * Request code passed to startActivityForResult when the steps modal opens and checked again
     * in onActivityResult.
     */
    public static final int PASSOS_FULL_SCREEN_ACTIVITY_RESULT_CODE = 1;

    public static final String DEFINIR_NOVA_SENHA = "DEFINIR_NOVA_SENHA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.esqueceusenha);
        // A Handler made with no arguments binds to the looper of the calling thread, which here
        // is the main thread running onCreate.
        handler = new Handler();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Views, listeners and the e-mail pre-fill are set up on every resume rather than once.
        // Coming back to this screen replaces the typed text with the stored e-mail whenever one
        // exists.
        inicializarView();
    }

    private void inicializarView() {
        this.layScrollEsqueceuSenha = (ScrollView) findViewById(R.id.layScrollEsqueceuSenha);

        this.cliObj = ClienteSetupObj.carregar(this);

        final TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setText(R.string.definir_nova_senha_titulo);
        txtHeader.setTextSize(15);

        this.layFaleConosco = (LinearLayout) findViewById(R.id.layFaleConosco);

        this.btnBackHeader = (Button) findViewById(R.id.btnBackHeader);
        this.btnBackHeader.setVisibility(View.VISIBLE);

        btnBackHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        this.enviar = (Button) findViewById(R.id.btnEnviarEmail);
        StyleUtil.drawThemeColoredButton(this, enviar);
        this.enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enviarEmail();
            }
        });

        this.edtEmail = (EditText) findViewById(R.id.edtEmail);

        // The watcher gets the field and two fonts. The assignment inside the call keeps the
        // reference needed for removal in onPause.
        this.edtEmail.addTextChangedListener(emailWatcher = new CustomTextWatcher(edtEmail, Util.getCustomFontNextHeavy(this), Util.getCustomFontMedium(this)));

        // Only a non-empty stored e-mail is copied, trimmed, into the field; with no setup or a
        // blank e-mail the field stays as the layout left it.
        if(this.cliObj != null) {
            if(!Util.ehVazio(this.cliObj.getEmail()))
                this.edtEmail.setText(this.cliObj.getEmail().trim());
        }

        // Setando as fontes
        txtHeader.setTypeface(Util.getCustomFontNextCondensedHeavy(this));
        this.edtEmail.setTypeface(Util.getCustomFontMedium(this));
        this.enviar.setTypeface(Util.getCustomFontBold(this));

        this.layFaleConosco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EsqueceuSenhaActivity.this, SobrePassageiroActivity.class);
                intent.putExtra("br.com.telrobex.passenger.drivermachine", true);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
            }
        });

        //
        // Forma de descobrir se o teclado virtual abriu
        final View activityRootView = findViewById(R.id.layContainerEsqueceuSenha);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(tecladoListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                DisplayMetrics dm = EsqueceuSenhaActivity.this.getResources().getDisplayMetrics();

                // The difference grows when the soft keyboard shrinks the container. For example,
                // at density 2.0 the offset is 400 px; a 1920 px root with a 1300 px container
                // gives 620, which is above 400, so the view scrolls.
                int tam = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                float offset = 200 * dm.density;
                if (tam > offset) { // if more than 200dp, its probably a keyboard...
                    // Uses the ScrollView's bottom edge as the target y. ScrollView clamps
                    // scrollTo to its content range, so this ends at the lowest reachable scroll
                    // position.
                    layScrollEsqueceuSenha.scrollTo(0, layScrollEsqueceuSenha.getBottom());
                }
            }
        });
    }

    /**
     * A new service is built on every send and replaces the field, so onPause only hides the
     * progress of the latest request.
     */
    protected void chamarServicoRecuperacaoSenha() {
        this.serviceEsqueciSenha = new EsqueciSenhaService(this, new ICallback() {
            @Override
            public void callback(final String msgErro, final Serializable resposta) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A warning is shown only when there is no response or an unsuccessful
                        // one, and only if msgErro is not empty. A null response with an empty
                        // message shows nothing.
                        boolean aviso = true;
                        if (resposta != null) {
                            aviso = false;
                            // The callback treats any non-null response as an EsqueciSenhaObj.
                            EsqueciSenhaObj esqueciSenhaResponse = (EsqueciSenhaObj) resposta;

                            if (esqueciSenhaResponse.isSuccess()) {
                                // Verificar se foi enviado e-mail
                                apresentarModalEmailEnviado();
                            } else {
                                aviso = true;
                            }
                        }

                        if (aviso) {
                            if (!Util.ehVazio(msgErro)) {
                                Util.showMessageAviso(EsqueceuSenhaActivity.this, msgErro);
                            }
                        }
                    }

                });
            }
        });

        FcmConfigObj fcmObj = FcmConfigObj.carregar(this);
        EsqueciSenhaObj esqueciSenhaObj = new EsqueciSenhaObj();
        // The user_id field carries the push token from the stored FCM config, not an account id.
        esqueciSenhaObj.setUser_id(fcmObj.getToken());
        esqueciSenhaObj.setLogin(this.edtEmail.getText().toString().trim());

        this.serviceEsqueciSenha.enviar(esqueciSenhaObj);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The service is null until the first send, so this check covers pausing before any
        // request.
        if (this.serviceEsqueciSenha != null)
            this.serviceEsqueciSenha.hideProgress();

        // onResume adds both again.
        this.edtEmail.removeTextChangedListener(emailWatcher);
        findViewById(R.id.layContainerEsqueceuSenha).getViewTreeObserver().removeOnGlobalLayoutListener(tecladoListener);
    }

    /**
     * Only checks that the field is not empty; the format of the address is not checked here.
     */
    protected boolean validarEmail() {
        if (Util.ehVazio(edtEmail.getText().toString())) {
            Util.showMessageAviso(this, R.string.emailObrigatorios);
            return false;
        }

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press is only tracked and consumed. The action waits for onKeyUp, so long
        // presses and canceled presses do not trigger it.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            event.startTracking();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp (int keyCode, KeyEvent event) {
        // Acts only on a back press that was tracked in onKeyDown and not canceled.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
            goBack();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if LoginActivity is already in the task, the activities above
     * it, including this one, are cleared. This method never calls finish itself.
     */
    private void goBack() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Verificando se o usuario clicou para reenviar o email
        if (requestCode == PASSOS_FULL_SCREEN_ACTIVITY_RESULT_CODE && data != null) {
            // Missing extras default to false. If both were true, the positive branch wins.
            Boolean pressionouAcaoPositiva = data.getBooleanExtra("PRESSIONOU_ACAO_POSITIVA", false);
            Boolean pressionouAcaoNegativa = data.getBooleanExtra("PRESSIONOU_ACAO_NEGATIVA", false);

            // Positive means the user changed the password and goes back to login. Negative sends
            // the e-mail again through the same validation, using whatever the field holds now.
            if (pressionouAcaoPositiva) {
                goBack();
            } else if (pressionouAcaoNegativa) {
                enviarEmail();
            }
        }
    }

    //
    // Valida o e-mail e chama o servico para recuperar a senha
    //
    private void enviarEmail() {
        if (!validarEmail())
            return;

        chamarServicoRecuperacaoSenha();
    }

    private void apresentarModalEmailEnviado() {
        // The modal has two action titles and three steps. Only the first step has secondary text;
        // the others pass null.
        PassosModalObj modal = new PassosModalObj();
        modal.setAcaoPositivaTitulo(getResources().getString(R.string.troquei_senha));
        modal.setAcaoNegativaTitulo(getResources().getString(R.string.reenviar_email));
        modal.setTitulo(getResources().getString(R.string.email_enviado));
        modal.addPasso(getResources().getString(R.string.verifique_caixa_entrada),getResources().getString(R.string.verifique_caixa_spam));
        modal.addPasso(getResources().getString(R.string.siga_instrucoes_nova_senha),null);
        modal.addPasso(getResources().getString(R.string.tentar_nova_senha),null);

        Intent i = new Intent(EsqueceuSenhaActivity.this, PassosFullScreenModalActivity.class);
        i.putExtra("DADOS_ALIMENTAR_TELA", modal);
        // The result comes back in onActivityResult under this code, where the pressed action is
        // read from the returned extras.
        startActivityForResult(i, PASSOS_FULL_SCREEN_ACTIVITY_RESULT_CODE);

        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_no_slide);
    }

}
