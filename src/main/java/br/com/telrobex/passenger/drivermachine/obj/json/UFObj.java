/*
 * Reply holder whose response is an array of the UF type nested in ListaEnderecosObj. It stays
 * null until a reply or the setter fills it.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

/**
 * The list of states (UF).
 */
public class UFObj extends DefaultObj {

    private static final long serialVersionUID = -2466398327161850077L;

    private ListaEnderecosObj.UF[] response;

    public ListaEnderecosObj.UF[] getResponse() {
        return response;
    }

    public void setResponse(ListaEnderecosObj.UF[] response) {
        this.response = response;
    }
}
