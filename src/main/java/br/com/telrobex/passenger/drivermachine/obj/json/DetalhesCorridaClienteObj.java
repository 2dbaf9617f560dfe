/*
 * Serves as both request and reply. The three ids are filled by the three-argument constructor or
 * by the setters before sending, and the answer lands in response beside DefaultObj's success and
 * message. The nested type groups the ride's status, its last ride record and the update interval,
 * and it has no setters, so only parsing fills it.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

import java.io.Serializable;

/**
 * Details of the client's ride. The ids are what was sent; response is null when there is no
 * active ride.
 */
public class DetalhesCorridaClienteObj extends DefaultObj {

    private static final long serialVersionUID = 7345219903462714520L;

    private String user_id;
    private String cliente_id;
    private String solicitacao_id;

    private DetalhesCorridaClienteJson response;

    /**
     * Leaves every id and response null; the setters fill the ids afterwards.
     */
    public DetalhesCorridaClienteObj() {
    }

    /**
     * Sets the three request ids in one call; response stays null until a reply fills it.
     */
    public DetalhesCorridaClienteObj(String user_id, String cliente_id, String solicitacao_id) {
        this.user_id = user_id;
        this.cliente_id = cliente_id;
        this.solicitacao_id = solicitacao_id;
    }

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

    public String getSolicitacao_id() {
        return solicitacao_id;
    }

    public void setSolicitacao_id(String solicitacao_id) {
        this.solicitacao_id = solicitacao_id;
    }

    public DetalhesCorridaClienteJson getResponse() {
        return response;
    }

    public void setResponse(DetalhesCorridaClienteJson response) {
        this.response = response;
    }

    /**
     * The ride: its id, its status, its last ride record and the polling interval in seconds.
     */
    public static class DetalhesCorridaClienteJson implements Serializable {

        private static final long serialVersionUID = -3829041176302566517L;

        private String id;
        /**
         * An Integer rather than an int, so it is null when the reply omits it, and unboxing it
         * without a check throws.
         */
        private Integer tempo_atualizacao;
        /**
         * Uses the status type nested in SolicitarTaxiObj, so a ride's status here has the same
         * shape as a taxi request's status.
         */
        private SolicitarTaxiObj.StatusSolicitacaoObj statusSolicitacao;
        private RegistroCorridaObj registroCorrida;

        public String getId() {
            return id;
        }

        public Integer getTempo_atualizacao() {
            return tempo_atualizacao;
        }

        public SolicitarTaxiObj.StatusSolicitacaoObj getStatusSolicitacao() {
            return statusSolicitacao;
        }

        public RegistroCorridaObj getRegistroCorrida() {
            return registroCorrida;
        }
    }
}
