/*
 * Exercises the place services and the address rules. It covers a taxi's position, nearby taxis
 * with the forced-logout flag, and the state list kept on the device and cleared after a failure.
 * It also saves, edits and deletes addresses in the static list. The last test is offline and
 * checks parsing of place-style address text, the display lines and how destinations split into
 * stops and a final point.
 */
package br.com.telrobex.passenger.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.LinkedList;

import org.junit.Test;

import br.com.telrobex.passenger.drivermachine.obj.json.EstimativaCorridaObj;
import br.com.telrobex.passenger.drivermachine.obj.json.ExcluirEnderecoObj;
import br.com.telrobex.passenger.drivermachine.obj.json.ListaEnderecosObj;
import br.com.telrobex.passenger.drivermachine.obj.json.ListaEnderecosObj.EnderecoJson;
import br.com.telrobex.passenger.drivermachine.obj.json.TaxiPosicaoObj;
import br.com.telrobex.passenger.drivermachine.obj.json.TaxiProximoObj;
import br.com.telrobex.passenger.drivermachine.obj.json.TratarEnderecoObj;
import br.com.telrobex.passenger.drivermachine.obj.json.UFObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.UFSavedObj;
import br.com.telrobex.passenger.drivermachine.obj.telas.DadosEnderecoObj;
import br.com.telrobex.passenger.drivermachine.obj.telas.EnderecoObj;
import br.com.telrobex.passenger.drivermachine.servico.ExcluirEnderecoService;
import br.com.telrobex.passenger.drivermachine.servico.TaxiPosicaoService;
import br.com.telrobex.passenger.drivermachine.servico.TaxiProximoService;
import br.com.telrobex.passenger.drivermachine.servico.TratarEnderecoService;
import br.com.telrobex.passenger.drivermachine.servico.UFService;

public class LugaresServicosTest extends ServicosBase {

    /**
     * Asks for taxis near a fixed point and returns the result, so the test can call it once
     * before and once after the server demands logout.
     */
    private TaxiProximoObj proximos() throws InterruptedException {
        TaxiProximoObj t = new TaxiProximoObj();
        t.setUser_id("token-1");
        t.setLatitude("-8.05");
        t.setLongitude("-34.9");
        Retorno r = new Retorno();
        new TaxiProximoService(ctx, r).enviar(t);
        return r.obter();
    }

    @Test
    public void posicaoDoTaxiEProximosComLogoutExigido() throws Exception {
        logar();
        TaxiPosicaoObj p = new TaxiPosicaoObj();
        p.setTaxista_id("9");
        p.setLatitude("-8.06");
        p.setLongitude("-34.91");
        Retorno r = new Retorno();
        new TaxiPosicaoService(ctx, r).enviar(p);
        assertTrue(r.<TaxiPosicaoObj>obter().isSuccess());

        // The flag is set to true beforehand so that a successful nearby call can be seen to clear
        // it.
        ClienteSetupObj setup = ClienteSetupObj.carregar(ctx);
        setup.setForceLogout(true);
        assertTrue(proximos().isSuccess());
        assertFalse(setup.isForceLogout());

        // Once the server requires logout for the token, the call fails, the flag is set again and
        // the server's message is stored.
        servidor.exigirLogout("token-1");
        assertFalse(proximos().isSuccess());
        assertTrue(setup.isForceLogout());
        assertEquals("Sua sessão expirou. Entre novamente.", setup.getMessageLogout());
    }

    /**
     * Returns the Retorno without reading it, so a caller can check chegou before calling obter.
     */
    private Retorno ufs() {
        Retorno r = new Retorno();
        new UFService(ctx, r).enviar(new UFObj());
        return r;
    }

    @Test
    public void ufsGuardadasRespondemSemRedeEFalhaApagaOGuardado() throws Exception {
        assertEquals(27, ufs().<UFObj>obter().getResponse().length);
        Retorno guardada = ufs();
        // chegou is already true right after enviar, and the server saw only the first request, so
        // the second answer came from the kept list.
        assertTrue(guardada.chegou);
        assertEquals("SP", guardada.<UFObj>obter().getResponse()[24].getSigla());
        assertEquals(1, servidor.requisicoes().size());

        // Replaces the kept list with a failed response and makes the server fail the next uf
        // call; after that failure the kept value must be empty.
        UFSavedObj.carregar(ctx).setUfJson("{\"success\":false}");
        servidor.falharProxima("uf", "Indisponível");
        assertFalse(ufs().<UFObj>obter().isSuccess());
        assertEquals("", UFSavedObj.carregar(ctx).getUfJson());
    }

    /**
     * A null id creates an address and an existing id edits that address; the result object
     * carries the saved entry.
     */
    private TratarEnderecoObj salvar(String cliente, String id, String apelido) throws InterruptedException {
        TratarEnderecoObj.MeuEnderecoObj e = new TratarEnderecoObj.MeuEnderecoObj();
        e.setId(id);
        e.setCliente_id(cliente);
        e.setApelido(apelido);
        e.setEndereco("Rua A, 10");
        TratarEnderecoObj t = new TratarEnderecoObj();
        t.setUser_id("token-1");
        t.setEndereco(e);
        Retorno r = new Retorno();
        new TratarEnderecoService(ctx, r).enviar(t);
        return r.obter();
    }

    @Test
    public void enderecosSalvosEditadosExcluidosENaLista() throws Exception {
        String cliente = logar();
        // Resets the static list so only the addresses saved here are counted.
        ListaEnderecosObj.setStaticResponse(new EnderecoJson[0]);
        String casa = salvar(cliente, null, "Casa").getResponse().getId();
        salvar(cliente, null, "Trabalho");
        // Editing the first address replaces it rather than adding a third, so the list holds two
        // entries, the edited one first.
        salvar(cliente, casa, "Minha casa");
        EnderecoJson[] lista = ListaEnderecosObj.getStaticResponse(ctx);
        assertEquals(2, lista.length);
        assertEquals(casa, lista[0].getId());
        assertEquals("Minha casa", lista[0].getApelido());

        Retorno r = new Retorno();
        new ExcluirEnderecoService(ctx, r).enviar(new ExcluirEnderecoObj("token-1", cliente, casa));
        assertTrue(r.<ExcluirEnderecoObj>obter().isSuccess());
        // the kept list is dropped, and read again from the server
        esperar(() -> ListaEnderecosObj.getStaticResponse(ctx).length == 1);
        assertEquals("Trabalho", ListaEnderecosObj.getStaticResponse(ctx)[0].getApelido());
    }

    private static EnderecoObj ponto(double lat, double lng) {
        EnderecoObj e = new EnderecoObj();
        e.setLat(lat);
        e.setLng(lng);
        return e;
    }

    @Test
    public void regrasDeEnderecoLeituraExibicaoEParadas() {
        // With or without a leading place name the result is the same: the name is dropped, the
        // CEP keeps only its digits and the last part becomes the country.
        for (String texto : new String[]{"Rua X, 123 - Centro, Campinas - SP, 13010-000, Brasil",
                "Padaria Boa, Rua X, 123 - Centro, Campinas - SP, 13010-000, Brasil"}) {
            EnderecoJson e = new EnderecoJson();
            e.normalizarEnderecoPlaces(texto);
            assertEquals("Rua X, 123 - Centro, Campinas - SP", e.getEnderecoMaiorParaVisualizar());
            assertEquals("13010000", e.getCep());
            assertEquals("Brasil", e.getPais());
        }
        EnderecoJson cidade = new EnderecoJson();
        // Text that starts at the city still yields the state sigla and the CEP.
        cidade.normalizarEnderecoPlaces("Campinas - SP, 13010-000, Brasil");
        assertEquals("SP", cidade.getCidade().getUf().getSigla());
        assertEquals("13010000", cidade.getCep());
        EnderecoJson rua = new EnderecoJson();
        // The district repeated after the street part is not shown twice, and the last part is
        // read as the city.
        rua.normalizarEnderecoPlaces("Rua Y - Boa Vista, Boa Vista, Recife");
        assertEquals("Rua Y - Boa Vista", rua.getEnderecoParaVisualizar());
        assertEquals("Recife", rua.getCidade().getNome_cidade());

        EnderecoObj obj = ponto(-8.0, -34.9);
        obj.setEndereco("Rua A");
        obj.setBairro("Centro");
        obj.setCidade("Recife");
        obj.setUf("PE");
        EnderecoJson copia = new EnderecoJson();
        copia.preencherFromEnderecoObj(obj);
        // Built from separate fields, the long form joins them as "street - district, city -
        // state", and the coordinates are copied too.
        assertEquals("Rua A - Centro, Recife - PE", copia.getEnderecoMaiorParaVisualizar());
        assertEquals(-8.0, copia.getLat(), 0);

        DadosEnderecoObj comApelido = new DadosEnderecoObj("Rua A", "Centro", "Recife", "PE", "Casa", 1, 2);
        // With a nickname, the first line is the nickname and the second is "street - district,
        // city".
        assertEquals("Casa|Rua A - Centro, Recife",
                comApelido.getPrimeiraLinha() + "|" + comApelido.getSegundaLinha());
        DadosEnderecoObj semApelido = new DadosEnderecoObj("Rua A", "Centro", "", "PE", null, 1, 2);
        // With no nickname and an empty city, the lines fall back to the street and the district
        // alone.
        assertEquals("Rua A|Centro", semApelido.getPrimeiraLinha() + "|" + semApelido.getSegundaLinha());

        EstimativaCorridaObj est = new EstimativaCorridaObj();
        // The (0,0) point is skipped, the middle points become stops joined by "|" and the last
        // point becomes the desired destination.
        est.setLatlng_destinos(new LinkedList<>(java.util.List.of(
                ponto(1, 2), ponto(0, 0), ponto(3, 4), ponto(5, 6))));
        assertEquals("1.0,2.0|3.0,4.0", est.getLatlng_paradas());
        assertEquals("5.0,6.0", est.getLat_desejado() + "," + est.getLng_desejado());
    }
}
