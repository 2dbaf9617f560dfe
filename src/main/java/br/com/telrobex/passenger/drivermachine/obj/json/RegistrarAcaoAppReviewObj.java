/*
 * Holds the two inputs of an action record, a client id and an acao string, and has no reply
 * field.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

public class RegistrarAcaoAppReviewObj extends DefaultObj {

    /**
     * Both fields are transient, so Java serialization omits them.
     */
    private transient String cliente_id;
    private transient String acao;

    public String getCliente_id() {
        return cliente_id;
    }

    public void setCliente_id(String cliente_id) {
        this.cliente_id = cliente_id;
    }

    public String getAcao() {
        return acao;
    }

    public void setAcao(String acao) {
        this.acao = acao;
    }
}
