/*
 * Maps the taxi's occupied and free states to the codes O and L, and converts codes back to
 * constants and to localized labels.
 */
package br.com.telrobex.passenger.drivermachine.obj.enumerator;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.R;

public enum StatusTaxiEnum {

    OCUPADO("O"),
    LIVRE("L");

    private String status;

    private StatusTaxiEnum(String status){
        this.status = status;
    }

    public String getData(){
        return this.status;
    }

    /**
     * Returns null for null or unknown codes.
     */
    public static StatusTaxiEnum getEnumData(String valorString) {
        if (OCUPADO.getData().equals(valorString)){
            return OCUPADO;
        } else if (LIVRE.getData().equals(valorString)) {
            return LIVRE;
        }
        return null;
    }

    /**
     * Returns an empty string, not null, for any code other than O or L, so the result can be
     * shown directly.
     */
    public static String getText(String status, Context context){

        if (OCUPADO.getData().equals(status)){
            return context.getResources().getString(R.string.ocupado);
        } else if (LIVRE.getData().equals(status)) {
            return context.getResources().getString(R.string.livre);
        }
        return "";
    }
}
