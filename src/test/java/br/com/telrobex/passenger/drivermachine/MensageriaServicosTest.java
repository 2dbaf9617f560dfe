/*
 * Exercises the chat services end to end against the test server: a client logs in, opens the
 * conversation of a newly created request, sends messages and reads them back through the
 * newer-than and older-than listings. Each service call hands its reply to a Retorno, whose obter
 * blocks until the callback fires, so every step sees the server state left by the one before.
 */
package br.com.telrobex.passenger.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import br.com.telrobex.passenger.drivermachine.obj.json.ConversaSolicitacaoObj;
import br.com.telrobex.passenger.drivermachine.obj.json.ListaAnterioresObj;
import br.com.telrobex.passenger.drivermachine.obj.json.ListaMensagensObj;
import br.com.telrobex.passenger.drivermachine.obj.json.MensagemJson;
import br.com.telrobex.passenger.drivermachine.servico.mensageria.ConversaSolicitacaoService;
import br.com.telrobex.passenger.drivermachine.servico.mensageria.EnviaMensagemService;
import br.com.telrobex.passenger.drivermachine.servico.mensageria.ListaAnterioresService;
import br.com.telrobex.passenger.drivermachine.servico.mensageria.ListaMensagensService;

public class MensageriaServicosTest extends ServicosBase {

    /**
     * Sends one text in the given conversation and returns the messages the send reply carries;
     * callers read index 0 as the message just sent.
     */
    private MensagemJson[] enviar(String cliente, String conversa, String texto) throws InterruptedException {
        ListaMensagensObj m = new ListaMensagensObj();
        m.setCliente_id(cliente);
        m.setConversa_id(conversa);
        m.setTexto(texto);
        Retorno r = new Retorno();
        new EnviaMensagemService(ctx, r).enviar(m);
        return r.<ListaMensagensObj>obter().getResponse();
    }

    @Test
    public void conversaDaSolicitacaoEnvioListaEAnteriores() throws Exception {
        String cliente = logar();
        ConversaSolicitacaoObj c = new ConversaSolicitacaoObj();
        c.setCliente_id(cliente);
        c.setSolicitacao_id(servidor.criarSolicitacao(cliente));
        Retorno r = new Retorno();
        new ConversaSolicitacaoService(ctx, r).enviar(c);
        // The conversation id comes from the reply to the request's conversation call and is
        // reused by every later call.
        String conversa = r.<ConversaSolicitacaoObj>obter().getResponse().getId();

        MensagemJson enviada = enviar(cliente, conversa, "Estou na portaria")[0];
        assertEquals("Estou na portaria", enviada.tx);
        // eu is expected true for a message the logged-in client sent itself.
        assertTrue(enviada.eu);
        enviar(cliente, conversa, "Camisa azul");

        ListaMensagensObj lista = new ListaMensagensObj();
        lista.setCliente_id(cliente);
        lista.setConversa_id(conversa);
        // ultima "1" asks for messages after the first, so only the second one, "Camisa azul",
        // comes back.
        lista.setUltima("1");
        Retorno r2 = new Retorno();
        new ListaMensagensService(ctx, r2).enviar(lista);
        MensagemJson[] novas = r2.<ListaMensagensObj>obter().getResponse();
        assertEquals(1, novas.length);
        assertEquals("Camisa azul", novas[0].tx);

        ListaAnterioresObj ant = new ListaAnterioresObj();
        ant.setCliente_id(cliente);
        ant.setConversa_id(conversa);
        // primeira "2" asks for messages before the second, so only the first one comes back.
        ant.setPrimeira("2");
        Retorno r3 = new Retorno();
        new ListaAnterioresService(ctx, r3).enviar(ant);
        MensagemJson[] anteriores = r3.<ListaAnterioresObj>obter().getResponse();
        assertEquals(1, anteriores.length);
        assertEquals("Estou na portaria", anteriores[0].tx);

        // Eight more sends bring the conversation to ten messages, which the index 9 check below
        // relies on.
        for (int i = 3; i <= 10; i++) enviar(cliente, conversa, "Mensagem " + i);
        // With ultima "0" the listing starts from the beginning, so all ten messages return; their
        // reply order is not relied on, hence the sort.
        lista.setUltima("0");
        Retorno r4 = new Retorno();
        new ListaMensagensService(ctx, r4).enviar(lista);
        MensagemJson[] todas = r4.<ListaMensagensObj>obter().getResponse();
        Arrays.sort(todas); // newest first, by sequence number
        assertEquals("Mensagem 10", todas[0].tx);
        assertEquals("Estou na portaria", todas[9].tx);
    }
}
