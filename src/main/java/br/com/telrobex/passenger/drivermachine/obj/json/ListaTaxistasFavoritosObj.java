package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

import java.io.Serializable;

/**
 * Holds a TaxistaFavoritoJson array in response, along with transient user_id and cliente_id
 * values that default Java serialization skips. Each entry nests a Taxista, which in turn nests a
 * RelacionamentoCliente. Reaching a relationship therefore goes through
 * getTaxista().getRelacionamentoCliente(), with a null check at each step. All values, avaliacao
 * and data_hora_avaliacao included, are kept as raw strings with no parsing.
 */
public class ListaTaxistasFavoritosObj extends DefaultObj {

    /**
     * Define the serial version UID.
     */
    private static final long serialVersionUID = -3498739503733109998L;

    private TaxistaFavoritoJson[] response;

    private transient String user_id;

    private transient String cliente_id;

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

    public TaxistaFavoritoJson[] getResponse() {
        return response;
    }

    public void setResponse(TaxistaFavoritoJson[] response) {
        this.response = response;
    }

    /**
     * Non-static inner class: each instance holds a hidden reference to an enclosing
     * ListaTaxistasFavoritosObj and must be created through one, as outer.new
     * TaxistaFavoritoJson(). Java serialization of an instance also writes that enclosing object.
     */
    public class TaxistaFavoritoJson implements Serializable {

        /**
         * Define the serial version UID.
         */
        private static final long serialVersionUID = -4792653795272094961L;

        /**
         * avaliacao and data_hora_avaliacao are plain strings, so any numeric or date use must
         * parse them first.
         */
        private String id, avaliacao, observacao_avaliacao, data_hora_avaliacao;

        private Taxista taxista;

        public String getAvaliacao() {
            return avaliacao;
        }

        public void setAvaliacao(String avaliacao) {
            this.avaliacao = avaliacao;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getObservacao_avaliacao() {
            return observacao_avaliacao;
        }

        public void setObservacao_avaliacao(String observacao_avaliacao) {
            this.observacao_avaliacao = observacao_avaliacao;
        }

        public String getData_hora_avaliacao() {
            return data_hora_avaliacao;
        }

        public void setData_hora_avaliacao(String data_hora_avaliacao) {
            this.data_hora_avaliacao = data_hora_avaliacao;
        }

        public Taxista getTaxista() {
            return taxista;
        }

        public void setTaxista(Taxista taxista) {
            this.taxista = taxista;
        }

    }

    /**
     * Also a non-static inner class, with the same enclosing-instance rule; avaliacao_media and
     * status_taxi are strings, so numeric use has to parse them.
     */
    public class Taxista implements Serializable {

        /**
         * Define the serial version UID.
         */
        private static final long serialVersionUID = 6128656599359761781L;

        private String id, avaliacao_media, nome, status_taxi;

        /**
         * Null until setRelacionamentoCliente is called; nothing in this class fills it.
         */
        private RelacionamentoCliente relacionamentoCliente;

        public RelacionamentoCliente getRelacionamentoCliente() {
            return relacionamentoCliente;
        }

        public void setRelacionamentoCliente(RelacionamentoCliente relacionamentoCliente) {
            this.relacionamentoCliente = relacionamentoCliente;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAvaliacao_media() {
            return avaliacao_media;
        }

        public void setAvaliacao_media(String avaliacao_media) {
            this.avaliacao_media = avaliacao_media;
        }

        public String getNome() {
            return nome;
        }

        public void setNome(String nome) {
            this.nome = nome;
        }

        public String getStatus_taxi() {
            return status_taxi;
        }

        public void setStatus_taxi(String status_taxi) {
            this.status_taxi = status_taxi;
        }
    }

    /**
     * Non-static inner class like the others; its id is separate from the Taxista id and from the
     * TaxistaFavoritoJson id.
     */
    public class RelacionamentoCliente implements Serializable {

        /**
         * Define the serial version UID.
         */
        private static final long serialVersionUID = 1048020155278450009L;

        private String tipo_relacionamento, id;

        public String getTipo_relacionamento() {
            return tipo_relacionamento;
        }

        public void setTipo_relacionamento(String tipo_relacionamento) {
            this.tipo_relacionamento = tipo_relacionamento;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

    }

}
