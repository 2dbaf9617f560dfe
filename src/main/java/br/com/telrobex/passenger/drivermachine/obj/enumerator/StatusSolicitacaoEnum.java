/*
 * Maps the solicitation lifecycle states to one-letter codes and answers status questions about a
 * stored solicitation. getEnumData converts a code back to its constant. The context-based checks
 * load the solicitation setup themselves, while the per-state predicates take an already loaded
 * setup object. Each check reads the status through the solicitation, its status object and the
 * code, and treats any failure along that chain as false.
 */
package br.com.telrobex.passenger.drivermachine.obj.enumerator;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.shared.SolicitacaoSetupObj;

public enum StatusSolicitacaoEnum {

    PENDENTE("P"),
    DISTRIBUINDO("D"),
    AGUARDANDO_LIBERACAO("L"),
    AGUARDANDO_ACEITE("G"),
    ACEITO("A"),
    EM_ANDAMENTO("E"),
    FINALIZADO("F"),
    NAO_ATENDIDO("N"),
    CANCELADO("C");

    /**
     * One-letter code as stored in the solicitation status; getEnumData relies on each code being
     * distinct.
     */
    private String status;

    private StatusSolicitacaoEnum(String status) {
        this.status = status;
    }

    public String getData() {
        return this.status;
    }

    /**
     * Exact, case-sensitive match on the code, so lowercase codes do not match.
     */
    public static StatusSolicitacaoEnum getEnumData(String valorString) {
        if (PENDENTE.getData().equals(valorString)) {
            return PENDENTE;
        } else if (DISTRIBUINDO.getData().equals(valorString)) {
            return DISTRIBUINDO;
        } else if (AGUARDANDO_LIBERACAO.getData().equals(valorString)) {
            return AGUARDANDO_LIBERACAO;
        } else if	(AGUARDANDO_ACEITE.getData().equals(valorString)) {
            return AGUARDANDO_ACEITE;
        } else if	(ACEITO.getData().equals(valorString)) {
            return ACEITO;
        } else if	(EM_ANDAMENTO.getData().equals(valorString)) {
            return EM_ANDAMENTO;
        } else if (FINALIZADO.getData().equals(valorString)) {
            return FINALIZADO;
        } else if (NAO_ATENDIDO.getData().equals(valorString)) {
            return NAO_ATENDIDO;
        } else if (CANCELADO.getData().equals(valorString)) {
            return CANCELADO;
        }
        // Reached for null and for any code not listed above, so callers must handle a null
        // result.
        return null;
    }

    /**
     * Active means A, G, D, P or E; L, F, N and C are not, so a stored "L" returns false.
     */
    public static boolean isSolicitacaoAtiva(Context context){
        boolean isAtiva;
        SolicitacaoSetupObj solObj = SolicitacaoSetupObj.carregar(context);
        try {
            String codigoStatus = solObj.getSolicitacao().getStatusSolicitacao().getStatus();
            if (ACEITO.getData().equals(codigoStatus) || AGUARDANDO_ACEITE.getData().equals(codigoStatus) ||
                    DISTRIBUINDO.getData().equals(codigoStatus) || PENDENTE.getData().equals(codigoStatus) ||
                    EM_ANDAMENTO.getData().equals(codigoStatus)) {
                isAtiva = true;
            } else {
                isAtiva = false;
            }
        } catch (Exception e){
            isAtiva = false;
        }
        return isAtiva;
    }

    public static boolean isSolicitacaoAceita(Context context){
        boolean isAceita;
        SolicitacaoSetupObj solObj = SolicitacaoSetupObj.carregar(context);
        try {
            String codigoStatus = solObj.getSolicitacao().getStatusSolicitacao().getStatus();
            // Accepted covers both ACEITO and EM_ANDAMENTO, so a ride in progress still counts; a
            // G code returns false.
            if (ACEITO.getData().equals(codigoStatus) || EM_ANDAMENTO.getData().equals(codigoStatus)) {
                isAceita = true;
            } else {
                isAceita = false;
            }
        } catch (Exception e){
            isAceita = false;
        }
        return isAceita;
    }

    /**
     * Each single-state predicate compares the stored code with one constant, and only an exact
     * match returns true.
     */
    public static boolean isSolicitacaoPendente(SolicitacaoSetupObj solObj){

        try{
            return PENDENTE.getData().equals(solObj.getSolicitacao().getStatusSolicitacao().getStatus());
        }catch(Throwable e){
            return false;
        }

    }

    public static boolean isDistribuindo(SolicitacaoSetupObj solObj){

        try{
            return DISTRIBUINDO.getData().equals(solObj.getSolicitacao().getStatusSolicitacao().getStatus());
        }catch(Throwable e){
            return false;
        }

    }

    public static boolean isAguardandoLiberacao(SolicitacaoSetupObj solObj){

        try{
            return AGUARDANDO_LIBERACAO.getData().equals(solObj.getSolicitacao().getStatusSolicitacao().getStatus());
        }catch(Throwable e){
            return false;
        }

    }

    public static boolean isAguardandoAceite(SolicitacaoSetupObj solObj){

        try{
            return AGUARDANDO_ACEITE.getData().equals(solObj.getSolicitacao().getStatusSolicitacao().getStatus());
        }catch(Throwable e){
            return false;
        }

    }

    public static boolean isAceito(SolicitacaoSetupObj solObj){

        try{
            return ACEITO.getData().equals(solObj.getSolicitacao().getStatusSolicitacao().getStatus());
        }catch(Throwable e){
            return false;
        }

    }

    public static boolean isEmAndamento(SolicitacaoSetupObj solObj){

        try{
            return EM_ANDAMENTO.getData().equals(solObj.getSolicitacao().getStatusSolicitacao().getStatus());
        }catch(Throwable e){
            return false;
        }

    }

    /**
     * FINALIZADO, CANCELADO and NAO_ATENDIDO each have their own predicate, and none of them
     * counts as active in isSolicitacaoAtiva.
     */
    public static boolean isFinalizado(SolicitacaoSetupObj solObj){

        try{
            return FINALIZADO.getData().equals(solObj.getSolicitacao().getStatusSolicitacao().getStatus());
        }catch(Throwable e){
            return false;
        }

    }

    public static boolean isCancelado(SolicitacaoSetupObj solObj){

        try{
            return CANCELADO.getData().equals(solObj.getSolicitacao().getStatusSolicitacao().getStatus());
        }catch(Throwable e){
            return false;
        }

    }

    public static boolean isNaoAtendido(SolicitacaoSetupObj solObj){

        try{
            return NAO_ATENDIDO.getData().equals(solObj.getSolicitacao().getStatusSolicitacao().getStatus());
        }catch(Throwable e){
            return false;
        }

    }

}
