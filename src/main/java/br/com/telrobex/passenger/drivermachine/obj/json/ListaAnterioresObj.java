package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

/**
 * The page of a conversation's messages before the one given in primeira.
 */
public class ListaAnterioresObj extends DefaultObj {

    private static final long serialVersionUID = 3386190457741802366L;

    private MensagemJson[] response;

    private String cliente_id;

    private String conversa_id;

    private String primeira;

    public MensagemJson[] getResponse() {
        return response;
    }

    public void setResponse(MensagemJson[] response) {
        this.response = response;
    }

    public String getCliente_id() {
        return cliente_id;
    }

    public void setCliente_id(String cliente_id) {
        this.cliente_id = cliente_id;
    }

    public String getConversa_id() {
        return conversa_id;
    }

    public void setConversa_id(String conversa_id) {
        this.conversa_id = conversa_id;
    }

    public String getPrimeira() {
        return primeira;
    }

    public void setPrimeira(String primeira) {
        this.primeira = primeira;
    }
}
