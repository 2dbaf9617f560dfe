/*
 * Reads one finished ride from its intent and copies its date, origin, destination, value, driver
 * name and status into text views. The status text comes from HistoricoAdapter.getNomeStatus, so
 * it matches the history list.
 */
package br.com.telrobex.passenger.drivermachine.passageiro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.telrobex.passenger.drivermachine.BaseFragmentActivity;
import br.com.telrobex.passenger.drivermachine.R;
import br.com.telrobex.passenger.drivermachine.obj.json.HistoricoCorridasFinalizadasObj;
import br.com.telrobex.passenger.drivermachine.passageiro.adapter.HistoricoAdapter;

/**
 * Details of one finished ride, passed by the history screen under Intent.EXTRA_INTENT.
 */
public class MinhasCorridasDetalhesActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.minhas_corridas_detalhes);
        inicializarView();
    }

    private void inicializarView() {
        ((TextView) findViewById(R.id.txtHeader)).setText(R.string.detalhes_corrida);
        ((Button) findViewById(R.id.btnBackHeader)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
            }
        });

        // The caller must put a CorridaFinalizadaJson under this key; any other Serializable type
        // would fail the cast.
        HistoricoCorridasFinalizadasObj.CorridaFinalizadaJson corrida =
                (HistoricoCorridasFinalizadasObj.CorridaFinalizadaJson) getIntent().getSerializableExtra(Intent.EXTRA_INTENT);
        // Without the extra, the header and back button still work and the fields keep their
        // layout text.
        if (corrida == null)
            return;

        ((TextView) findViewById(R.id.txtData)).setText(corrida.getData_hora_solicitacao());
        ((TextView) findViewById(R.id.txtOrigem)).setText(corrida.getEndereco_origem());
        ((TextView) findViewById(R.id.txtDestino)).setText(corrida.getEndereco_destino());
        ((TextView) findViewById(R.id.txtValor)).setText(corrida.getValor());
        ((TextView) findViewById(R.id.txtTaxista)).setText(corrida.getTaxista_nome());
        ((TextView) findViewById(R.id.txtStatus)).setText(HistoricoAdapter.getNomeStatus(this, corrida.getStatus_solicitacao()));
    }
}
