/*
 * Provides a full-screen modal shell that slides down when closed; its title, action buttons and
 * their visibility are set through package-level setters. onCreate sets the layout and runs
 * inicialiarView, which styles the status bar and finds the views. setBotaosAcoes must then be
 * called to route the three action buttons to a ReviewModalFullScreenAcoes handler, since until
 * then they have no listeners. The close button and the hardware back key both end in voltar,
 * which returns RESULT_OK with a DEVE_FECHAR_POPUP_MODAL flag telling the caller whether to
 * dismiss its popup as well.
 */
package br.com.telrobex.passenger.drivermachine;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class ReviewModalFullScreenActivity extends BaseFragmentActivity {

    /**
     * Boolean result extra. True asks the caller to close its own popup too; the default back path
     * sends false.
     */
    public static final String DEVE_FECHAR_POPUP_MODAL = "DEVE_FECHAR_POPUP_MODAL";

    public View layReviewModalContainer;
    private TextView layReviewModalTitle;
    private ReviewModalFullScreenAcoes acoes;
    private ImageButton layVoltarModalBtn;
    public ScrollView layReviewModalMiddleContent;

    private Button btnReviewModalColorido;
    private Button btnReviewModaSublinhado;
    private Button btnReviewModalTransparente;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_modal_full_screen);
        inicialiarView();
    }

    private void inicialiarView() {

        // The window draws the status bar itself, in white with the light-bar flag. Both calls are
        // guarded to API 23, where the light-bar flag starts, so older devices keep the theme's bar.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        }

        layReviewModalContainer = findViewById(R.id.layReviewModalContainer);
        layReviewModalTitle = (TextView) findViewById(R.id.layReviewModalTitle);
        layVoltarModalBtn = (ImageButton) findViewById(R.id.layVoltarModalBtn);
        layReviewModalMiddleContent = (ScrollView) findViewById(R.id.layReviewModalMiddleContent);

        btnReviewModalColorido = (Button) findViewById(R.id.btnReviewModalColorido);
        btnReviewModalTransparente = (Button) findViewById(R.id.btnReviewModalTransparente);
        btnReviewModaSublinhado = (Button) findViewById(R.id.btnReviewModaSublinhado);
        layVoltarModalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voltar();
            }
        });
    }

    /**
     * Stores the handler and attaches one listener per button. Inside the listeners, acoes is the
     * parameter, not the field, so each listener keeps the handler passed in this call. A null
     * handler leaves the buttons clickable but without effect.
     */
    void setBotaosAcoes(ReviewModalFullScreenAcoes acoes) {
        this.acoes = acoes;
        btnReviewModalColorido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (acoes != null) {
                    acoes.pressionouBotaoAcaoColorido();
                }
            }
        });
        btnReviewModalTransparente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (acoes != null) {
                    acoes.pressionouBotaoAcaoTransparente();
                }
            }
        });
        btnReviewModaSublinhado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (acoes != null) {
                    acoes.pressionouBotaoAcaoSublinhado();
                }
            }
        });
    }

    /**
     * This setter and the ones below work on views looked up in onCreate, so they must run after
     * it. GONE also frees the button's layout space.
     */
    void setBotaoVoltarVisivel(boolean visivel) {layVoltarModalBtn.setVisibility(visivel ? View.VISIBLE : View.GONE);}

    void setModalTitulo(String modalTitulo) {layReviewModalTitle.setText(modalTitulo);}

    void setBotaoColoridoTitulo(String modalBotaoColoridoTitulo) {btnReviewModalColorido.setText(modalBotaoColoridoTitulo);}
    void setBotaoColoridoVisivel(boolean visivel) {btnReviewModalColorido.setVisibility(visivel ? View.VISIBLE : View.GONE);}

    void setBotaoTransparenteTitulo(String modalBotaoTransparenteTitulo) {btnReviewModalTransparente.setText(modalBotaoTransparenteTitulo);}
    void setBotaoAcaoTransparenteVisivel(boolean ehVisivel) {btnReviewModalTransparente.setVisibility(ehVisivel ? View.VISIBLE : View.GONE);}

    void setBotaoAcaoSublinhadoTitulo(String modalBotaoSublinhadoTitulo) {
        // Underlines the whole label by spanning from 0 to its length; an empty title gives an
        // empty, unstyled label.
        SpannableString lblDescartar = new SpannableString(modalBotaoSublinhadoTitulo);
        lblDescartar.setSpan(new UnderlineSpan(), 0, lblDescartar.length(), 0);
        btnReviewModaSublinhado.setText(lblDescartar);
    }
    void setBotaoAcaoSublinhadoVisivel(boolean visivel) {btnReviewModaSublinhado.setVisibility(visivel ? View.VISIBLE : View.GONE);}

    /**
     * Default close path, which tells the caller to keep its popup open.
     */
    void voltar() {
        voltar(false);
    }

    /**
     * Keeps any extras the caller already put into the intent and adds the popup flag on top; the
     * intent must not be null.
     */
    void voltar(Intent intent, boolean deveFecharPopup) {
        intent.putExtra(DEVE_FECHAR_POPUP_MODAL, deveFecharPopup);
        setResult(RESULT_OK, intent);
        this.finish();
        overridePendingTransition(R.anim.anim_no_slide, R.anim.anim_slide_down);
    }

    /**
     * The result is set before finish so the caller receives it. The transition is overridden
     * right after finish so the screen slides down.
     */
    void voltar(boolean deveFecharPopup) {
        Intent intent = new Intent();
        intent.putExtra(DEVE_FECHAR_POPUP_MODAL, deveFecharPopup);
        setResult(RESULT_OK, intent);
        this.finish();
        overridePendingTransition(R.anim.anim_no_slide, R.anim.anim_slide_down);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first event of a back press; repeats from a held key fall through to
        // the default handling. Returning true consumes the event, so the screen closes through
        // voltar with its result and animation instead of the default back behavior.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            voltar();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
