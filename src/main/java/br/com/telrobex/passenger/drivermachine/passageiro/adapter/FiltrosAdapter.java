/*
 * Adapts the filter array to a list of check boxes. The constructor loads
 * FiltrosSolicitacaoSetupObj with the same filters and copies each saved value into checks.
 * Ticking a box changes only checks and never storage, so the caller has to take the values from
 * getCheckArray and save them itself.
 */
package br.com.telrobex.passenger.drivermachine.passageiro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import br.com.telrobex.passenger.drivermachine.R;
import br.com.telrobex.passenger.drivermachine.obj.json.BandeiraConfiguracaoObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.FiltrosSolicitacaoSetupObj;

/**
 * One check box per request filter. The checks start from the saved values and are read back,
 * in the same order as the filters, by getCheckArray.
 */
public class FiltrosAdapter extends BaseAdapter {

    private final Context context;
    private final BandeiraConfiguracaoObj.FiltroSolicitacao[] filtros;
    /**
     * Indexed like filtros; the current state of each box.
     */
    private final Boolean[] checks;

    public FiltrosAdapter(Context context, BandeiraConfiguracaoObj.FiltroSolicitacao[] filtros) {
        this.context = context;
        this.filtros = filtros;
        // filtros must not be null here, even though carregar accepts null.
        this.checks = new Boolean[filtros.length];
        // This call also rebuilds the shared setup to exactly these filters.
        FiltrosSolicitacaoSetupObj setup = FiltrosSolicitacaoSetupObj.carregar(context, filtros);
        for (int i = 0; i < filtros.length; i++) {
            Boolean valor = setup.getValue(filtros[i].getStringIdentifier());
            // Keeps checks free of null, since setChecked unboxes the value and a null would
            // throw.
            checks[i] = valor != null && valor;
        }
    }

    public Boolean[] getCheckArray() {
        // The live array, not a copy, so later clicks also show up in an array returned earlier.
        return checks;
    }

    @Override
    public int getCount() {
        return filtros.length;
    }

    @Override
    public Object getItem(int position) {
        return filtros[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; ids are not stable.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each row is the CheckBox itself, so a recycled row is cast directly.
        CheckBox chk = (CheckBox) convertView;
        if (chk == null)
            chk = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_filtro, parent, false);

        // The listener is removed first, so a recycled row does not write its old state.
        chk.setOnCheckedChangeListener(null);
        chk.setText(filtros[position].getNome());
        chk.setChecked(checks[position]);
        chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // position is final, so each listener writes only its own row's slot.
                checks[position] = isChecked;
            }
        });
        return chk;
    }
}
