/*
 * Maps driver account states to one-letter codes and converts a code back to its constant with
 * getEnumData.
 */
package br.com.telrobex.passenger.drivermachine.obj.enumerator;

public enum StatusTaxistaEnum {

    ATIVO("A"),
    REJEITADO("R"),
    INATIVO("I"),
    SUSPENSO("S"),
    AGUARDANDO_ATIVACAO("G");

    private String status;

    private StatusTaxistaEnum(String status) {
        this.status = status;
    }

    public String getData(){
        return this.status;
    }

    /**
     * Exact, case-sensitive lookup; "a", null or any unlisted letter returns null, so callers must
     * check the result before use.
     */
    public static StatusTaxistaEnum getEnumData(String valorString) {
        if (ATIVO.getData().equals(valorString)) {
            return ATIVO;
        } else if	(REJEITADO.getData().equals(valorString)) {
            return REJEITADO;
        } else if   (INATIVO.getData().equals(valorString)) {
            return INATIVO;
        } else if   (SUSPENSO.getData().equals(valorString)) {
            return SUSPENSO;
        } else if   (AGUARDANDO_ATIVACAO.getData().equals(valorString)) {
            return AGUARDANDO_ATIVACAO;
        }
        return null;
    }

}
