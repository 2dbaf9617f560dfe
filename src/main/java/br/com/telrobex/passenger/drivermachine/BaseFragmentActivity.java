/*
 * Common base for the app's fragment activities. On creation it themes the screen with the saved
 * app color. On every resume it marks the app as running, refreshes connectivity, applies a
 * pending forced logout, tags crash reports with the screen, and recreates the activity if the
 * saved color changed. Logout clears the saved session, push topics, addresses and notifications,
 * then opens LoginActivity. Subclasses depend on onCreate having run first, because it creates the
 * handler that the logout work is posted to.
 */
package br.com.telrobex.passenger.drivermachine;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import br.com.telrobex.passenger.drivermachine.obj.GCM.INetworkStatusChangeReceiver;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.InAppAcaoPendenteEnum;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.NPSAcaoPendenteEnum;
import br.com.telrobex.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.ConnectivityObj;
import br.com.telrobex.passenger.drivermachine.obj.telas.EnderecoObj;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;
import br.com.telrobex.passenger.drivermachine.util.CheckApp;
import br.com.telrobex.passenger.drivermachine.util.CrashUtil;
import br.com.telrobex.passenger.drivermachine.util.LocationGooglePlayRetriever;
import br.com.telrobex.passenger.drivermachine.util.RefreshDataUtil;
import br.com.telrobex.passenger.drivermachine.util.Util;

import com.facebook.login.LoginManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.Serializable;

public abstract class BaseFragmentActivity extends FragmentActivity implements INetworkStatusChangeReceiver {

    protected ConnectivityObj connObj;
    protected FirebaseAnalytics mFirebaseAnalytics;
    private ClienteSetupObj clienteSetupObj;
    protected Handler handler;
    private boolean mDestroyed;
    private View layNoNet;
    /**
     * The color this instance was themed with; onResume compares it with the saved color to detect
     * a stale theme.
     */
    String corAtual = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The setup must be loaded before setTheme, and setTheme must run before any view is
        // inflated so the views use the color theme.
        clienteSetupObj = ClienteSetupObj.carregar(this);
        setTheme(clienteSetupObj.getCorAppTheme(this));
        corAtual = clienteSetupObj.getCorApp();
        // Created on the thread running onCreate, so logout work posted to it runs on that thread.
        handler = new Handler();
        mFirebaseAnalytics = ((CustomApplication)getApplication()).getDefaultFirebaseAnalyticsInstance();
    }

    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, so CheckApp reports the app as running only while one of these
        // activities is in the foreground.
        CheckApp.setRunning(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CheckApp.setRunning(true);

        if (clienteSetupObj == null)
            clienteSetupObj = ClienteSetupObj.carregar(this);

        connObj = ConnectivityObj.getInstance(this, true);

        // The flag is cleared before logout runs, so the message is shown once rather than on
        // every later resume.
        if (clienteSetupObj.isForceLogout()) {
            clienteSetupObj.setForceLogout(false);
            logout(clienteSetupObj.getMessageLogout());
        }

        String appKey = Util.getAppKey(this);
        // The type is the text from index 2 up to the first dash, or to the end if there is none;
        // for a key "ab123-z", indexOf gives 5 and the type is "123". The key must be at least two
        // characters long with any dash at index 2 or later, or substring throws.
        int appTypeEndIndex = appKey.indexOf("-");
        String appType = appKey.substring(2, appTypeEndIndex < 0 ? appKey.length() : appTypeEndIndex);

        CrashUtil.setString("Screen", appType + " - " + getClass().getSimpleName());

        // When the saved color differs from the one this instance was themed with, the activity
        // restarts from its own intent; zero transitions make the swap invisible.
        if ((corAtual != null) && (!corAtual.equalsIgnoreCase(clienteSetupObj.getCorApp()))) {
            finish();
            overridePendingTransition(0, 0);
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }

    }

    /**
     * Reports a flag set in onDestroy instead of the framework's own state.
     */
    @Override
    public boolean isDestroyed() {
        return mDestroyed;
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy, so anything checking isDestroyed during teardown already
        // sees true.
        mDestroyed = true;
        super.onDestroy();
    }

    protected void logout() {
        doLogout();
    }

    /**
     * Logout happens only after the user dismisses the message, from inside the message callback.
     */
    protected void logout(String message) {
        Util.showMessageAviso(this, message, new ICallback() {
            @Override
            public void callback(String strCodigo, Serializable obj) {
                doLogout();
            }
        });
    }

    /**
     * Facebook logout runs at once; the rest is posted to the handler, so it runs after the
     * current call returns.
     */
    private void doLogout() {
        LoginManager.getInstance().logOut();
        handler.post(new Runnable() {
            @Override
            public void run() {
                LocationGooglePlayRetriever.getInstance(BaseFragmentActivity.this).stopRetrieval();
                ClienteSetupObj c = ClienteSetupObj.carregar(BaseFragmentActivity.this);
                c.setLogado(false);

                c.setInAppAcaoPendente(BaseFragmentActivity.this, InAppAcaoPendenteEnum.NONE);
                c.setNPSAcaoPendente(BaseFragmentActivity.this, NPSAcaoPendenteEnum.NONE);

                // Each topic is unsubscribed separately and failures are ignored, so one bad topic
                // does not stop the others; the saved list is then emptied.
                if (c.getFcmTopics() != null) {
                    for (String topico : c.getFcmTopics()) {
                        try {
                            FirebaseMessaging.getInstance().unsubscribeFromTopic(topico);
                        } catch (Exception e) {
                        }
                    }
                }
                c.setFcmTopics(new String[0]);

                //Devolve os valores default de configuração e de regiões
                c.setConfigPosition(null);
                RefreshDataUtil.refreshConfigData(BaseFragmentActivity.this, false, null);

                c.setFb_access_token(null);
                c.setExigirAtivacaoCliente(true);
                c.salvar(BaseFragmentActivity.this);
                EnderecoObj.getInstanceOrigem().apagar();
                EnderecoObj.getInstanceDestino().apagar();

                NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                nm.cancelAll();

                Intent i = new Intent(BaseFragmentActivity.this, LoginActivity.class);
                // CLEAR_TOP removes activities above an existing LoginActivity in the task instead
                // of stacking another one.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
            }
        });
    }

    @Override
    public void networkStatusChangeCallback(Boolean isConnected) {
        try {
            // The header view is looked up on each call because not every layout includes it;
            // without it the callback does nothing, and any exception is swallowed.
            layNoNet = BaseFragmentActivity.this.findViewById(R.id.incHeaderNoNet);
            if (layNoNet != null) {
                if (isConnected) {
                    layNoNet.setVisibility(View.GONE);
                } else {
                    layNoNet.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {

        }
    }
}
