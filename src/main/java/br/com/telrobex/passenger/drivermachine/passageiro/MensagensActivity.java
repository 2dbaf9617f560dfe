/*
 * Loads the chat in two server steps. carregarConversa asks ConversaSolicitacaoService for the
 * conversation of the stored request and keeps its id in conversaId; listarMensagens then fetches
 * that conversation's messages, and mostrarMensagens redraws the list. Sending posts the text with
 * EnviaMensagemService and, on success, lists the messages again. Every service callback is posted
 * to handler before it touches any view, and sending does nothing until a conversation has loaded.
 */
package br.com.telrobex.passenger.drivermachine.passageiro;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import br.com.telrobex.passenger.drivermachine.BaseFragmentActivity;
import br.com.telrobex.passenger.drivermachine.R;
import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.GCM.GCMConstants;
import br.com.telrobex.passenger.drivermachine.obj.GCM.IChatReceiver;
import br.com.telrobex.passenger.drivermachine.obj.GCM.MessageController;
import br.com.telrobex.passenger.drivermachine.obj.GCM.PushPayloadObj;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.AppTypeEnum;
import br.com.telrobex.passenger.drivermachine.obj.json.ConversaSolicitacaoObj;
import br.com.telrobex.passenger.drivermachine.obj.json.ListaMensagensObj;
import br.com.telrobex.passenger.drivermachine.obj.json.MensagemJson;
import br.com.telrobex.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;
import br.com.telrobex.passenger.drivermachine.servico.mensageria.ConversaSolicitacaoService;
import br.com.telrobex.passenger.drivermachine.servico.mensageria.EnviaMensagemService;
import br.com.telrobex.passenger.drivermachine.servico.mensageria.ListaMensagensService;
import br.com.telrobex.passenger.drivermachine.util.Util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Chat of the stored ride request. While shown it is registered with MessageController, so a
 * new-message push reloads the conversation instead of posting a notification.
 */
public class MensagensActivity extends BaseFragmentActivity implements IChatReceiver {

    /**
     * One formatted line per message, author first; rebuilt whole on every load.
     */
    private ArrayAdapter<String> adapter;
    /**
     * Shows a notice when there is no request or no message, and is hidden once messages exist.
     */
    private TextView txtSemMensagens;
    private EditText edtMensagem;
    /**
     * Id of the loaded conversation. It stays null until carregarConversa succeeds, and both
     * listing and sending need it.
     */
    private String conversaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mensagens);
        // The views are bound here, before onResume loads the conversation and uses adapter and
        // txtSemMensagens.
        inicializarView();
    }

    private void inicializarView() {
        ((TextView) findViewById(R.id.txtHeader)).setText(R.string.mensagens);
        ((Button) findViewById(R.id.btnBackHeader)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
            }
        });

        adapter = new ArrayAdapter<>(this, R.layout.item_mensagem, new ArrayList<String>());
        ((ListView) findViewById(R.id.listMensagens)).setAdapter(adapter);
        txtSemMensagens = (TextView) findViewById(R.id.txtSemMensagens);
        edtMensagem = (EditText) findViewById(R.id.edtMensagem);

        ((Button) findViewById(R.id.btnEnviarMensagem)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enviarMensagem();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while the screen is in the foreground, matched by the removal in
        // onPause. Each resume also reloads, so messages that arrived while the screen was away
        // are shown.
        MessageController.getInstance(getApplicationContext(), AppTypeEnum.APP_PASSAGEIRO).addClientReceiver(this);
        carregarConversa();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MessageController.getInstance(getApplicationContext(), AppTypeEnum.APP_PASSAGEIRO).removeClientReceiver(this);
    }

    /**
     * Called off the UI thread by MessageController. Only a new chat message reloads the list.
     */
    @Override
    public void notificationCallback(Object response) {
        if (response instanceof PushPayloadObj
                && GCMConstants.PUSH_TYPE_MENSAGEM_NOVA.equals(((PushPayloadObj) response).getPushType())) {
            // Reloading touches the list and the views, so it must run on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    carregarConversa();
                }
            });
        }
    }

    /**
     * Finds the conversation of the stored request, then lists its messages.
     */
    private void carregarConversa() {
        SolicitacaoSetupObj solObj = SolicitacaoSetupObj.carregar(this);
        // Without a stored request id there is no conversation to ask for, so the notice is shown
        // and nothing is sent.
        if (solObj.getSolicitacao() == null || Util.ehVazio(solObj.getSolicitacao().getId())) {
            mostrarAviso(R.string.sem_solicitacao);
            return;
        }

        ConversaSolicitacaoService service = new ConversaSolicitacaoService(this, new ICallback() {
            @Override
            public void callback(final String erro, final Serializable resposta) {
                // The callback may arrive off the UI thread; handler moves the work onto it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ConversaSolicitacaoObj conversa = (ConversaSolicitacaoObj) resposta;
                        // A null reply, an unsuccessful reply or one without a response all go to
                        // mostrarErro, and conversaId keeps its old value.
                        if (conversa != null && conversa.isSuccess() && conversa.getResponse() != null) {
                            conversaId = conversa.getResponse().getId();
                            // Listing starts only once the id is known, so the two requests always
                            // run in order.
                            listarMensagens();
                        } else {
                            mostrarErro(conversa, erro);
                        }
                    }
                });
            }
        });

        ConversaSolicitacaoObj obj = new ConversaSolicitacaoObj();
        obj.setSolicitacao_id(solObj.getSolicitacao().getId());
        obj.setCliente_id(ClienteSetupObj.carregar(this).getClienteID());
        service.enviar(obj);
    }

    private void listarMensagens() {
        ListaMensagensService service = new ListaMensagensService(this, new ICallback() {
            @Override
            public void callback(final String erro, final Serializable resposta) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ListaMensagensObj lista = (ListaMensagensObj) resposta;
                        if (lista != null && lista.isSuccess()) {
                            mostrarMensagens(lista.getResponse());
                        } else {
                            mostrarErro(lista, erro);
                        }
                    }
                });
            }
        });

        ListaMensagensObj obj = new ListaMensagensObj();
        obj.setCliente_id(ClienteSetupObj.carregar(this).getClienteID());
        obj.setConversa_id(conversaId);
        // Every message after sequence 0, that is the whole conversation.
        obj.setUltima("0");
        service.enviar(obj);
    }

    private void mostrarMensagens(MensagemJson[] mensagens) {
        // Clearing first makes a reload replace the list instead of adding duplicates.
        adapter.clear();
        if (mensagens != null) {
            for (MensagemJson m : mensagens) {
                // m.eu picks the eu label, otherwise motorista. For example, eu true with tx "Oi"
                // gives the eu text, then ": Oi".
                String autor = getString(m.eu ? R.string.eu : R.string.motorista);
                adapter.add(autor + ": " + m.tx);
            }
        }
        adapter.notifyDataSetChanged();
        // A null or empty reply shows the nenhuma_mensagem notice, which also replaces an earlier
        // notice.
        if (adapter.getCount() == 0) {
            mostrarAviso(R.string.nenhuma_mensagem);
        } else {
            txtSemMensagens.setVisibility(View.GONE);
        }
    }

    private void enviarMensagem() {
        // Trimmed, so text made only of spaces counts as empty and is not sent.
        final String texto = edtMensagem.getText().toString().trim();
        // Also returns silently while no conversation has loaded.
        if (Util.ehVazio(texto) || Util.ehVazio(conversaId))
            return;

        EnviaMensagemService service = new EnviaMensagemService(this, new ICallback() {
            @Override
            public void callback(final String erro, final Serializable resposta) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DefaultObj retorno = (DefaultObj) resposta;
                        if (retorno != null && retorno.isSuccess()) {
                            // The box is cleared only after the server accepts the message, so a
                            // failed send keeps the text to try again.
                            edtMensagem.setText("");
                            // The whole list is fetched again instead of the message being added
                            // locally, so what is shown always comes from the server.
                            listarMensagens();
                        } else {
                            mostrarErro(retorno, erro);
                        }
                    }
                });
            }
        });

        // The send request reuses ListaMensagensObj with texto set and no ultima.
        ListaMensagensObj obj = new ListaMensagensObj();
        obj.setCliente_id(ClienteSetupObj.carregar(this).getClienteID());
        obj.setConversa_id(conversaId);
        obj.setTexto(texto);
        service.enviar(obj);
    }

    private void mostrarAviso(int texto) {
        txtSemMensagens.setText(texto);
        txtSemMensagens.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the server's message, or else the request's error text.
     */
    private void mostrarErro(DefaultObj resposta, String erro) {
        // A non-null reply's message wins even when it is empty; then nothing is shown and erro is
        // ignored.
        String mensagem = resposta != null ? resposta.getMessage() : erro;
        if (!Util.ehVazio(mensagem))
            Util.showMessageAviso(this, mensagem);
    }
}
