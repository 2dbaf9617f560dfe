/*
 * Carries cliente_id, taxista_id, tipo_relacionamento and user_id, all marked transient, so
 * default Java serialization writes none of them; it declares no response field and adds only
 * plain accessors to DefaultObj.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

public class MarcarTaxistaObj extends DefaultObj {

    /**
     * Define the serial version UID.
     */
    private static final long serialVersionUID = -4117226864069090725L;

    private transient String cliente_id, taxista_id, tipo_relacionamento, user_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTaxista_id() {
        return taxista_id;
    }

    public void setTaxista_id(String taxista_id) {
        this.taxista_id = taxista_id;
    }

    public String getCliente_id() {
        return cliente_id;
    }

    public void setCliente_id(String cliente_id) {
        this.cliente_id = cliente_id;
    }

    public String getTipo_relacionamento() {
        return tipo_relacionamento;
    }

    public void setTipo_relacionamento(String tipo_relacionamento) {
        this.tipo_relacionamento = tipo_relacionamento;
    }
}
