/*
 * Numbers the message sender types 1 to 6 and turns a numeric id string into a short tag for
 * display.
 */
package br.com.telrobex.passenger.drivermachine.obj.enumerator;

import br.com.telrobex.passenger.drivermachine.util.Util;

public enum TipoMensagemEnum {

    GESTOR_GERAL(1),
    CLIENTE(2),
    TAXISTA(3),
    GESTOR_REVENDA(4),
    GESTOR_BANDEIRA(5),
    GESTOR_EMPRESA(6);

    private int tipo;

    private TipoMensagemEnum(int tipo){
        this.tipo = tipo;
    }

    public int getID(){
        return this.tipo;
    }

    /**
     * Text that fails Util.ehNumeroValido returns ""; otherwise the id is parsed and matched, so
     * "4" gives (GR).
     */
    public static String getStringFromID(String id) {

        String result = "";

        if (!Util.ehNumeroValido(id)) {
            return result;
        }

        final int value = Integer.valueOf(id);
        if (value == GESTOR_GERAL.getID()) {
            result = "(GG)";
        } else if (value == CLIENTE.getID()) {
            result = "(C)";
        } else if (value == TAXISTA.getID()) {
            result = "(T)";
        } else if (value == GESTOR_REVENDA.getID()) {
            result = "(GR)";
        } else if (value == GESTOR_BANDEIRA.getID()) {
            result = "(GB)";
        } else { //GESTOR_EMPRESA
            result = "(GE)";
        }

        return result;
    }
}
