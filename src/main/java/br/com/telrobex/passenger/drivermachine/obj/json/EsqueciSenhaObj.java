package br.com.telrobex.passenger.drivermachine.obj.json;

/**
 * Forgot-password request: the user id and the e-mail (login) of a LoginObj.
 */
public class EsqueciSenhaObj extends LoginObj {

    private static final long serialVersionUID = 5161309382744526410L;
}
