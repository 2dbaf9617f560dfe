/*
 * Holds a rejection request: a user id plus a nested Solicitacao carrying its id, a cliente_id and
 * a justificativa_passageiro text.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

public class RejeitarFinalizacaoObj extends DefaultObj {

    private static final long serialVersionUID = -5252117813975306718L;

    private String user_id;
    /**
     * Created eagerly, so callers can fill it through its setters without building one first. It
     * becomes null only if setSolicitacao(null) is called.
     */
    private Solicitacao solicitacao = new Solicitacao();

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public Solicitacao getSolicitacao() {
        return solicitacao;
    }

    public void setSolicitacao(Solicitacao solicitacao) {
        this.solicitacao = solicitacao;
    }

    /**
     * Non-static inner class, so each new instance needs an enclosing RejeitarFinalizacaoObj,
     * which the field initializer above supplies.
     */
    public class Solicitacao {

        private String id;
        private String cliente_id;
        private String justificativa_passageiro;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCliente_id() {
            return cliente_id;
        }

        public void setCliente_id(String cliente_id) {
            this.cliente_id = cliente_id;
        }

        public String getJustificativa_passageiro() {
            return justificativa_passageiro;
        }

        public void setJustificativa_passageiro(String justificativa_passageiro) {
            this.justificativa_passageiro = justificativa_passageiro;
        }
    }
}
