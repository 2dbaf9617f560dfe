/*
 * Counterpart of the passenger event object, with taxista_id in place of cliente_id. The driver
 * id, the request id in id and the event code in registro are set before sending. No reply fields
 * are added, so the outcome is only DefaultObj's success flag and message.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

/**
 * A ride record (a RegistroCorridaEnum code) made by the driver on request id.
 */
public class RegistrarEventoCorridaTaxistaObj extends DefaultObj {

    private static final long serialVersionUID = -2709835921448166025L;

    private String user_id;
    private String taxista_id;
    private String id;
    private String registro;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }
}
