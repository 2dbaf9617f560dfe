/*
 * Maps cancellation-payment states to one-letter codes via getData; AGUARDANDO_PAGAMENTO and
 * DESCARTADO both return D.
 */
package br.com.telrobex.passenger.drivermachine.obj.enumerator;

public enum StatusPagamentoCancelamentoEnum {

    //("D")
    AGUARDANDO_PAGAMENTO("D"),
    //"F"
    FINALIZADO("F"),
    //"D"
    DESCARTADO("D");

    private String statusCancelamento;

    private StatusPagamentoCancelamentoEnum(String statusCancelamento){
        this.statusCancelamento = statusCancelamento;
    }

    public String getData(){
        return this.statusCancelamento;
    }

}
