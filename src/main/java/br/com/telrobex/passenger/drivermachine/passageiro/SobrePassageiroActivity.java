/*
 * A single screen with a header, a version line and a back button that finishes with a fade.
 */
package br.com.telrobex.passenger.drivermachine.passageiro;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.telrobex.passenger.drivermachine.BaseFragmentActivity;
import br.com.telrobex.passenger.drivermachine.R;
import br.com.telrobex.passenger.drivermachine.util.ManagerUtil;

/**
 * About screen: the app's name and version.
 */
public class SobrePassageiroActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sobre_passageiro);

        ((TextView) findViewById(R.id.txtHeader)).setText(R.string.sobre);
        ((TextView) findViewById(R.id.txtVersao)).setText(getString(R.string.versao, ManagerUtil.getAppVersion(this)));
        ((Button) findViewById(R.id.btnBackHeader)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
            }
        });
    }
}
