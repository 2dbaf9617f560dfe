/*
 * Request object for a passenger create or update. op picks the operation, cliente holds the
 * passenger data, and the remaining strings carry an SMS code, an fb access token, a txm SMS token
 * and the app version. The reply comes back through DefaultObj's success and message.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

/**
 * Passenger sign-up or update (op). cliente is any object; it is sent as JSON.
 */
public class TratarPassageiroObj extends DefaultObj {

    private static final long serialVersionUID = -7017284519532398611L;

    private String op;
    private String user_id;
    /**
     * Typed as Object, so the compiler accepts any passenger representation, and code reading it
     * back must cast it.
     */
    private Object cliente;
    private String sms_code;
    private String fb_access_token;
    private String txm_sms_token;
    private String versao;

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public Object getCliente() {
        return cliente;
    }

    public void setCliente(Object cliente) {
        this.cliente = cliente;
    }

    /**
     * The accessors are named SmsCode while the field keeps the name sms_code.
     */
    public String getSmsCode() {
        return sms_code;
    }

    public void setSmsCode(String sms_code) {
        this.sms_code = sms_code;
    }

    public String getFb_access_token() {
        return fb_access_token;
    }

    public void setFb_access_token(String fb_access_token) {
        this.fb_access_token = fb_access_token;
    }

    public String getTxm_sms_token() {
        return txm_sms_token;
    }

    public void setTxm_sms_token(String txm_sms_token) {
        this.txm_sms_token = txm_sms_token;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }
}
