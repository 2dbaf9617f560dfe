package br.com.telrobex.passenger.drivermachine.obj.json;

/**
 * The page of a conversation's messages before the one given in primeira.
 */
public class ListaAnterioresObj extends ListaMensagensObj {

    private static final long serialVersionUID = 3386190457741802366L;

    private String primeira;

    public String getPrimeira() {
        return primeira;
    }

    public void setPrimeira(String primeira) {
        this.primeira = primeira;
    }
}
