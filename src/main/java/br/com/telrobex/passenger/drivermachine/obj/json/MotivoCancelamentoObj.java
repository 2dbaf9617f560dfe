/*
 * Holds a cancellation-reason exchange: solicitacao_id and cliente_id on the request side, and a
 * response holding an optional fee and an array of reasons. Each reason keeps three text variants
 * plus an optional fee, and gets its display text from Util.getMessageFromIdioma, which toString
 * also uses.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.util.Util;

public class MotivoCancelamentoObj extends DefaultObj {

    private static final long serialVersionUID = -304537849172472438L;

    private String solicitacao_id;
    private String cliente_id;
    /**
     * Null until setResponse is called.
     */
    private MotivoCancelamentoJson response;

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

    public MotivoCancelamentoJson getResponse() {
        return response;
    }

    public void setResponse(MotivoCancelamentoJson response) {
        this.response = response;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing MotivoCancelamentoObj.
     */
    public class MotivoCancelamentoJson {

        /**
         * Boxed and returned as is, so callers must handle null; unlike valor_cancelamento, its
         * getter applies no default.
         */
        private Double taxa_cancelamento;
        private MotivoCancelamento[] motivos;

        public MotivoCancelamento[] getMotivos() {
            return motivos;
        }

        public void setMotivos(MotivoCancelamento[] motivos) {
            this.motivos = motivos;
        }

        public Double getTaxa_cancelamento() {
            return taxa_cancelamento;
        }

        public void setTaxa_cancelamento(Double taxa_cancelamento) {
            this.taxa_cancelamento = taxa_cancelamento;
        }
    }

    public class MotivoCancelamento {
        private String id;
        private String motivo;
        private String motivo_en;
        private String motivo_es;
        private Float valor_cancelamento;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMotivo() {
            return motivo;
        }

        public void setMotivo(String motivo) {
            this.motivo = motivo;
        }

        @Override
        public String toString() {
            // Returns getMotivoCorreto, so anything that renders a reason through toString shows
            // the resolved text.
            return getMotivoCorreto();
        }

        public String getMotivo_en() {
            return motivo_en;
        }

        public void setMotivo_en(String motivo_en) {
            this.motivo_en = motivo_en;
        }

        public String getMotivo_es() {
            return motivo_es;
        }

        public void setMotivo_es(String motivo_es) {
            this.motivo_es = motivo_es;
        }

        public String getMotivoCorreto() {
            // Passes the base text and the _en and _es variants to Util.getMessageFromIdioma and
            // returns its result unchanged.
            return Util.getMessageFromIdioma(motivo, motivo_en, motivo_es);
        }

        public Float getValor_cancelamento() {
            // Turns null into 0f so callers never unbox null, which makes a missing fee read as
            // zero.
            return valor_cancelamento == null ? 0f : valor_cancelamento;
        }

        public void setValor_cancelamento(Float valor_cancelamento) {
            this.valor_cancelamento = valor_cancelamento;
        }

        public boolean hasValorCancelamento() {
            // True only for a present, positive fee: null, 0f and -1.5f all give false, though the
            // getter returns -1.5f for the last; 3.0f gives true.
            return valor_cancelamento != null && valor_cancelamento > 0f;
        }
    }
}
