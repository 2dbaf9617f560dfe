/*
 * Carries the ride (solicitacao_id) and the client (cliente_id) that the dispute concerns, next to
 * the reason. The class adds no reply fields, so the outcome is read only through DefaultObj's
 * success flag and message.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

/**
 * Dispute of the charge on a cancelled ride, with the reason the passenger typed.
 */
public class ContestarCobrancaObj extends DefaultObj {

    private static final long serialVersionUID = -6480316728219376530L;

    private String solicitacao_id;
    private String cliente_id;
    private String motivo;

    public String getSolicitacao_id() {
        return solicitacao_id;
    }

    public void setSolicitacao_id(String solicitacao_id) {
        this.solicitacao_id = solicitacao_id;
    }

    public String getCliente_id() {
        return cliente_id;
    }

    public void setCliente_id(String cliente_id) {
        this.cliente_id = cliente_id;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }
}
