/*
 * Associates each main-button state with a numeric code and resolves that code to the string
 * resource id of the button's label.
 */
package br.com.telrobex.passenger.drivermachine.obj.enumerator;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.R;
import br.com.telrobex.passenger.drivermachine.util.Util;

public enum StatusMainButtonEnum {
    CHAMAR(1),
    CANCELAR(2),
    CONCLUIR(3),
    ENTRAR(4),
    INFO(5),
    MAPA(6),
    CONFIRMAR(7),
    CORRIDA(8),
    AVALIAR(9),
    AVANCAR(10),
    CALCULAR(11);

    /**
     * Switch key for getText; changing a constant's number must be matched by the same change in
     * that switch.
     */
    private int status;

    private StatusMainButtonEnum(int status) {
        this.status = status;
    }

    /**
     * Returns a resource id, not text; context is used only for ENTRAR. Every declared code from 1
     * to 11 has a case, so no constant reaches the 0 default.
     */
    public int getText(Context context) {
        switch (status) {
            case 1:
                return R.string.mainbuttonChamar;
            case 2:
                return R.string.mainbuttonCancelar;
            case 3:
                return R.string.mainbuttonConcluir;
            case 4:
                // Moto-taxi is checked first, so it wins if both vehicle checks are true; when
                // neither is true, the generic enter label is used.
                if(Util.isMotoTaxi(context)){
                    return R.string.mainbuttonEntrarMoto;
                }
                if(Util.isTaxiExecutivo(context)){
                    return R.string.mainbuttonEntrarCarro;
                }
                return R.string.mainbuttonEntrar;
            case 5:
                return R.string.mainbuttonInfo;
            case 6:
                return R.string.mainbuttonMapa;
            case 7:
                return R.string.mainbuttonConfirmar;
            case 8:
                return R.string.mainbuttonCorrida;
            case 9:
                return R.string.mainbuttonAvaliar;
            case 10:
                return R.string.mainbuttonAvancar;
            case 11:
                return R.string.mainbuttonCalcular;
            default:
                return 0;
        }
    }

}
