package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

/**
 * Saves one of the client's addresses. The reply's response carries the id the server gave it.
 */
public class TratarEnderecoObj extends DefaultObj {

    private static final long serialVersionUID = 2674150098329710235L;

    private transient String user_id;

    private MeuEnderecoObj endereco;

    private MeuEnderecoObj response;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public MeuEnderecoObj getEndereco() {
        return endereco;
    }

    public void setEndereco(MeuEnderecoObj endereco) {
        this.endereco = endereco;
    }

    public MeuEnderecoObj getResponse() {
        return response;
    }

    /**
     * A saved address, in the same form as the saved-address list (an empty id means a new one),
     * so it can go into that list as it is.
     */
    public static class MeuEnderecoObj extends ListaEnderecosObj.EnderecoJson {

        private static final long serialVersionUID = -1771694460375617398L;
    }
}
