/*
 * Review-prompt screen built on ReviewModalFullScreenActivity. It sets the title and three button
 * labels, injects its own center content, and returns the user's choice to the caller as a result
 * Intent. Each button stores its action under IN_APP_ACAO_CLICADA. Going back stores true under
 * PRESSIONOU_VOLTAR_IN_APP instead and passes false to voltar's flag. After layout, the icon is
 * sized to fill the space the two texts leave.
 */
package br.com.telrobex.passenger.drivermachine;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.telrobex.passenger.drivermachine.servico.RegistrarAcaoAppReviewService;

public class InAppReviewModalActivity extends ReviewModalFullScreenActivity {

    /**
     * Keys of the result extras a caller reads from the returned Intent.
     */
    public static String IN_APP_ACAO_CLICADA = "IN_APP_ACAO_CLICADA";
    public static String PRESSIONOU_VOLTAR_IN_APP = "PRESSIONOU_VOLTAR_IN_APP";

    private TextView txtInAppModalConvite;
    private TextView txtInAppModalDescricao;
    private ImageView imgInAppReviewIcon;

    /**
     * Space, in dp, reserved in the center area in addition to the icon and the two texts.
     */
    private static final int OFFSET_CONTEUDO_CENTRAL = 60; //DP

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inicializarView();
    }

    private void inicializarView() {

        super.setModalTitulo(getResources().getString(R.string.avaliacao));
        super.setBotaoColoridoTitulo(getResources().getString(R.string.quero_ajudar));
        super.setBotaoTransparenteTitulo(getResources().getString(R.string.pergunte_depois));
        super.setBotaoAcaoSublinhadoTitulo(getResources().getString(R.string.nao_obrigado));

        // All three buttons finish the same way and differ only in the action stored: AVALIAR,
        // PERGUNTAR_DEPOIS or NAO_OBRIGADO.
        super.setBotaosAcoes(new ReviewModalFullScreenAcoes() {
            @Override
            public void pressionouBotaoAcaoColorido() {
                Intent returnIntent = new Intent();
                returnIntent.putExtra(IN_APP_ACAO_CLICADA, RegistrarAcaoAppReviewService.ACOES.AVALIAR);
                voltar(returnIntent, true);
            }

            @Override
            public void pressionouBotaoAcaoTransparente() {
                Intent returnIntent = new Intent();
                returnIntent.putExtra(IN_APP_ACAO_CLICADA, RegistrarAcaoAppReviewService.ACOES.PERGUNTAR_DEPOIS);
                voltar(returnIntent, true);
            }

            @Override
            public void pressionouBotaoAcaoSublinhado() {
                Intent returnIntent = new Intent();
                returnIntent.putExtra(IN_APP_ACAO_CLICADA, RegistrarAcaoAppReviewService.ACOES.NAO_OBRIGADO);
                voltar(returnIntent, true);
            }
        });

        //Alimenta o conteúdo customizado
        LinearLayout recursosLayout = (LinearLayout) View.inflate(this, R.layout.content_center_in_app_review_modal, null);
        // The content must be added before the findViewById calls below, which cannot find these
        // views until it is part of the layout.
        layReviewModalMiddleContent.addView(recursosLayout);

        //Os campos de texto existem agora, é possível captura-los
        imgInAppReviewIcon = (ImageView) findViewById(R.id.imgInAppReviewIcon);
        txtInAppModalConvite = (TextView) findViewById(R.id.txtInAppModalConvite);
        txtInAppModalDescricao = (TextView) findViewById(R.id.txtInAppModalDescricao);

        // Posted so it runs after the layout pass, when the container and texts report real
        // heights instead of 0.
        layReviewModalMiddleContent.post(new Runnable() {
            @Override
            public void run() {

                final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                // Works in dp: the container height minus both text heights minus the offset. At
                // density 2, an 800 px container with 80 px and 120 px texts gives 400 - 40 - 60 -
                // 60 = 240 dp, which is set back as 480 px.
                float alturaImagem = (layReviewModalMiddleContent.getHeight()/displayMetrics.density)
                        - (txtInAppModalConvite.getHeight()/displayMetrics.density)
                        - (txtInAppModalDescricao.getHeight()/displayMetrics.density)
                        - OFFSET_CONTEUDO_CENTRAL;

                ViewGroup.LayoutParams layoutParams = imgInAppReviewIcon.getLayoutParams();
                layoutParams.height = (int) (alturaImagem * displayMetrics.density);
                imgInAppReviewIcon.setLayoutParams(layoutParams);
                imgInAppReviewIcon.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Back navigation returns a result marked as a back press rather than a chosen action.
     */
    @Override
    void voltar() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(PRESSIONOU_VOLTAR_IN_APP, true);
        voltar(returnIntent, false);
    }
}
