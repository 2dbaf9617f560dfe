/*
 * Maps sex constants to M and F and classifies free-form strings by their first letter, ignoring
 * case.
 */
package br.com.telrobex.passenger.drivermachine.obj.enumerator;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.R;
import br.com.telrobex.passenger.drivermachine.util.Util;

public enum SexoEnum {

    MASCULINO("M"),
    FEMININO("F");

    private String sexo;

    private SexoEnum(String sexo){
        this.sexo = sexo;
    }

    public String getData(){
        return this.sexo;
    }

    /**
     * Only the first character counts, so "f", "Fem" and "F" are all feminine; null or empty text
     * (per Util.ehVazio) gives false.
     */
    public static boolean isFeminino(String sexo){
        boolean result = false;
        //M -> masculino, F -> feminino
        if(Util.ehVazio(sexo)){
            return result;
        }
        if("F".equals(sexo.substring(0,1).toUpperCase())){
            return true;
        }
        return false;
    }

    /**
     * Same rule as isFeminino but for M, so "m" or "Masc" match.
     */
    public static boolean isMasculino(String sexo){
        boolean result = false;
        //M -> masculino, F -> feminino
        if(Util.ehVazio(sexo)){
            return result;
        }
        if("M".equals(sexo.substring(0,1).toUpperCase())){
            return true;
        }
        return false;
    }

    /**
     * Anything not masculine, including null, empty or unknown text, gets the feminine label.
     */
    public static String getDescription(Context context, String sexo){
        if(isMasculino(sexo)){
            return context.getResources().getString(R.string.masculino);
        } else{ // feminino
            return context.getResources().getString(R.string.feminino);
        }
    }

}
