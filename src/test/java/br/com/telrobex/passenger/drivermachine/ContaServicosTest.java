/*
 * Drives the account services against the test server. It covers sign-up followed by login with
 * the right and a wrong password, refresh, and the activation-token and forgotten-password
 * messages. It also runs the SMS request and verification through the raw ICallback3 events. A
 * last test posts a non-ASCII body with CoreCommRest.doPost to a throwaway local HttpServer to
 * check it arrives as UTF-8. Every request object carries the same user_id "token-1".
 */
package br.com.telrobex.passenger.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import br.com.telrobex.passenger.drivermachine.obj.json.EsqueciSenhaObj;
import br.com.telrobex.passenger.drivermachine.obj.json.LoginObj;
import br.com.telrobex.passenger.drivermachine.obj.json.TratarPassageiroObj;
import br.com.telrobex.passenger.drivermachine.servico.EsqueciSenhaService;
import br.com.telrobex.passenger.drivermachine.servico.LoginPassageiroService;
import br.com.telrobex.passenger.drivermachine.servico.RefreshClientService;
import br.com.telrobex.passenger.drivermachine.servico.SolicitacaoValidacaoTelefoneService;
import br.com.telrobex.passenger.drivermachine.servico.TokenAtivacaoService;
import br.com.telrobex.passenger.drivermachine.servico.TratarPassageiroService;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommRest;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback3;

public class ContaServicosTest extends ServicosBase {

    /**
     * Builds the LoginObj the login, refresh and token services take; the token test passes a null
     * password because only the login is needed there.
     */
    private LoginObj login(String email, String senha) {
        LoginObj l = new LoginObj();
        l.setUser_id("token-1");
        l.setLogin(email);
        l.setSenha(senha);
        return l;
    }

    @Test
    public void cadastroPermiteLoginSoComASenhaCerta() throws Exception {
        Map<String, String> cliente = new HashMap<>();
        cliente.put("nome", "Bia");
        cliente.put("email", "bia@exemplo.com");
        cliente.put("senha", "abc123");
        TratarPassageiroObj cadastro = new TratarPassageiroObj();
        cadastro.setUser_id("token-1");
        cadastro.setCliente(cliente);
        Retorno r = new Retorno();
        new TratarPassageiroService(ctx, r).enviar(cadastro);
        // Sign-up has to succeed first, since both logins below depend on the stored account.
        assertTrue(r.<TratarPassageiroObj>obter().isSuccess());

        Retorno ok = new Retorno();
        new LoginPassageiroService(ctx, ok).enviar(login("bia@exemplo.com", "abc123"));
        LoginObj l = ok.obter();
        assertNull(ok.erro);
        assertEquals("Bia", l.getResponse().getNome());
        // The returned object keeps the password that was sent, not just the server's response.
        assertEquals("abc123", l.getSenha());

        Retorno errado = new Retorno();
        new LoginPassageiroService(ctx, errado).enviar(login("bia@exemplo.com", "outra"));
        // A wrong password still yields an object, with success false and the server's message in
        // erro, rather than a transport failure.
        assertFalse(errado.<LoginObj>obter().isSuccess());
        assertEquals("E-mail ou senha inválidos.", errado.erro);
    }

    @Test
    public void refreshDevolveOPassageiroComASenhaEnviada() throws Exception {
        // criarPassageiro returns the new id, which the refresh response must carry back.
        String id = servidor.criarPassageiro("Ana", "ana@exemplo.com", "segredo");
        Retorno r = new Retorno();
        new RefreshClientService(ctx, r).enviar(login("ana@exemplo.com", "segredo"));
        LoginObj l = r.obter();
        assertEquals(id, l.getResponse().getId());
        assertEquals("segredo", l.getSenha());
    }

    @Test
    public void tokenDeAtivacaoEEsqueciSenhaChegamAoEmailCadastrado() throws Exception {
        servidor.criarPassageiro("Ana", "ana@exemplo.com", "segredo");
        Retorno token = new Retorno();
        new TokenAtivacaoService(ctx, token).enviar(login("ana@exemplo.com", null));
        LoginObj l = token.obter();
        assertEquals("ana@exemplo.com", l.getResponse().getEmail());
        assertTrue(l.getMessage().contains("ana@exemplo.com"));

        EsqueciSenhaObj esqueci = new EsqueciSenhaObj();
        esqueci.setLogin("ana@exemplo.com");
        Retorno r = new Retorno();
        new EsqueciSenhaService(ctx, r).enviar(esqueci);
        EsqueciSenhaObj e = r.obter();
        assertTrue(e.isSuccess());
        assertTrue(e.getMessage().contains("ana@exemplo.com"));
    }

    /** Records the raw HTTP events of CoreCommRest. */
    private static class Http implements ICallback3 {
        /**
         * Every HTTP outcome is appended, failures with a "falha" prefix, so the list size counts
         * finished calls in order and the waits below can advance one call at a time.
         */
        final List<String> sucessos = new ArrayList<>();

        /**
         * Start and finish events are ignored; only results are recorded.
         */
        public void httpStart() {
        }

        public void httpFinish() {
        }

        public void httpSuccess(int statusCode, String content) {
            sucessos.add(content);
        }

        public void httpFailure(int statusCode, String content, String errorMessage) {
            sucessos.add("falha " + errorMessage);
        }
    }

    @Test
    public void codigoSmsEnviadoEAceitoEUmErradoRecusado() throws Exception {
        // The phone is given with punctuation, but the server's code is looked up below under its
        // digits alone.
        SolicitacaoValidacaoTelefoneService sms = new SolicitacaoValidacaoTelefoneService(ctx, "(11) 98765-4321");
        Http http = new Http();
        sms.setCallback3(http);
        sms.requestVerification(5);
        esperar(() -> http.sucessos.size() == 1);
        String codigo = servidor.ultimoCodigoSms("11987654321");
        // Picks a code sure to differ from the real one: "1111" if the real code is "0000",
        // otherwise "0000".
        String errado = codigo.equals("0000") ? "1111" : "0000";

        // The wrong code is sent and awaited before the right one, so entry 1 is the rejection and
        // entry 2 the acceptance that carries a token.
        sms.verify(errado, 5);
        esperar(() -> http.sucessos.size() == 2);
        sms.verify(codigo, 5);
        esperar(() -> http.sucessos.size() == 3);
        assertTrue(http.sucessos.get(0).contains("\"success\":true"));
        assertTrue(http.sucessos.get(1).contains("\"success\":false"));
        assertTrue(http.sucessos.get(2).contains("\"token\""));
    }

    @Test
    public void corpoJsonSaiEmUtf8() throws Exception {
        List<String> corpos = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back from getAddress when
        // building the URL.
        HttpServer eco = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        eco.createContext("/", ex -> {
            // The body is decoded as UTF-8, so any other encoding on the sending side would break
            // the equality check for the non-ASCII characters.
            corpos.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends the 200 with no response body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        eco.start();
        try {
            // Mixes an accented Latin letter, a Greek letter and an emoji outside the Basic
            // Multilingual Plane, which needs a four-byte UTF-8 sequence.
            String corpo = "{\"nome\":\"Zoë Ωmega 🚕\"}";
            new CoreCommRest(ctx, null, null, 5).doPost("http://127.0.0.1:" + eco.getAddress().getPort() + "/", corpo, null, 5);
            esperar(() -> corpos.size() == 1);
            assertEquals(corpo, corpos.get(0));
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            eco.stop(0);
        }
    }
}
