/*
 * Drives a launch run under Robolectric: iniciar starts ServidorSubstituto on PORTA, hands the
 * launcher intent to seguir, then saves the reached screen with salvarImagem. seguir builds each
 * started activity in turn, checking the application and then the current activity for pending
 * starts, and advances the main looper in 50 ms steps of app time. The run ends only after
 * esperaMs of app time pass with no new start.
 */
package br.com.telrobex.passenger.drivermachine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import servidor.ServidorSubstituto;

/**
 * The start command (see README): starts the stand-in server, launches the app from its launcher
 * activity in Robolectric, lets it run by itself, prints the screen it reached and saves a PNG of
 * it under target/. Run by surefire only when named (-Dtest=IniciarApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IniciarApp {

    public static final int PORTA = 18080;

    @Test
    public void iniciar() throws Exception {
        ServidorSubstituto.iniciar(PORTA);
        Activity tela = seguir(new Intent(RuntimeEnvironment.getApplication(), ChooseActivity.class), 15000);
        // The app.build.dir property chooses the output folder; without it the PNG goes to target
        // relative to the working directory.
        File png = new File(System.getProperty("app.build.dir", "target"), "inicio.png");
        salvarImagem(tela, png);
        System.out.println("Tela alcançada: " + tela.getClass().getName());
        System.out.println("Imagem: " + png.getAbsolutePath());
    }

    /**
     * Launches the intent and follows every activity the app starts by itself, as the system
     * would, until nothing new starts for the given app time (ms). Returns the screen in front.
     */
    public static Activity seguir(Intent intent, long esperaMs) throws InterruptedException {
        // setup takes the activity through create, start, resume and visible, so its startup work
        // is queued before the loop looks for started activities.
        Activity atual = Robolectric.buildActivity(classe(intent), intent).setup().get();
        long semNovidade = 0;
        while (semNovidade < esperaMs) {
            Intent proxima = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An activity started through an Activity context is recorded on that activity's
            // shadow, not the application's, so both are checked.
            if (proxima == null) {
                proxima = shadowOf(atual).getNextStartedActivity();
            }
            if (proxima != null) {
                atual = Robolectric.buildActivity(classe(proxima), proxima).setup().get();
                semNovidade = 0;
                continue;
            }
            // Loopj answers on its own threads: give them real time, then run what they posted.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The counter moves by app time, not wall time: with 15000 ms, 300 quiet steps end the
            // run after about 3 s of real sleep.
            semNovidade += 50;
        }
        return atual;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classe(Intent intent) {
        try {
            // Works only for intents naming an explicit component; getComponent is null otherwise.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void salvarImagem(Activity tela, File png) throws Exception {
        View decor = tela.getWindow().getDecorView();
        // The decor has been laid out by setup, so its size is the configured screen: 360 by 640
        // dp at xhdpi scale 2 gives 720 by 1280 px.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // mkdirs creates the output folder when missing; the quality argument is ignored for
        // lossless PNG.
        png.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
