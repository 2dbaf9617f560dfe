/*
 * Request object for one ride event from the passenger's side: cliente_id names the passenger, id
 * the request and registro the event code. It matches the driver-side event object field for
 * field, with the client id in place of the driver id. The outcome is read through DefaultObj's
 * success and message.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

/**
 * A ride record (a RegistroCorridaEnum code) made by the passenger on request id.
 */
public class RegistrarEventoCorridaPassageiroObj extends DefaultObj {

    private static final long serialVersionUID = 6112075306894352718L;

    private String user_id;
    private String cliente_id;
    private String id;
    private String registro;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCliente_id() {
        return cliente_id;
    }

    public void setCliente_id(String cliente_id) {
        this.cliente_id = cliente_id;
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
