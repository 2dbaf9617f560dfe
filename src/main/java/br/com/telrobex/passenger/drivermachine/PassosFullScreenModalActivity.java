/*
 * Shows a full-screen list of numbered steps, read from a serialized PassosModalObj passed as an
 * intent extra, and reports which button closed it. onCreate sets the layout and hands off to
 * inicializarView. That method first wires the three buttons, then fills in the title, the button
 * labels and one inflated row per step. Every button sets RESULT_OK and finishes with a fade-out,
 * so the caller tells them apart by which boolean extra is present. The close button returns no
 * data at all.
 */
package br.com.telrobex.passenger.drivermachine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.telrobex.passenger.drivermachine.obj.PassosModalObj;
import br.com.telrobex.passenger.drivermachine.util.Util;

public class PassosFullScreenModalActivity extends BaseFragmentActivity {

    /**
     * Result extra keys; each is put with value true to mark which action button was pressed.
     */
    public static final String PRESSIONOU_ACAO_POSITIVA = "PRESSIONOU_ACAO_POSITIVA";
    public static final String PRESSIONOU_ACAO_NEGATIVA = "PRESSIONOU_ACAO_NEGATIVA";
    /**
     * Key of the extra carrying the serialized PassosModalObj that feeds the whole screen.
     */
    public static final String DADOS_ALIMENTAR_TELA = "DADOS_ALIMENTAR_TELA";

    private TextView txtTitulo;
    private LinearLayout layContentPassos;
    private Button acaoPositivaBtn;
    private Button acaoNegativaBtn;
    private ImageButton layVoltarModalBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passos_full_screen_modal);
        inicializarView();
    }

    public void inicializarView()
    {
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        acaoPositivaBtn = (Button) findViewById(R.id.btnAcaoPositiva);
        acaoNegativaBtn = (Button) findViewById(R.id.btnAcaoNegativa);
        layContentPassos = (LinearLayout) findViewById(R.id.layContentPassos);
        layVoltarModalBtn = (ImageButton) findViewById(R.id.layVoltarModalBtn);
        // Clears any children the layout already holds, so the container ends up with only the
        // steps added below.
        layContentPassos.removeAllViews();

        acaoPositivaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(PRESSIONOU_ACAO_POSITIVA, true);
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.anim_no_slide, R.anim.anim_fade_out);
            }
        });

        acaoNegativaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(PRESSIONOU_ACAO_NEGATIVA, true);
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.anim_no_slide, R.anim.anim_fade_out);
            }
        });

        layVoltarModalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing returns RESULT_OK with no intent, so neither action extra is present;
                // callers must not treat RESULT_OK alone as a positive choice.
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(R.anim.anim_no_slide, R.anim.anim_fade_out);
            }
        });

        // Without extras the screen keeps the layout's own title and buttons and shows no steps.
        if (getIntent().getExtras() != null) {
            PassosModalObj passosModalObj = (PassosModalObj) getIntent().getSerializableExtra(DADOS_ALIMENTAR_TELA);
            txtTitulo.setText(passosModalObj.getTitulo());
            String positivtoBtnLbl = passosModalObj.getAcaoPositivaTitulo();
            String negativoBtnLbl = passosModalObj.getAcaoNegativaTitulo();
            // An empty label hides its button entirely rather than showing a blank one; the two
            // buttons are decided independently.
            if (Util.ehVazio(positivtoBtnLbl)) {
                acaoPositivaBtn.setVisibility(View.GONE);
            } else {
                acaoPositivaBtn.setText(positivtoBtnLbl);
            }
            if (Util.ehVazio(negativoBtnLbl)) {
                acaoNegativaBtn.setVisibility(View.GONE);
            } else {
                acaoNegativaBtn.setText(negativoBtnLbl);
            }

            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Steps are numbered from 1, and the same counter decides when a spacer is needed.
            int index = 1;
            for (PassosModalObj.PassosObj passos : passosModalObj.getPassos()) {
                View v = inflater.inflate(R.layout.item_custom_passo, null);
                ((TextView) v.findViewById(R.id.txtNumeroDoPasso)).setText(String.valueOf(index));
                ((TextView) v.findViewById(R.id.txtDescricaoDoPasso)).setText(passos.getDescricao());
                TextView txtSubdescricao = ((TextView) v.findViewById(R.id.txtSubdescricaoDoPasso));
                String subdescricao = passos.getSubdescricao();
                // The subdescription block keeps its layout state unless the step has text, in
                // which case it is made visible and filled.
                if (!Util.ehVazio(subdescricao))
                {
                    v.findViewById(R.id.laySubdescricaoDoPasso).setVisibility(View.VISIBLE);
                    txtSubdescricao.setText(subdescricao);
                }

                // A spacer goes before every step but the first, so n steps get n-1 gaps and
                // nothing trails the last one.
                if (index > 1){
                    View spaceLine = new View(this);
                    // Converts 20dp to pixels, rounding to the nearest pixel. At density 2.0 this
                    // gives 20*2+0.5 = 40.5, cast to 40 px; at 1.5 it gives 30.5, cast to 30 px.
                    int height = (int) (getResources().getDisplayMetrics().density * 20 + 0.5f);
                    spaceLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                    layContentPassos.addView(spaceLine);
                }
                layContentPassos.addView(v);
                index ++;
            }
        }
    }
}
