package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

/**
 * Forgot-password request: the e-mail to send the reset to. The ids are transient.
 */
public class EsqueciSenhaObj extends DefaultObj {

    private static final long serialVersionUID = 5161309382744526410L;

    private transient String user_id, login;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }
}
