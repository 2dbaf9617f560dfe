/*
 * Lists the one-letter ride record codes and works out which record the driver should post next
 * from the last one stored in the solicitation setup.
 */
package br.com.telrobex.passenger.drivermachine.obj.enumerator;

import br.com.telrobex.passenger.drivermachine.obj.json.RegistroCorridaObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.telrobex.passenger.drivermachine.util.Util;

public enum RegistroCorridaEnum {

    CHEGADA_AO_LOCAL("C"),
    TAXI_MARCA_PASSAGEIRO_ENTROU("E"),
    PASSAGEIRO_MARCA_QUE_ENTROU("P"),
    SAIDA_PASSAGEIRO("S"),
    ARREDORES_DO_LOCAL("A");

    private String registro;

    private RegistroCorridaEnum(String registro) {
        this.registro = registro;
    }

    public String getData() {
        return this.registro;
    }

    /**
     * Transitions: no record or an empty code goes to C, C goes to E, E goes to S, and P goes to E
     * while the solicitation status is ACEITO, else to S. S, A or any other code gives null.
     */
    public static String getProximoRegistroTaxista(SolicitacaoSetupObj solObj) {
        RegistroCorridaObj registroCorridaObj = solObj.getRegistroCorrida();
        String proximo = null;

        if (registroCorridaObj != null && !Util.ehVazio(registroCorridaObj.getRegistro())) {
            if (CHEGADA_AO_LOCAL.getData().equals(registroCorridaObj.getRegistro())) {
                proximo = TAXI_MARCA_PASSAGEIRO_ENTROU.getData();
            }
            else if (TAXI_MARCA_PASSAGEIRO_ENTROU.getData().equals(registroCorridaObj.getRegistro())) {
                proximo = SAIDA_PASSAGEIRO.getData();
            }
            else if (PASSAGEIRO_MARCA_QUE_ENTROU.getData().equals(registroCorridaObj.getRegistro())) {

                // Only reached for P; the solicitation and its status object are dereferenced
                // directly, so both must be loaded.
                String status = solObj.getSolicitacao().getStatusSolicitacao().getStatus();

                if (StatusSolicitacaoEnum.ACEITO.getData().equals(status)) {
                    proximo = TAXI_MARCA_PASSAGEIRO_ENTROU.getData();
                } else {
                    proximo = SAIDA_PASSAGEIRO.getData();
                }
            }
        } else {
            // Covers both a missing record object and an empty code; the first step is arrival.
            proximo = CHEGADA_AO_LOCAL.getData();
        }

        return proximo;
    }

}
