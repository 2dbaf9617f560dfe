/*
 * Shows the request filters configured for the client as a checkable list and saves the user's
 * choices. The options come from the stored client setup, and the saved filter state is loaded for
 * those same options. On save, each option's identifier is written with the check state at the
 * same index in the adapter, and then the screen closes. When there are no options, the list and
 * the save button are hidden and an empty-state text is shown. The header back button and the back
 * key both close the screen with a fade.
 */
package br.com.telrobex.passenger.drivermachine.passageiro;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import br.com.telrobex.passenger.drivermachine.BaseFragmentActivity;
import br.com.telrobex.passenger.drivermachine.R;
import br.com.telrobex.passenger.drivermachine.obj.json.BandeiraConfiguracaoObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.FiltrosSolicitacaoSetupObj;
import br.com.telrobex.passenger.drivermachine.passageiro.adapter.FiltrosAdapter;
import br.com.telrobex.passenger.drivermachine.util.StyleUtil;
import br.com.telrobex.passenger.drivermachine.util.Util;

public class FiltrosActivity extends BaseFragmentActivity {
    private FiltrosAdapter adapter;
    private FiltrosSolicitacaoSetupObj filtrosSetup;
    private ClienteSetupObj clienteObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filtros_dialog);

        inicializarView();
    }

    private void inicializarView() {
        clienteObj = ClienteSetupObj.carregar(this);
        // clienteObj must be loaded first, because its filter options decide which saved values
        // are loaded.
        filtrosSetup = FiltrosSolicitacaoSetupObj.carregar(this, clienteObj.getFiltros_solicitacao());

        ListView list = (ListView) findViewById(R.id.listFiltros);

        TextView header = (TextView) findViewById(R.id.txtHeader);
        header.setText(getResources().getString(R.string.filtroLabel));

        Button btnBackHeader = (Button) findViewById(R.id.btnBackHeader);
        btnBackHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        Button btnSalvar = (Button) findViewById(R.id.btnSalvarFiltros);
        StyleUtil.drawThemeColoredButton(this, btnSalvar);
        btnSalvar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean[] checkArray = adapter.getCheckArray();
                BandeiraConfiguracaoObj.FiltroSolicitacao[] opcoes = clienteObj.getFiltros_solicitacao();

                // Pairs opcoes[i] with checkArray[i] by position, so this relies on the adapter's
                // array following the same order and length as the options given to it below. For
                // example, three options lead to three setValue calls.
                for (int i = 0; i < opcoes.length; ++i) {
                    String field = opcoes[i].getStringIdentifier();
                    filtrosSetup.setValue(field, checkArray[i]);
                }

                back();
            }
        });

        BandeiraConfiguracaoObj.FiltroSolicitacao[] options = clienteObj.getFiltros_solicitacao();
        adapter = new FiltrosAdapter(this, options);
        list.setAdapter(adapter);

        // Customizando a fonte
        btnSalvar.setTypeface(Util.getCustomFontBold(this));
        TextView txtVazio = (TextView) findViewById(R.id.empty_view);
        txtVazio.setTypeface(Util.getCustomFontNextHeavy(this));

        // Verificar se a lista está vazia
        if (adapter.getCount() == 0) {
            txtVazio.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
            btnSalvar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            event.startTracking();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only a tracked, non-canceled back press closes the screen. The event is still passed on
        // to super.onKeyUp afterwards.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
            back();
        }

        return super.onKeyUp(keyCode, event);
    }

    public void back() {
        // finish comes first, so overridePendingTransition applies the fade-out to this closing
        // transition.
        finish();
        overridePendingTransition(R.anim.anim_no_slide, R.anim.anim_fade_out);
    }
}
