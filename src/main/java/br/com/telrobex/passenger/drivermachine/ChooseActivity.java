/*
 * Entry screen that shows a warning when the device is offline and closes once the user dismisses
 * it. Otherwise it refreshes the push token if the version changed, then opens SplashActivity and
 * finishes itself.
 */
package br.com.telrobex.passenger.drivermachine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import br.com.telrobex.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;
import br.com.telrobex.passenger.drivermachine.util.ManagerUtil;
import br.com.telrobex.passenger.drivermachine.util.Util;

import java.io.Serializable;

public class ChooseActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose);

        if (!ManagerUtil.isDeviceOnline(this)) {
            Util.showMessageAviso(ChooseActivity.this, R.string.deviceNotOnline, new ICallback() {
                @Override
                public void callback(String strCodigo, Serializable serializable) {
                    finish();
                }
            });
        } else {
           //Detecta mudança na versão do app desde a instalação
            FcmConfigObj fcmConfigObj = FcmConfigObj.carregar(this);

            // Compares the version code stored with the push config against the running app's; any
            // difference triggers a token refresh.
            if (fcmConfigObj.getVersion() != ManagerUtil.getAppVersionCode(this)) {
                ManagerUtil.refreshPushToken(this);
            }

            startActivity(new Intent(this, SplashActivity.class));
            // Finishing removes this screen from the back stack, so pressing back from the splash
            // does not return here.
            finish();
        }
    }

    private void inicializarView() {
        ((TextView) findViewById(R.id.txtNavBarNomeCentral)).setText(R.string.app_name);
        findViewById(R.id.layHeaderMensagem).setVisibility(View.GONE);
        findViewById(R.id.imgHeaderMenu).setVisibility(View.GONE);
    }
}
