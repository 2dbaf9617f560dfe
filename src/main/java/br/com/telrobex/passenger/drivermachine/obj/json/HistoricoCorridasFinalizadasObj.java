/*
 * Holds the ended-ride list. user_id and cliente_id identify the query and are transient, so Java
 * serialization of the object keeps only response and DefaultObj's fields. Every ride field,
 * including date, status code and amount, arrives as a string, so callers parse and format them.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

import java.io.Serializable;

/**
 * The client's ended rides (finished, cancelled or not attended).
 */
public class HistoricoCorridasFinalizadasObj extends DefaultObj {

    private static final long serialVersionUID = -8847360311296460373L;

    /**
     * Being transient, these two are left out of Java serialization, and Gson also skips transient
     * fields by default.
     */
    private transient String user_id, cliente_id;

    /**
     * Null when the reply carries no response. It has no setter, so only reflective parsing fills
     * it.
     */
    private CorridaFinalizadaJson[] response;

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

    public CorridaFinalizadaJson[] getResponse() {
        return response;
    }

    /**
     * One ended ride. data_hora_solicitacao is "yyyy-MM-dd HH:mm:ss"; status_solicitacao is a
     * StatusSolicitacaoEnum code.
     */
    public static class CorridaFinalizadaJson implements Serializable {

        private static final long serialVersionUID = 1946733024811355102L;

        private String id, data_hora_solicitacao, status_solicitacao;
        /**
         * valor is kept as the server's text, not a number, so formatting and arithmetic are left
         * to callers.
         */
        private String endereco_origem, endereco_destino, valor, taxista_nome;

        public String getId() {
            return id;
        }

        public String getData_hora_solicitacao() {
            return data_hora_solicitacao;
        }

        public String getStatus_solicitacao() {
            return status_solicitacao;
        }

        public String getEndereco_origem() {
            return endereco_origem;
        }

        public String getEndereco_destino() {
            return endereco_destino;
        }

        public String getValor() {
            return valor;
        }

        public String getTaxista_nome() {
            return taxista_nome;
        }
    }
}
