/*
 * Colours a button from the stored app colour setting, choosing the text colour by the
 * background's brightness.
 */
package br.com.telrobex.passenger.drivermachine.util;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import br.com.telrobex.passenger.drivermachine.R;
import br.com.telrobex.passenger.drivermachine.obj.shared.ClienteSetupObj;

/**
 * Paints views in the app colour of the flag's configuration.
 */
public class StyleUtil {

    /**
     * The button gets the app colour as background and black or white text, whichever reads
     * better on it.
     */
    public static void drawThemeColoredButton(Context context, Button button) {
        // Any value other than "azul", in any letter case, including null, picks R.color.cor_app.
        boolean azul = "azul".equalsIgnoreCase(ClienteSetupObj.carregar(context).getCorApp());
        int cor = ContextCompat.getColor(context, azul ? R.color.cor_app_azul : R.color.cor_app);

        button.setBackgroundColor(cor);

        // Perceived brightness from the 0.299/0.587/0.114 luma weights, scaled to 0 to 1: pure
        // white gives 1.0 and black text, pure blue gives 0.114 and white text; only above 0.6
        // counts as light.
        double brilho = (0.299 * Color.red(cor) + 0.587 * Color.green(cor) + 0.114 * Color.blue(cor)) / 255;
        button.setTextColor(brilho > 0.6 ? Color.BLACK : Color.WHITE);
    }
}
