/*
 * Tests following a ride against ServidorSubstituto through the inherited servidor, ctx, esperar
 * and prepararBase. guardarCorridaAtiva creates a passenger, a request and ride records on the
 * server and stores the active ride the way the app does; iniciarPolling then starts
 * SolicitacaoPollingService through MessageController and waits for repeated polls. Tests add ride
 * records on the server and wait for the status notification, the vibration or the stored status
 * to follow. pararPolling stops and joins every polling thread so no loop runs on into the next
 * test.
 */
package br.com.telrobex.passenger.drivermachine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Vibrator;

import br.com.telrobex.passenger.drivermachine.obj.GCM.IMessageReceiver;
import br.com.telrobex.passenger.drivermachine.obj.GCM.MessageController;
import br.com.telrobex.passenger.drivermachine.obj.GCM.PushPayloadObj;
import br.com.telrobex.passenger.drivermachine.obj.GCM.SolicitacaoPollingService;
import br.com.telrobex.passenger.drivermachine.obj.GCM.Polling.SE_DetalhesCorridaPassageiro;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.AppTypeEnum;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.StatusMainButtonEnum;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.telrobex.passenger.drivermachine.obj.json.DetalhesCorridaClienteObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.telrobex.passenger.drivermachine.servico.ObterCorridaAtivaClienteService;
import br.com.telrobex.passenger.drivermachine.util.RefreshDataUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import servidor.ServidorSubstituto;

/** Following the ride: the polling service, the status notifications, horn and vibration. */
public class AcompanhamentoCorridaTest extends TesteBase {

    /**
     * The bound service instance, kept so a test can call startService on it directly.
     */
    private SolicitacaoPollingService servico;

    /**
     * A signed-in passenger whose request went through the given driver records on the server,
     * stored as the app stores its active ride. Returns the request id.
     */
    static String guardarCorridaAtiva(ServidorSubstituto servidor, Context ctx, String... registros) throws Exception {
        String cliente = servidor.criarPassageiro("Ana", "ana@teste.com", "123456");
        // commit, unlike apply, finishes writing before the services below read the signed-in
        // client from the preferences.
        ctx.getSharedPreferences("SHARED_PREFS", 0).edit().putString("ClienteSetup_clienteID", cliente)
                .putBoolean("ClienteSetup_logado", true).commit();
        String id = servidor.criarSolicitacao(cliente);
        // Records are added in order before the active ride is fetched, so with none the stored
        // ride has no record yet.
        for (String r : registros) servidor.registrarCorrida(id, r);
        AtomicReference<Serializable> ativa = new AtomicReference<>();
        DetalhesCorridaClienteObj pedido = new DetalhesCorridaClienteObj();
        pedido.setCliente_id(cliente);
        // The active ride comes through the app's own service, so it is stored in the app's shape
        // rather than built by hand; the AtomicReference carries the reply out of the callback for
        // esperar to check.
        new ObterCorridaAtivaClienteService(ctx, (erro, obj) -> ativa.set(obj)).enviar(pedido);
        esperar(() -> ativa.get() != null);
        SolicitacaoSetupObj.carregar(ctx).updateFromDetalhesCorrida(ctx, ativa.get());
        return id;
    }

    private void iniciarPolling() throws Exception {
        // an earlier poll learnt the server's interval (the very first pause is the 10 s default)
        new SE_DetalhesCorridaPassageiro(ctx).execute();
        // polling_interval is static, so once a reply sets it, it holds for every later instance
        // and, unless reset, later tests.
        esperar(() -> SE_DetalhesCorridaPassageiro.polling_interval != null);
        // 1000 ms shows the interval learnt from the server is in use rather than the default, so
        // polls come about once a second.
        assertEquals(1000, new SE_DetalhesCorridaPassageiro(ctx).getTimeWaitingNextPolling());
        servico = Robolectric.buildService(SolicitacaoPollingService.class).create().get();
        // Robolectric does not bind real services, so bindService is told to hand back this
        // service's binder.
        shadowOf(ctx).setComponentNameAndServiceForBindService(
                new ComponentName(ctx, SolicitacaoPollingService.class), servico.onBind(null));
        MessageController.getInstance(ctx, AppTypeEnum.APP_PASSAGEIRO).startDetalhePolling(ctx);
        // Robolectric only records the start request, which is why the service was created by hand
        // above.
        assertEquals(SolicitacaoPollingService.class.getName(),
                shadowOf(ctx).getNextStartedService().getComponent().getClassName());
        // More than one poll shows the loop repeats rather than making a single request.
        esperar(() -> polls() > 1);
    }

    private int polls() {
        // Each poll shows up as one "GET /solicitacao/detalhes" entry in the server's request log.
        return (int) servidor.requisicoes().stream().filter("GET /solicitacao/detalhes"::equals).count();
    }

    private String textoStatus() {
        // Null when nothing is posted under id 115; tests use this to see the status notification
        // removed.
        Notification n = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(115);
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private ShadowVibrator vibrador() {
        return shadowOf((Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE));
    }

    private boolean status(String codigo) {
        return codigo.equals(SolicitacaoSetupObj.carregar(ctx).getSolicitacao().getStatusSolicitacao().getStatus());
    }

    /** The threads running a polling loop. */
    private static List<Thread> lacos() {
        // A thread counts when any frame of its stack is in SolicitacaoPollingService, so a loop
        // asleep inside the service is still found.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> Arrays.stream(t.getStackTrace())
                .anyMatch(e -> e.getClassName().equals(SolicitacaoPollingService.class.getName()))).collect(Collectors.toList());
    }

    @After
    public void pararPolling() throws Exception {
        MessageController.getInstance(ctx).stopDetalhePolling(ctx);
        // the next test starts with no loop of this one left
        for (Thread t : lacos()) {
            // interrupt cuts a sleeping loop short; repeating until the thread is dead covers a
            // loop that one interrupt does not end, each join waiting at most 50 ms.
            while (t.isAlive()) {
                t.interrupt();
                t.join(50);
            }
        }
    }

    @Test
    public void registrosDoTaxistaChegamPeloPollingEAFinalizacaoRemoveANotificacao() throws Exception {
        String id = guardarCorridaAtiva(servidor, ctx);
        iniciarPolling();

        // On a following poll the C record turns the stored status to A and posts the accepted
        // text.
        servidor.registrarCorrida(id, "C");
        esperar(() -> "Um taxista aceitou sua solicitação e está a caminho.".equals(textoStatus()));
        assertTrue(status("A"));
        servidor.registrarCorrida(id, "E");
        esperar(() -> "Sua corrida está em andamento.".equals(textoStatus()));
        servidor.registrarCorrida(id, "S");
        // The S record leaves no status notification and the stored status F.
        esperar(() -> textoStatus() == null);
        assertTrue(status("F"));
    }

    @Test
    public void comReceptorBuzinaEVibraEDepoisDoStopRespostasAtrasadasNaoMudamNada() throws Exception {
        String id = guardarCorridaAtiva(servidor, ctx);
        MessageController mc = MessageController.getInstance(ctx, AppTypeEnum.APP_PASSAGEIRO);
        AtomicReference<ShadowMediaPlayer> buzina = new AtomicReference<>();
        // The create listener captures the MediaPlayer that playHorn builds, and the media info
        // gives the horn resource a 500 ms length so the shadow can prepare and start it.
        ShadowMediaPlayer.setCreateListener((mp, sombra) -> buzina.set(sombra));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + ctx.getPackageName() + "/" + R.raw.buzina),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        // With a client receiver registered, a status change plays the horn and vibrates instead
        // of posting a notification, as the assertNull below checks.
        mc.addClientReceiver(r -> { });
        IMessageReceiver saiu = r -> { };
        mc.addClientReceiver(saiu);
        mc.removeClientReceiver(saiu); // the first one stays registered
        iniciarPolling();

        servidor.registrarCorrida(id, "C");
        esperar(() -> buzina.get() != null && vibrador().getPattern() != null);
        // This is the pattern ManagerUtil.vibrate builds for duracao 170, vezes 2 and pausa 600.
        assertArrayEquals(new long[] {0, 170, 600, 170}, vibrador().getPattern());
        assertTrue(status("A"));
        assertEquals(ShadowMediaPlayer.State.STARTED, buzina.get().getState());
        assertNull(textoStatus());

        mc.stopDetalhePolling(ctx);
        servidor.registrarCorrida(id, "E");
        // Clearing polling_interval lets esperar tell when this late poll's reply has been
        // handled.
        SE_DetalhesCorridaPassageiro.polling_interval = null;
        new SE_DetalhesCorridaPassageiro(ctx).execute(); // a poll answered after the stop
        esperar(() -> SE_DetalhesCorridaPassageiro.polling_interval != null);
        // After the stop, the reply carrying the E record leaves the stored status at A.
        assertTrue(status("A"));
    }

    @Test
    public void reinicioPollaDeImediatoEPararEIniciarDeixaUmSoLaco() throws Exception {
        guardarCorridaAtiva(servidor, ctx);
        iniciarPolling();
        int n = polls();
        // Waiting for one more poll puts the loop into its sleep between polls before the restart.
        esperar(() -> polls() > n);
        // a second connection restarts the service: the running loop's 1 s sleep is cut short
        int antes = polls();
        long inicio = System.nanoTime();
        servico.startService(AppTypeEnum.APP_PASSAGEIRO);
        esperar(() -> polls() > antes);
        // Under 0.6 s, shorter than the 1 s interval, shows the restart polled without waiting out
        // the sleep.
        assertTrue(System.nanoTime() - inicio < 600_000_000L);

        // a new ride a moment after the stop: one loop, polling at the server's interval
        MessageController mc = MessageController.getInstance(ctx);
        mc.stopDetalhePolling(ctx);
        // One second gives any poll of the stopped loop still in flight time to end before the new
        // start.
        Thread.sleep(1000);
        int parado = polls();
        mc.startDetalhePolling(ctx);
        esperar(() -> polls() > parado);
        // Exactly one thread in the service shows the stopped loop ended and the start made only
        // one new loop.
        assertEquals(1, lacos().size());
    }

    /** A push that cancels a stored request with no ride record yet. */
    private void notificarCancelamento() {
        // The stored request 9 has status D and no ride record; the push below names the same
        // request with a new status.
        SolicitacaoSetupObj.carregar(ctx).updateFromDetalhesCorrida(ctx, new Gson().fromJson(
                "{success:true,response:{id:'9',statusSolicitacao:{status:'D'}}}", DetalhesCorridaClienteObj.class));
        PushPayloadObj push = new PushPayloadObj();
        push.setSolicitacaoId("9");
        push.setTipoPush("1");
        push.setStatus(StatusSolicitacaoEnum.CANCELADO.getData());
        push.setMessage("Sua solicitação foi cancelada.");

        // With no client receiver registered, the status change is shown as a notification under
        // id 115.
        MessageController.getInstance(ctx, AppTypeEnum.APP_PASSAGEIRO).notificationFromGCMArrived(ctx, push);
    }

    @Test
    public void novoStatusAntesDeQualquerRegistroDeCorridaAindaNotifica() {
        notificarCancelamento();
        assertEquals("Sua solicitação foi cancelada.", textoStatus());
    }

    @Test
    public void tipoDaBandeiraEscolheIconeDaNotificacaoERotuloDeEntrada() throws Exception {
        String[][] casos = {{"M", "ic_moto_machine_white_24", "Subi na moto"}, {"T", "ic_taxi_white_24", "Entrei no táxi"}};
        for (String[] caso : casos) {
            // Each case calls prepararBase first, so both cases start from the same base.
            prepararBase();
            servidor.definirTipoBandeira(caso[0]);
            AtomicReference<Serializable> config = new AtomicReference<>();
            // The icon and the ENTRAR label both follow the flag type stored from this
            // configuration.
            RefreshDataUtil.refreshConfigData(ctx, false, (erro, obj) -> config.set(obj));
            esperar(() -> config.get() != null);
            notificarCancelamento();
            Notification n = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(115);
            // getResourceEntryName turns the icon's resource id into its name: M gives the moto
            // icon and T the taxi icon.
            assertEquals(caso[1], ctx.getResources().getResourceEntryName(n.getSmallIcon().getResId()));
            assertEquals(caso[2], ctx.getString(StatusMainButtonEnum.ENTRAR.getText(ctx)));
        }
    }
}
