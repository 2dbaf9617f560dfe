/*
 * Shows finished rides in a RecyclerView, using a list the adapter shares with whoever built it.
 * onCreateViewHolder inflates item_historico, and the ViewHolder finds its three text views once
 * and installs one click handler. onBindViewHolder then fills those views for each position and
 * names the status through getNomeStatus. addItems swaps the whole content at once. A click
 * reaches the listener as the row's current adapter position, which getItem turns back into the
 * ride.
 */
package br.com.telrobex.passenger.drivermachine.passageiro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.telrobex.passenger.drivermachine.R;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.telrobex.passenger.drivermachine.obj.json.HistoricoCorridasFinalizadasObj.CorridaFinalizadaJson;

import java.util.ArrayList;

/**
 * Rows of the ride history: date, origin → destination and status. A tap is reported with the
 * row's position.
 */
public class HistoricoAdapter extends RecyclerView.Adapter<HistoricoAdapter.ViewHolder> {

    /**
     * pos is the adapter position at the moment of the tap; getItem(pos) gives the ride, or null
     * if that position is no longer in the list.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    private final Context context;
    /**
     * The caller's list itself, not a copy: addItems clears and refills it, so the caller sees
     * those changes too.
     */
    private final ArrayList<CorridaFinalizadaJson> itens;
    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener listener;

    public HistoricoAdapter(Context context, ArrayList<CorridaFinalizadaJson> itens) {
        this.context = context;
        this.itens = itens;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The history screen fetches the whole list on every resume, so the rides given replace the
     * ones shown.
     */
    public void addItems(ArrayList<CorridaFinalizadaJson> novos) {
        itens.clear();
        itens.addAll(novos);
        // After a full replacement every row may differ, so the whole list is rebound instead of
        // being notified item by item.
        notifyDataSetChanged();
    }

    /**
     * Null when the position is outside the list.
     */
    public CorridaFinalizadaJson getItem(int position) {
        if (position < 0 || position >= itens.size())
            return null;
        return itens.get(position);
    }

    @Override
    public int getItemCount() {
        return itens.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.item_historico, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CorridaFinalizadaJson corrida = itens.get(position);
        holder.txtData.setText(corrida.getData_hora_solicitacao());
        // For example, origin "Rua A" and destination "Rua B" show as "Rua A → Rua B"; a null
        // address shows as "null" through string concatenation.
        holder.txtOrigemDestino.setText(corrida.getEndereco_origem() + " → " + corrida.getEndereco_destino());
        holder.txtStatus.setText(getNomeStatus(context, corrida.getStatus_solicitacao()));
    }

    /**
     * The name of an ended ride's status code ("F", "C", "N"); other codes are shown as they are.
     */
    public static String getNomeStatus(Context context, String codigo) {
        StatusSolicitacaoEnum status = StatusSolicitacaoEnum.getEnumData(codigo);
        if (status == StatusSolicitacaoEnum.FINALIZADO)
            return context.getString(R.string.status_finalizado);
        if (status == StatusSolicitacaoEnum.CANCELADO)
            return context.getString(R.string.status_cancelado);
        if (status == StatusSolicitacaoEnum.NAO_ATENDIDO)
            return context.getString(R.string.status_nao_atendido);
        // Any code that getEnumData does not map to one of these three falls through unchanged, so
        // "X" is shown as "X".
        return codigo;
    }

    /**
     * Not static, so the click handler reads the adapter's listener field at tap time; a listener
     * set after the rows were created still gets their taps.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtData;
        final TextView txtOrigemDestino;
        final TextView txtStatus;

        ViewHolder(View v) {
            super(v);
            txtData = (TextView) v.findViewById(R.id.txtData);
            txtOrigemDestino = (TextView) v.findViewById(R.id.txtOrigemDestino);
            txtStatus = (TextView) v.findViewById(R.id.txtStatus);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION comes back while the row is being removed or a relayout is
                    // pending; such taps are dropped.
                    int pos = getAdapterPosition();
                    if (listener != null && pos != RecyclerView.NO_POSITION)
                        listener.onItemClick(view, pos);
                }
            });
        }
    }
}
