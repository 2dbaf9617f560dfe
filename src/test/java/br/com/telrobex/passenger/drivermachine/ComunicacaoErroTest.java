/*
 * Checks how the service layer reports failed communication. The first test stops the test server
 * and sends two requests. An ICallback2 login must get an error, a null object and a false third
 * argument. A dispute sent with an ICallbackIncompletePost callback must get both its normal error
 * and the onIncompletePost throwable. The second test sends an anonymous CoreCommJ to a path the
 * server lacks and expects the HTTP reason text as the error, with a null object.
 */
package br.com.telrobex.passenger.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.util.Map;

import org.junit.Test;

import br.com.telrobex.passenger.drivermachine.obj.json.ContestarCobrancaObj;
import br.com.telrobex.passenger.drivermachine.obj.json.LoginObj;
import br.com.telrobex.passenger.drivermachine.obj.json.UFObj;
import br.com.telrobex.passenger.drivermachine.servico.ContestarCobrancaService;
import br.com.telrobex.passenger.drivermachine.servico.LoginPassageiroService;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback2;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallbackIncompletePost;

public class ComunicacaoErroTest extends ServicosBase {

    /** An ICallbackIncompletePost that keeps what it is told. */
    private static class Incompleto extends Retorno implements ICallbackIncompletePost {
        /**
         * Stays null until onIncompletePost runs, so a non-null value shows the incomplete-post
         * path was taken and not only the plain error callback.
         */
        Throwable incompleto;

        public void onIncompletePost(Throwable error) {
            incompleto = error;
        }
    }

    @Test
    public void servidorForaDoArDaErroENuloATodosOsCallbacks() throws Exception {
        // Stopping the server first means neither request below can reach it.
        servidor.parar();
        // Slot 0 holds the error, slot 1 the object and slot 2 the third callback argument.
        Object[] dois = new Object[3];
        LoginObj l = new LoginObj();
        l.setLogin("ana@exemplo.com");
        new LoginPassageiroService(ctx, (ICallback2) (erro, obj, retentando) -> {
            dois[1] = obj;
            dois[2] = retentando;
            // The error is written last because the wait below polls slot 0, so once it is set the
            // other two slots have already been filled.
            dois[0] = erro;
        }).enviar(l);
        Incompleto post = new Incompleto();
        new ContestarCobrancaService(ctx, post).enviar(new ContestarCobrancaObj());
        esperar(() -> dois[0] != null);

        assertNull(dois[1]);
        // The cast unboxes the third callback argument, which must be false for this failure.
        assertFalse((Boolean) dois[2]);
        assertNull(post.obter());
        assertNotNull(post.erro);
        assertNotNull(post.incompleto);
    }

    @Test
    public void erroHttpDaOTextoDoErroENulo() throws Exception {
        Retorno r = new Retorno();
        // The method reference adapts Retorno to the single-method ICallback type that CoreCommJ
        // takes.
        ICallback simples = r::callback;
        // The server has no handler for this path. The server-log check below shows the request
        // went out as a GET, with prepareToSend giving no body data.
        new CoreCommJ(ctx, simples, "caminho/inexistente", true) {
            protected Serializable prepareToReceive(String body) {
                return new UFObj();
            }

            protected Map<String, Object> prepareToSend() {
                return null;
            }
        }.enviar();
        esperar(() -> r.chegou);
        // "Not Found" is the standard reason phrase of HTTP 404, and it reaches the callback as
        // the error text while the object stays null.
        assertEquals("Not Found", r.erro);
        assertNull(r.obj);
        assertTrue(servidor.requisicoes().contains("GET /caminho/inexistente"));
    }
}
