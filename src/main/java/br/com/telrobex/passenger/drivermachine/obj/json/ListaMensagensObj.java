/*
 * Carries a MensagemJson array in response together with cliente_id, conversa_id, ultima and texto
 * strings, each with a plain getter and setter; unlike the other list objects here, none of its
 * fields is marked transient.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

public class ListaMensagensObj extends DefaultObj {

    private static final long serialVersionUID = -2123943233528884829L;

    /**
     * MensagemJson.compareTo orders by sq descending, so sorting this array with it puts the
     * highest sq first.
     */
    private MensagemJson[] response;

    private String cliente_id;

    private String conversa_id;

    private String ultima;

    private String texto;

    public String getCliente_id() {
        return cliente_id;
    }

    public void setCliente_id(String cliente_id) {
        this.cliente_id = cliente_id;
    }

    public MensagemJson[] getResponse() {
        return response;
    }

    public void setResponse(MensagemJson[] response) {
        this.response = response;
    }

    public String getUltima() {
        return ultima;
    }

    public void setUltima(String ultima) {
        this.ultima = ultima;
    }

    public String getConversa_id() {
        return conversa_id;
    }

    public void setConversa_id(String conversa_id) {
        this.conversa_id = conversa_id;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

}
