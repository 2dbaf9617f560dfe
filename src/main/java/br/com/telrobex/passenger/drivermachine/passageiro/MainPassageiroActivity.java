/*
 * FooterControllerActivity drives the lifecycle. This screen only supplies its layout through
 * setContentView and wires its views in inicializarView, after the parent's own setup. An optional
 * text extra fills a TextView and makes it visible, and three buttons open the history or the
 * filters, or call the parent's logout.
 */
package br.com.telrobex.passenger.drivermachine.passageiro;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import br.com.telrobex.passenger.drivermachine.FooterControllerActivity;
import br.com.telrobex.passenger.drivermachine.R;
import br.com.telrobex.passenger.drivermachine.util.Util;

/**
 * Main passenger screen: the map and the buttons to the ride history, the request filters and
 * logout. When opened from a status notification it shows the notification text ("texto").
 */
public class MainPassageiroActivity extends FooterControllerActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.main_passageiro);
    }

    @Override
    protected void inicializarView() {
        super.inicializarView();

        String texto = getIntent().getStringExtra("texto");
        // An empty or missing extra leaves txtTexto at the visibility set in the layout.
        if (!Util.ehVazio(texto)) {
            TextView txtTexto = (TextView) findViewById(R.id.txtTexto);
            txtTexto.setText(texto);
            txtTexto.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.btnMinhasCorridas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrir(MinhasCorridasActivity.class);
            }
        });

        findViewById(R.id.btnFiltros).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrir(FiltrosActivity.class);
            }
        });

        findViewById(R.id.btnSair).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    /**
     * Starts the screen without finishing this one, so going back returns here. The fade replaces
     * the default transition.
     */
    private void abrir(Class<?> tela) {
        startActivity(new Intent(this, tela));
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }
}
