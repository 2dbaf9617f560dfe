/*
 * Exercises the ride services against the test server. It requests and re-requests a taxi and
 * finds the active ride. It compares that ride with the locally saved request through
 * ObterCorridaAtivaClienteService's two static checks. It also records passenger and driver
 * events, rejects a completion, and reads the ride history before disputing one charge twice. Each
 * test first calls logar(), whose returned id is used as cliente_id, and servidor helpers seed the
 * server state the services then read.
 */
package br.com.telrobex.passenger.drivermachine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.junit.Test;

import br.com.telrobex.passenger.drivermachine.obj.json.ContestarCobrancaObj;
import br.com.telrobex.passenger.drivermachine.obj.json.DetalhesCorridaClienteObj;
import br.com.telrobex.passenger.drivermachine.obj.json.HistoricoCorridasFinalizadasObj;
import br.com.telrobex.passenger.drivermachine.obj.json.HistoricoCorridasFinalizadasObj.CorridaFinalizadaJson;
import br.com.telrobex.passenger.drivermachine.obj.json.RegistrarEventoCorridaPassageiroObj;
import br.com.telrobex.passenger.drivermachine.obj.json.RegistrarEventoCorridaTaxistaObj;
import br.com.telrobex.passenger.drivermachine.obj.json.RejeitarFinalizacaoObj;
import br.com.telrobex.passenger.drivermachine.obj.json.SolicitarTaxiNovamenteObj;
import br.com.telrobex.passenger.drivermachine.obj.json.SolicitarTaxiObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.telrobex.passenger.drivermachine.servico.ContestarCobrancaService;
import br.com.telrobex.passenger.drivermachine.servico.DetalhesCorridaClienteService;
import br.com.telrobex.passenger.drivermachine.servico.HistoricoCorridasFinalizadasService;
import br.com.telrobex.passenger.drivermachine.servico.ObterCorridaAtivaClienteService;
import br.com.telrobex.passenger.drivermachine.servico.RegistrarEventoCorridaPassageiroService;
import br.com.telrobex.passenger.drivermachine.servico.RegistrarEventoCorridaTaxistaService;
import br.com.telrobex.passenger.drivermachine.servico.RejeitarFinalizacaoService;
import br.com.telrobex.passenger.drivermachine.servico.SolicitarTaxiNovamenteService;
import br.com.telrobex.passenger.drivermachine.servico.SolicitarTaxiService;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.ErrConnStatusEnum;

public class CorridaServicosTest extends ServicosBase {

    @Test
    public void solicitarEDeNovoCriamSolicitacoesDistribuindo() throws Exception {
        String cliente = logar();
        SolicitarTaxiObj s = new SolicitarTaxiObj();
        s.setUser_id("token-1");
        s.getSolicitacao().setCliente_id(cliente);
        s.getSolicitacao().setEndereco_partida("Rua A, 10");
        Retorno r = new Retorno();
        new SolicitarTaxiService(ctx, r).enviar(s);
        SolicitarTaxiObj.SolicitarTaxiJson nova = r.<SolicitarTaxiObj>obter().getResponse();
        // "D" is the status the server gives a fresh request; the re-request below must report the
        // same status under a new id.
        assertEquals("D", nova.getStatusSolicitacao().getStatus());

        SolicitarTaxiNovamenteObj n = new SolicitarTaxiNovamenteObj();
        n.setCliente_id(cliente);
        n.setId(nova.getId());
        Retorno r2 = new Retorno();
        new SolicitarTaxiNovamenteService(ctx, r2).enviar(n);
        SolicitarTaxiNovamenteObj.SolicitarTaxiNovamenteJson outra = r2.<SolicitarTaxiNovamenteObj>obter().getResponse();
        // Re-requesting creates a separate request rather than reusing the old id.
        assertNotEquals(nova.getId(), outra.getId());
        assertEquals("D", outra.getStatusSolicitacao().getStatus());

        // with its response, the object still serializes as a screen would pass it on
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Writing and reading the object back fails with NotSerializableException if any nested
        // response type is not Serializable, so the round trip checks the whole graph.
        new ObjectOutputStream(bytes).writeObject(r2.obter());
        SolicitarTaxiNovamenteObj lido = (SolicitarTaxiNovamenteObj) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("D", lido.getResponse().getStatusSolicitacao().getStatus());
    }

    /**
     * Fetches details through the three-argument constructor (user token, client id, request id)
     * and returns the result object.
     */
    private DetalhesCorridaClienteObj detalhes(String cliente, String id) throws InterruptedException {
        Retorno r = new Retorno();
        new DetalhesCorridaClienteService(ctx, r).enviar(new DetalhesCorridaClienteObj("token-1", cliente, id));
        return r.obter();
    }

    /**
     * Runs one of the two static checks, the ride-record check when registro is true and the
     * request-status check otherwise, and returns what it delivers, which the test compares with
     * ErrConnStatusEnum values.
     */
    private Serializable checar(boolean registro) throws InterruptedException {
        Retorno r = new Retorno();
        if (registro)
            ObterCorridaAtivaClienteService.checkStatusRegistroCorrida(ctx, r);
        else
            ObterCorridaAtivaClienteService.checkStatusSolicitacao(ctx, r);
        return r.obter();
    }

    @Test
    public void corridaAtivaEDetalhesComparadosComASolicitacaoGuardada() throws Exception {
        String cliente = logar();
        String id = servidor.criarSolicitacao(cliente);
        Retorno r = new Retorno();
        // With a null id the active ride is found from the client alone, and the response must
        // name the request seeded above.
        new ObterCorridaAtivaClienteService(ctx, r).enviar(new DetalhesCorridaClienteObj("token-1", cliente, null));
        DetalhesCorridaClienteObj ativa = r.obter();
        assertEquals(id, ativa.getResponse().getId());
        assertEquals(cliente, ativa.getCliente_id());

        // Updating the saved request from the active ride is what makes the status check below
        // report SAME_STATUS.
        SolicitacaoSetupObj guardada = SolicitacaoSetupObj.carregar(ctx);
        guardada.updateFromDetalhesCorrida(ctx, ativa);
        assertEquals(ErrConnStatusEnum.SAME_STATUS, checar(false));
        // The record check reports DIFF_STATUS at this point, before any ride record exists on the
        // server.
        assertEquals(ErrConnStatusEnum.DIFF_STATUS, checar(true));

        // Registering record "C" moves the request to status "A", so the saved status no longer
        // matches.
        servidor.registrarCorrida(id, "C");
        assertEquals(ErrConnStatusEnum.DIFF_STATUS, checar(false));
        DetalhesCorridaClienteObj d = detalhes(cliente, id);
        assertEquals("A", d.getResponse().getStatusSolicitacao().getStatus());
        assertEquals("C", d.getResponse().getRegistroCorrida().getRegistro());
        assertEquals(1, d.getResponse().getTempo_atualizacao().intValue());
        assertEquals(id, d.getSolicitacao_id());
        // A second update from the fresh details, which now carry record "C", brings the record
        // check to SAME_STATUS.
        guardada.updateFromDetalhesCorrida(ctx, d);
        assertEquals(ErrConnStatusEnum.SAME_STATUS, checar(true));
    }

    @Test
    public void registrosDaCorridaEARejeicaoDaFinalizacao() throws Exception {
        String cliente = logar();
        String id = servidor.criarSolicitacao(cliente);
        RegistrarEventoCorridaPassageiroObj p = new RegistrarEventoCorridaPassageiroObj();
        p.setCliente_id(cliente);
        p.setId(id);
        p.setRegistro("P");
        Retorno r = new Retorno();
        new RegistrarEventoCorridaPassageiroService(ctx, r).enviar(p);
        RegistrarEventoCorridaPassageiroObj rp = r.obter();
        assertTrue(rp.isSuccess());
        assertEquals("P", rp.getRegistro());

        RegistrarEventoCorridaTaxistaObj t = new RegistrarEventoCorridaTaxistaObj();
        t.setTaxista_id("9");
        t.setId(id);
        t.setRegistro("S");
        Retorno r2 = new Retorno();
        new RegistrarEventoCorridaTaxistaService(ctx, r2).enviar(t);
        assertEquals("S", r2.<RegistrarEventoCorridaTaxistaObj>obter().getRegistro());
        // After the driver's "S" record the request reads "F"; the rejection below must then move
        // it to "E".
        assertEquals("F", detalhes(cliente, id).getResponse().getStatusSolicitacao().getStatus());

        RejeitarFinalizacaoObj rej = new RejeitarFinalizacaoObj();
        rej.getSolicitacao().setId(id);
        rej.getSolicitacao().setCliente_id(cliente);
        rej.getSolicitacao().setJustificativa_passageiro("Ainda estou no carro");
        Retorno r3 = new Retorno();
        new RejeitarFinalizacaoService(ctx, r3).enviar(rej);
        assertTrue(r3.<RejeitarFinalizacaoObj>obter().isSuccess());
        assertEquals("E", detalhes(cliente, id).getResponse().getStatusSolicitacao().getStatus());
    }

    @Test
    public void historicoMaisRecentePrimeiroEContestacaoUmaVez() throws Exception {
        String cliente = logar();
        // The entries are added oldest first, so a list starting with the later "C" entry proves
        // the history is sorted newest first.
        servidor.adicionarCorridaHistorico(cliente, "F", "2024-01-10 08:00:00");
        servidor.adicionarCorridaHistorico(cliente, "C", "2024-02-10 09:30:00");
        HistoricoCorridasFinalizadasObj h = new HistoricoCorridasFinalizadasObj();
        h.setCliente_id(cliente);
        Retorno r = new Retorno();
        new HistoricoCorridasFinalizadasService(ctx, r).enviar(h);
        CorridaFinalizadaJson[] lista = r.<HistoricoCorridasFinalizadasObj>obter().getResponse();
        // Comparing both statuses as arrays reports the whole order in one failure message.
        assertArrayEquals(new String[]{"C", "F"},
                new String[]{lista[0].getStatus_solicitacao(), lista[1].getStatus_solicitacao()});
        assertEquals("2024-02-10 09:30:00", lista[0].getData_hora_solicitacao());
        // The value is formatted with a comma as the decimal separator.
        assertEquals("25,00", lista[0].getValor());

        ContestarCobrancaObj c = new ContestarCobrancaObj();
        c.setCliente_id(cliente);
        c.setSolicitacao_id(lista[0].getId());
        c.setMotivo("Não fui atendida");
        Retorno r2 = new Retorno();
        // The same object is sent twice: the first dispute succeeds and the second is refused, so
        // a ride can be contested only once.
        new ContestarCobrancaService(ctx, r2).enviar(c);
        assertTrue(r2.<ContestarCobrancaObj>obter().isSuccess());
        Retorno r3 = new Retorno();
        new ContestarCobrancaService(ctx, r3).enviar(c);
        assertFalse(r3.<ContestarCobrancaObj>obter().isSuccess());
    }
}
