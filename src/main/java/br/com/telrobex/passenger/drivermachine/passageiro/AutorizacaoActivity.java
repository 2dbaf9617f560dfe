/*
 * Shows the authorization layout with a header title and a back button that closes the screen. It
 * reads nothing from its intent.
 */
package br.com.telrobex.passenger.drivermachine.passageiro;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.telrobex.passenger.drivermachine.BaseFragmentActivity;
import br.com.telrobex.passenger.drivermachine.R;

/**
 * Opened from an authorization push (type "29"): a titled screen with its notice.
 */
public class AutorizacaoActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autorizacao);

        ((TextView) findViewById(R.id.txtHeader)).setText(R.string.autorizacao);
        ((Button) findViewById(R.id.btnBackHeader)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain finish, without the fade transition that the other screens use when
                // going back.
                finish();
            }
        });
    }
}
