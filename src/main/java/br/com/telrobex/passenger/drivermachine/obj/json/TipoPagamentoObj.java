/*
 * Wraps one payment type code and compares it by exact, case-sensitive string equality.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

/**
 * A payment type, identified by its code.
 */
public class TipoPagamentoObj {

    private String tipo;

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    /**
     * False when no code is set, and false for a null argument.
     */
    public boolean isTipo(String tipo) {
        return this.tipo != null && this.tipo.equals(tipo);
    }
}
