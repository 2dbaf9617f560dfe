/*
 * Every test class starts here. prepararBase starts or reuses the servidor on IniciarApp.PORTA and
 * empties its state. It then nulls the app's static caches so each test builds them anew, and
 * takes the Application context. esperar is the single wait the tests use for answers that arrive
 * on other threads: it alternates real sleeps with main-looper time until a condition holds.
 */
package br.com.telrobex.passenger.drivermachine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servidor.ServidorSubstituto;

/**
 * Base of the tests: the stand-in server on the port the server-address setting names, a fresh
 * app state (the app's singletons live in static fields, which Robolectric keeps between tests),
 * and a bounded wait for loopj's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TesteBase {

    /**
     * Class names under the app's package whose static fields hold shared state; a class left off
     * this list keeps its state from the previous test.
     */
    private static final String[] COM_ESTADO = {
            "obj.shared.ClienteSetupObj", "obj.shared.FcmConfigObj", "obj.shared.TaxiSetupObj",
            "obj.shared.FiltrosSolicitacaoSetupObj", "obj.shared.SolicitacaoSetupObj", "obj.shared.UFSavedObj",
            "obj.shared.ConnectivityObj", "obj.json.ListaEnderecosObj", "obj.telas.EnderecoObj",
            "obj.GCM.MessageController", "obj.GCM.Polling.FactoryPollingService",
            "obj.GCM.Polling.SE_DetalhesCorridaPassageiro", "util.LocationGooglePlayRetriever"};

    protected ServidorSubstituto servidor;
    protected Application ctx;

    @Before
    public void prepararBase() throws Exception {
        // iniciar returns the server already running after the first call, so limpar is what
        // empties it between tests.
        servidor = ServidorSubstituto.iniciar(IniciarApp.PORTA);
        servidor.limpar();
        for (String nome : COM_ESTADO) {
            for (Field f : Class.forName("br.com.telrobex.passenger.drivermachine." + nome).getDeclaredFields()) {
                // Only static, non-final, non-primitive fields whose names are not all upper case
                // are nulled. For example, a field named instance is cleared, but a non-final
                // field named CACHE or a static int counter keeps its value.
                int m = f.getModifiers();
                // singletons and caches; upper-case names are constants
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()
                        && !f.getName().equals(f.getName().toUpperCase())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        ctx = RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, with real time for loopj's threads, until the condition holds (10 s at most). */
    protected static void esperar(BooleanSupplier condicao) throws InterruptedException {
        // The ten-second limit is measured with nanoTime, which does not jump when the wall clock
        // is changed.
        long limite = System.nanoTime() + 10_000_000_000L;
        while (!condicao.getAsBoolean()) {
            if (System.nanoTime() > limite) {
                throw new AssertionError("tempo esgotado");
            }
            // The real sleep gives the HTTP threads time to answer. idleFor then runs what they
            // posted and moves the looper clock 10 ms, so delayed main-thread tasks also come due.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Runs the tasks already due once the condition holds, so follow-up UI work finishes
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
