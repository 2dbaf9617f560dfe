package br.com.telrobex.passenger.drivermachine.obj.enumerator;

import br.com.telrobex.passenger.drivermachine.util.Util;

public enum TipoRelacionamentoEnum {

    //B -> Bloqueado, N -> Remover marcacao,  F -> Favorito
    BLOQUEADO("B"),
    REMOVER_MARCACAO("N"),
    FAVORITO("F");

    private String tpRel;

    private TipoRelacionamentoEnum(String tpRel){
        this.tpRel = tpRel;
    }

    public String getData(){
        return this.tpRel;
    }

    /**
     * Only the first character is checked, ignoring case, so "f" counts as favorite. An empty
     * value gives false.
     */
    public static boolean isFavorito(String tpRel){
        boolean result = false;
        //B -> bloqueado, N -> Remover marcacao,  F -> Favorito
        if(Util.ehVazio(tpRel)){
            return result;
        }
        if("F".equals(tpRel.substring(0,1).toUpperCase())){
            return true;
        }
        return false;
    }

    /**
     * Same first-letter rule, for "B". "N" matches neither this check nor isFavorito.
     */
    public static boolean isBloqueado(String tpRel){
        boolean result = false;
        //B -> bloqueado, N -> Remover marcacao,  F -> Favorito
        if(Util.ehVazio(tpRel)){
            return result;
        }
        if("B".equals(tpRel.substring(0,1).toUpperCase())){
            return true;
        }
        return false;
    }

}
