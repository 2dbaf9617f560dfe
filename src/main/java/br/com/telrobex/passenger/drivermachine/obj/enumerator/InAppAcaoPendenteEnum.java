/*
 * Pending in-app action state; fromString matches the exact, case-sensitive constant name and
 * falls back to NONE for null or unmatched text.
 */
package br.com.telrobex.passenger.drivermachine.obj.enumerator;

public enum InAppAcaoPendenteEnum {
    NONE,
    LIKE,
    DISLIKE;

    public static InAppAcaoPendenteEnum fromString(String valorTela) {
        InAppAcaoPendenteEnum result;

        try {
            result = InAppAcaoPendenteEnum.valueOf(valorTela);
        } catch (Exception e) {
            result = NONE;
        }

        return result;
    }

}
