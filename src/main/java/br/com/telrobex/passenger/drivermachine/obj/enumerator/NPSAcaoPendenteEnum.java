/*
 * toNPSAcaoPendenteEnum turns an exact constant name into NONE or PENDING; null, a different case
 * such as "pending", or any other text yields NONE.
 */
package br.com.telrobex.passenger.drivermachine.obj.enumerator;

public enum NPSAcaoPendenteEnum {
    NONE,
    PENDING;

    public static NPSAcaoPendenteEnum toNPSAcaoPendenteEnum(String enumNPSDescricao) {
        NPSAcaoPendenteEnum result;

        try {
            result = NPSAcaoPendenteEnum.valueOf(enumNPSDescricao);
        } catch (Exception e) {
            result = NONE;
        }

        return result;
    }

}
