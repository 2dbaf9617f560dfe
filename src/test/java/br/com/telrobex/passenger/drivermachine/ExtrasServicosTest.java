/*
 * Covers the smaller services: coupon redemption with the payment types a coupon allows, a review
 * action, a push-receipt confirmation and photo download. Each test builds a request object, sends
 * it through its service with a Retorno callback and asserts on the object read back with obter(),
 * so the results come from the test server's fixtures.
 */
package br.com.telrobex.passenger.drivermachine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import br.com.telrobex.passenger.drivermachine.obj.json.ObterFotoObj;
import br.com.telrobex.passenger.drivermachine.obj.json.RegistrarAcaoAppReviewObj;
import br.com.telrobex.passenger.drivermachine.obj.json.ResgatarCupomObj;
import br.com.telrobex.passenger.drivermachine.obj.json.TipoPagamentoObj;
import br.com.telrobex.passenger.drivermachine.servico.NotificarRecebimentoPushService;
import br.com.telrobex.passenger.drivermachine.servico.NotificarRecebimentoPushService.RetornarPingObj;
import br.com.telrobex.passenger.drivermachine.servico.ObterFotoService;
import br.com.telrobex.passenger.drivermachine.servico.RegistrarAcaoAppReviewService;
import br.com.telrobex.passenger.drivermachine.servico.ResgatarCupomService;

public class ExtrasServicosTest extends ServicosBase {

    /**
     * Builds a payment type with only tipo set, which is all possuiTipoPagamento is given here.
     */
    private static TipoPagamentoObj tipo(String t) {
        TipoPagamentoObj p = new TipoPagamentoObj();
        p.setTipo(t);
        return p;
    }

    /**
     * Sends one coupon code and returns the result object, for both the valid and the invalid
     * case.
     */
    private ResgatarCupomObj cupom(String codigo) throws InterruptedException {
        ResgatarCupomObj c = new ResgatarCupomObj();
        c.setCodigoCupom(codigo);
        Retorno r = new Retorno();
        new ResgatarCupomService(ctx, r).enviar(c);
        return r.obter();
    }

    @Test
    public void cupomVoltaComOCodigoEnviadoEOsTiposDePagamento() throws Exception {
        ResgatarCupomObj ok = cupom("cartao5");
        assertEquals("cartao5", ok.getCodigoCupom());
        // The server's coupon allows type "B" but not "D", so both branches of possuiTipoPagamento
        // are exercised.
        assertTrue(ok.getResponse().possuiTipoPagamento(tipo("B")));
        assertFalse(ok.getResponse().possuiTipoPagamento(tipo("D")));

        ResgatarCupomObj invalido = cupom("NADA");
        assertFalse(invalido.isSuccess());
        // An unknown code still comes back with the code echoed and success false, rather than as
        // a transport error.
        assertEquals("NADA", invalido.getCodigoCupom());
    }

    @Test
    public void acaoDeAvaliacaoEConfirmacaoDePushAceitas() throws Exception {
        RegistrarAcaoAppReviewObj acao = new RegistrarAcaoAppReviewObj();
        acao.setCliente_id(logar());
        // Using the constant's name() keeps the sent string equal to the service's own ACOES
        // value.
        acao.setAcao(RegistrarAcaoAppReviewService.ACOES.GOSTEI.name());
        Retorno r = new Retorno();
        new RegistrarAcaoAppReviewService(ctx, r).enviar(acao);
        assertTrue(r.<RegistrarAcaoAppReviewObj>obter().isSuccess());

        RetornarPingObj ping = new RetornarPingObj();
        ping.setPushId("push-7");
        Retorno r2 = new Retorno();
        new NotificarRecebimentoPushService(ctx, r2).enviar(ping);
        assertTrue(r2.<RetornarPingObj>obter().isSuccess());
    }

    @Test
    public void fotoChegaComoBytesDaImagem() throws Exception {
        ObterFotoObj foto = new ObterFotoObj();
        foto.setId("7");
        Retorno r = new Retorno();
        new ObterFotoService(ctx, r).enviar(foto);
        byte[] bytes = r.<ObterFotoObj>obter().getImageBytes();
        assertNull(r.erro);
        // The first four bytes must match the start of the PNG signature (0x89 then "PNG").
        // Arrays.copyOf pads a shorter array with zeros, so a short download fails the comparison
        // instead of throwing.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(bytes, 4));
    }
}
