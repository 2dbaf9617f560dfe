/*
 * Shows the passenger's finished ride history and lets the passenger dispute a charge on a
 * cancelled ride. Each onResume calls buscarCorridas, which sends the client id and token through
 * HistoricoCorridasFinalizadasService and, through the handler, either fills the RecyclerView
 * adapter or shows the empty-state message. A tapped row goes through onItemClick, which picks a
 * path by ride status: a dispute dialog for cancelled rides, a toast for unattended ones, and the
 * detail screen for the rest. A submitted dispute is sent by contestarSolicitacao using the
 * clienteObj field that onResume loads.
 */
package br.com.telrobex.passenger.drivermachine.passageiro;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.telrobex.passenger.drivermachine.FooterControllerActivity;
import br.com.telrobex.passenger.drivermachine.R;
import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.telrobex.passenger.drivermachine.obj.json.ContestarCobrancaObj;
import br.com.telrobex.passenger.drivermachine.obj.json.HistoricoCorridasFinalizadasObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.telrobex.passenger.drivermachine.passageiro.adapter.HistoricoAdapter;
import br.com.telrobex.passenger.drivermachine.servico.ContestarCobrancaService;
import br.com.telrobex.passenger.drivermachine.servico.ExcluirEnderecoService;
import br.com.telrobex.passenger.drivermachine.servico.HistoricoCorridasFinalizadasService;
import br.com.telrobex.passenger.drivermachine.servico.TratarEnderecoService;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;
import br.com.telrobex.passenger.drivermachine.util.CheckApp;
import br.com.telrobex.passenger.drivermachine.util.ManagerUtil;
import br.com.telrobex.passenger.drivermachine.util.Util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Tela que exibe o Historico de Solicitacoes Finalizadas
 *
 */
public class MinhasCorridasActivity extends FooterControllerActivity
        implements HistoricoAdapter.OnItemClickListener {

    /**
     * Created in setContentView and bound to the thread that runs it; service results and the
     * keyboard request are posted through it so their UI changes run on that thread.
     */
    private Handler handler;
    /**
     * Replaced by a new list on each buscarCorridas call and filled from the latest response
     * before being handed to the adapter.
     */
    private ArrayList<HistoricoCorridasFinalizadasObj.CorridaFinalizadaJson> lista;
    /**
     * Empty-state message, made visible only when a successful response contains no rides.
     */
    private TextView txtMensagem;
    private HistoricoAdapter mAdapter;
    /**
     * Holds the most recent history request so onPause can call hideProgress on it.
     */
    private HistoricoCorridasFinalizadasService service;
    /**
     * Reloaded on every onResume together with clienteObj, whose client id is later sent with
     * disputes.
     */
    private FcmConfigObj configObj;
    private TratarEnderecoService tratarEnderecoService;
    private ExcluirEnderecoService excluirMeuEnderecoService;
    private ClienteSetupObj clienteObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        // Built before the layout is set so it exists before any service callback or dialog posts
        // to it.
        handler = new Handler();
        setContentView(R.layout.minhas_corridas);
    }

    @Override
    protected void doMainButtonPressed() {
        Intent intent = new Intent(this, MainPassageiroActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing main screen in the
        // task instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    protected void doHistoricoPressed() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the CheckApp running flag; onResume sets it back to true.
        CheckApp.setRunning(false);
        if (service != null)
            service.hideProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        CheckApp.setRunning(true);
        // Fetching on every resume refreshes the list when the user returns from the detail screen
        // or another app.
        buscarCorridas();
        configObj = FcmConfigObj.carregar(this);
        clienteObj = ClienteSetupObj.carregar(this);
    }

    @Override
    public void inicializarView() {
        super.inicializarView();
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyclerViewHistorico);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        // The adapter starts empty; rows arrive later through addItems once the history request
        // answers.
        mAdapter = new HistoricoAdapter(this, new ArrayList<>());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        TextView txtHeader = (TextView)findViewById(R.id.txtHeader);
        txtHeader.setText(R.string.historicoCorridas);
        txtMensagem = (TextView)findViewById(R.id.txtMensagem);
        ((Button) findViewById(R.id.btnBackHeader)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MinhasCorridasActivity.this.finish();
                // Same finish and fade as back(), so the header button and the hardware back key
                // behave alike.
                MinhasCorridasActivity.this.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
            }
        });
    }

    private void buscarCorridas() {
        lista = new ArrayList<>();
        // The callback may bring an error text, a response, or both, and all handling is posted to
        // the handler.
        service = new HistoricoCorridasFinalizadasService(this, new ICallback() {
            @Override
            public void callback(String msgErro, final Serializable resposta) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stays true unless a successful response has at least one ride. For
                        // example, a null response with msgErro "timeout" shows "timeout", while a
                        // null response with an empty msgErro shows nothing.
                        boolean error = true;
                        if (resposta != null) {
                            HistoricoCorridasFinalizadasObj respostaObj = (HistoricoCorridasFinalizadasObj) resposta;
                            // Emptied again before the response is copied in.
                            lista.clear();
                            if (respostaObj.isSuccess()) {
                                HistoricoCorridasFinalizadasObj.CorridaFinalizadaJson[] corridas = respostaObj.getResponse();
                                String ultimaData = "";
                                // Rides are added to lista in the order the response lists them.
                                for (HistoricoCorridasFinalizadasObj.CorridaFinalizadaJson c : corridas) {
                                    lista.add(c);

                                    if(!Util.ehVazio(c.getData_hora_solicitacao())) {
                                        if(!ultimaData.equals(c.getData_hora_solicitacao().substring(0, 7))){
                                            ultimaData = c.getData_hora_solicitacao().substring(0,7);
                                        }
                                    }
                                }

                                // A successful but empty response passes the empty list to the
                                // adapter, shows the message, and returns early, so no error text
                                // is shown even if msgErro is set.
                                if (lista == null || lista.size() < 1) {
                                    mAdapter.addItems(lista);
                                    txtMensagem.setVisibility(View.VISIBLE);
                                    return;
                                } else {
                                    txtMensagem.setVisibility(View.GONE);
                                    mAdapter.addItems(lista);
                                    error =false;
                                }
                            }
                        }

                        // Reached for null or unsuccessful responses, and only when the service
                        // supplied some text.
                        if(error && !Util.ehVazio(msgErro))
                            Util.showMessageAviso(MinhasCorridasActivity.this, msgErro);
                    }
                });
            }
        });

        // Loaded here instead of read from the fields, because onResume calls buscarCorridas
        // before it assigns configObj and clienteObj.
        final FcmConfigObj fcmConfigObj = FcmConfigObj.carregar(this);
        final ClienteSetupObj clienteObj = ClienteSetupObj.carregar(this);
        HistoricoCorridasFinalizadasObj obj = new HistoricoCorridasFinalizadasObj();
        obj.setCliente_id(clienteObj.getClienteID());
        // The token from the FCM settings is sent as user_id.
        obj.setUser_id(fcmConfigObj.getToken());
        service.enviar(obj);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press is consumed and tracked; auto-repeated presses fall through to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Tell the framework to start tracking this event.
            event.startTracking();
            // ne engole mesmo
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only a tracked release that was not cancelled calls back(); super.onKeyUp still runs
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
                && !event.isCanceled()) {
            back();
        }

        return super.onKeyUp(keyCode, event);
    }

    private void back() {
        finish();
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    @Override
    public void onItemClick(View v, int pos) {
        HistoricoCorridasFinalizadasObj.CorridaFinalizadaJson itemCorrida = mAdapter.getItem(pos);
        // Positions the adapter cannot resolve are ignored.
        if (itemCorrida == null) return;

        // Status strings are compared with the enum's data values. A cancelled ride opens the
        // dispute dialog with empty starting text, so the input begins blank.
        if(itemCorrida.getStatus_solicitacao().equals(StatusSolicitacaoEnum.CANCELADO.getData())){
            exibirMotivoDialog(itemCorrida.getId(), "");
        } else if(itemCorrida.getStatus_solicitacao().equals(StatusSolicitacaoEnum.NAO_ATENDIDO.getData())){
            Util.showToast(MinhasCorridasActivity.this, R.string.solicitacao_nao_atendida, Toast.LENGTH_LONG);
        }else {
            Intent intent = new Intent(this, MinhasCorridasDetalhesActivity.class);
            // The whole ride is passed under the EXTRA_INTENT key, and the detail screen must read
            // it from that key.
            intent.putExtra(Intent.EXTRA_INTENT, itemCorrida);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        }
    }

    /**
     * When textoAtual is not empty it is pre-filled and the cursor is placed after its last
     * character.
     */
    private void exibirMotivoDialog(final String solicitacao_id, String textoAtual) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme_CustomDialogTxm);
        LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the AlertDialog provides the container through
        // setView.
        final View dialogView = inflater.inflate(R.layout.txm_dialog, null);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();

        TextView txtTitulo = (TextView) dialogView.findViewById(R.id.title);
        txtTitulo.setTypeface(Util.getCustomFontNextHeavy(this));
        txtTitulo.setText(R.string.contestar_dialog_title);

        TextView txtMensagem = (TextView) dialogView.findViewById(R.id.message);
        txtMensagem.setText(R.string.contestar_dialog_subtitle);
        txtMensagem.setVisibility(View.VISIBLE);

        final EditText input = (EditText)dialogView.findViewById(R.id.editText);
        input.setVisibility(View.VISIBLE);
        input.setTypeface(Util.getCustomFontMedium(this));
        // Changes only the keyboard's input type, asking it to capitalize sentences, without
        // changing how the text is displayed.
        input.setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        input.setHint("");
        if(!Util.ehVazio(textoAtual)) {
            input.setText(textoAtual);
            input.setSelection(textoAtual.length());
        }
        dialogView.findViewById(R.id.viewButton).setVisibility(View.VISIBLE);
        // Both buttons wait this platform short-animation time before acting.
        final int duration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        Button btn = (Button) dialogView.findViewById(R.id.btnOK);
        btn.setTypeface(Util.getCustomFontBold(this));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Text is trimmed before checking it, so input "  " becomes an empty
                        // string and no dispute is sent.
                        String textoInput = input.getText().toString().trim();
                        if(textoInput.length() > 0) {
                            contestarSolicitacao(solicitacao_id, textoInput);
                        }
                        // Dismissed whether or not a dispute was sent.
                        alertDialog.dismiss();
                    }
                }, duration);
            }
        });

        btn = (Button) dialogView.findViewById(R.id.btnCancelar);
        btn.setTypeface(Util.getCustomFontBold(this));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        alertDialog.dismiss();
                    }
                }, duration);
            }
        });
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Posted so the keyboard request runs after the show callback returns, when the
                // dialog window is already on screen.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ManagerUtil.showSoftKeyboard(MinhasCorridasActivity.this, input);
                    }
                });
            }
        });
        alertDialog.show();
    }

    public void contestarSolicitacao(String solicitacao_id, String motivo){
        // A local service separate from the history service field, so onPause does not touch it.
        ContestarCobrancaService service = new ContestarCobrancaService(this, new ICallback() {
            @Override
            public void callback(String msgErro, Serializable resposta) {
                // ok becomes true only for a successful DefaultObj. Otherwise the service's text
                // is shown, or the generic failure string if that text is empty, so every callback
                // shows exactly one message.
                boolean ok = false;
                DefaultObj retorno = null;
                if(resposta != null) {
                    retorno = (DefaultObj) resposta;
                    if (retorno.isSuccess()) {
                        ok = true;
                        Util.showMessageAviso(MinhasCorridasActivity.this, R.string.contestar_acao_sucesso);
                    }
                }

                if(!ok) {
                    if(!Util.ehVazio(msgErro))
                        Util.showMessageAviso(MinhasCorridasActivity.this, msgErro);
                    else
                        Util.showMessageAviso(MinhasCorridasActivity.this, R.string.contestar_acao_falha);
                }
            }
        });

        ContestarCobrancaObj obj = new ContestarCobrancaObj();
        obj.setSolicitacao_id(solicitacao_id);
        // Depends on the clienteObj field loaded in onResume, which runs before any row can be
        // tapped.
        obj.setCliente_id(clienteObj.getClienteID());
        obj.setMotivo(motivo);
        // Error display by the service is turned off before sending, and the callback above
        // supplies every message instead.
        service.setShowError(false);
        service.enviar(obj);
    }
}
