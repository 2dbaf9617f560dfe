/*
 * Runs the launch screen. It checks Play Services and an SSL fix, refreshes config data, silently
 * logs a saved user back in and waits a fixed delay, then opens either the main screen or the
 * login screen. Each asynchronous step sets its own flag and calls go, which proceeds only when
 * the activity is in the foreground and all six conditions hold, so whichever step finishes last
 * triggers navigation. go then waits for a Firebase instance token, and carregarProximaTela lets
 * only the first successful token change screens. If the SSL fix asks for a restart, onResume
 * schedules a relaunch and ends the process instead.
 */
package br.com.telrobex.passenger.drivermachine;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import br.com.telrobex.passenger.drivermachine.obj.json.LoginObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.telrobex.passenger.drivermachine.passageiro.MainPassageiroActivity;
import br.com.telrobex.passenger.drivermachine.servico.LoginPassageiroService;
import br.com.telrobex.passenger.drivermachine.servico.core.BugFixerSSLPriorAndroid6;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback2;
import br.com.telrobex.passenger.drivermachine.util.CrashUtil;
import br.com.telrobex.passenger.drivermachine.util.EnderecoUtil;
import br.com.telrobex.passenger.drivermachine.util.ManagerUtil;
import br.com.telrobex.passenger.drivermachine.util.RefreshDataUtil;
import br.com.telrobex.passenger.drivermachine.util.Util;

import com.facebook.AccessToken;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.Serializable;

public class SplashActivity extends BaseFragmentActivity {

    /**
     * Request code for the restart PendingIntent; with FLAG_CANCEL_CURRENT a new request replaces
     * any earlier one under this code.
     */
    private static final int RESTART_INTENT_NUMBER = 20191209;
    private ClienteSetupObj cliObj;
    private boolean finishedLogin = false;
    private boolean skipLogin = false;
    private boolean finishedSplashDelay = false;
    private boolean playServicesOk = false;
    private boolean sslBugOk = false;
    /**
     * Set once navigation starts, so later go calls cannot launch a second screen.
     */
    private boolean callbackHandled = false;
    /**
     * True only between onResume and onPause. go does nothing while the activity is in the
     * background, and onResume calls go again to catch up.
     */
    boolean isRunning = false;
    private boolean dadosBandeiraOk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout is inflated with it.
        setTheme(R.style.AppTheme_YellowTheme);

        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        // Both checks run once here and their flags are not recomputed later, so a false result
        // keeps go from proceeding for this activity instance. checkPlayServices also asks the
        // user to install or update Play Services when they are missing.
        playServicesOk = checkPlayServices();
        sslBugOk = checkSSLBug();
        cliObj = ClienteSetupObj.carregar(this);

        // The callback sets the flag whether or not erro is set, so a failed refresh still counts
        // as done.
        RefreshDataUtil.refreshConfigData(this, false, new ICallback() {
            @Override
            public void callback(String erro, Serializable response) {
                dadosBandeiraOk = true;
                go();
            }
        });

        // A Facebook session, when present, is used for the silent login instead of the stored
        // email and password.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        String fb_token = null;
        if (accessToken != null) {
            fb_token = accessToken.getToken();
        }

        if (cliObj.getLogado()) {
            finishedLogin = false;
            LoginPassageiroService loginService = new LoginPassageiroService(this, new ICallback2() {
                @Override
                public void callback(String erro, final Serializable loginObj, boolean retentandoPost) {
                    // The result is handled in a Runnable posted to a Handler bound to the looper
                    // of the thread running this callback.
                    final Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Any failure, whether a null response or success false, forces a
                            // logout and leaves skipLogin false, so the login screen opens.
                            boolean hasError = true;
                            if (loginObj != null) {
                                LoginObj response = (LoginObj) loginObj;
                                if (response.isSuccess()) {
                                    skipLogin = true;
                                    cliObj.carregarFromLoginObj(SplashActivity.this, response, cliObj.getEmail(), cliObj.getSenha(), cliObj.getFb_access_token());
                                    hasError = false;
                                }
                            }

                            if (hasError) {
                                skipLogin = false;
                                ClienteSetupObj.forcarLogout(SplashActivity.this);
                            }


                            finishedLogin = true;
                            // go is called here only if the delay has already passed; otherwise
                            // the delayed runnable's own go call picks up this result.
                            if (finishedSplashDelay) {
                                go();
                            }
                        }
                    });
                }
            });
            FcmConfigObj firebaseData = FcmConfigObj.carregar(this);
            LoginObj loginObj = new LoginObj();
            // user_id carries the stored FCM token that the messaging service saves.
            loginObj.setUser_id(firebaseData.getToken());
            if (Util.ehVazio(fb_token)) {
                loginObj.setLogin(cliObj.getEmail());
                loginObj.setSenha(cliObj.getSenha());
            } else {
                loginObj.setFb_access_token(fb_token);
            }
            loginObj.setVersao(ManagerUtil.getAppVersion(this));
            // The login runs silently, with no progress indicator or error dialog; a failure just
            // falls back to the login screen.
            loginService.setShowProgress(false);
            loginService.setShowError(false);
            loginService.enviar(loginObj);
        } else {
            // A logged-out user has nothing to wait for here. skipLogin stays false, so navigation
            // goes to LoginActivity.
            finishedLogin = true;
        }

        // Minimum splash time of 3000 ms; navigation never happens before this runnable sets its
        // flag.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishedSplashDelay = true;
                go();
            }
        }, 3000);

        inicializarDados();
    }


    @Override
    public void onResume() {
        super.onResume();
        isRunning = true;

        // restartApp ends the process, so go is not reached on that path.
        if (playServicesOk && BugFixerSSLPriorAndroid6.getNeedRestart()) {
            restartApp();
        } else {
            go();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRunning = false;
    }

    private void inicializarDados() {
        EnderecoUtil.setListaUFs(this);
        EnderecoUtil.setMeusEnderecos(this);
    }

    public void go() {
        // For example, login may finish at 1 s, config at 2 s and the delay at 3 s; then only the
        // delay's go call passes. If the user leaves at 2.5 s, isRunning is false at 3 s, and
        // navigation waits until onResume calls go again.
        if (isRunning && dadosBandeiraOk && finishedLogin && finishedSplashDelay && playServicesOk && sslBugOk) {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            // An empty token neither navigates nor logs; only a null result is
                            // logged.
                            if (instanceIdResult != null) {
                                String newToken = instanceIdResult.getToken();
                                if (!Util.ehVazio(newToken)) {
                                    carregarProximaTela();
                                }
                            } else {
                                CrashUtil.logException(new Exception("Erro ao se registrar para notificações push."));
                            }
                        }
                    });
        }
    }

    public void carregarProximaTela() {
        if (!callbackHandled) {
            callbackHandled = true;
            // Play Services are checked again here. callbackHandled is already set at this point,
            // so a failed check is not retried by later go calls.
            if (checkPlayServices()) {
                if (skipLogin) {
                    carregaMainActivity();
                } else {
                    carregaLoginActivity();
                }
            }
        }
    }

    public void carregaLoginActivity() {
        startActivity(new Intent(this, LoginActivity.class));
        // finish removes the splash from the back stack, so back does not return to it.
        this.finish();
    }

    public void carregaMainActivity() {
        startActivity(new Intent(this, MainPassageiroActivity.class));
        this.finish();
    }

    private boolean checkSSLBug() {
        return BugFixerSSLPriorAndroid6.doFix(getApplicationContext());
    }

    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            googleAPI.makeGooglePlayServicesAvailable(this);
            return false;
        }
        return true;
    }

    /**
     * Schedules ChooseActivity to open one second from now through AlarmManager, then exits the
     * process so the relaunch starts fresh. RTC does not wake the device, so a sleeping device
     * opens it on next wake.
     */
    private void restartApp() {
        Intent intent = new Intent(getApplicationContext(), ChooseActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), RESTART_INTENT_NUMBER, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pendingIntent);
        System.exit(0);
    }
}
