/*
 * Carries a login request and its reply. It holds device values (operadora, versao_so, modelo,
 * versao), an fb_access_token, and transient user_id, login and senha, and keeps the reply as a
 * LoginJson in response. Funcionario and Bandeira are inner classes declared here, and LoginJson
 * uses them as the types of its nested fields.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

/**
 * Login object.
 */
public class LoginObj extends DefaultObj {

    /**
     * Define the serial version UID.
     */
    private static final long serialVersionUID = -3519027222594660794L;

    private String  operadora, versao_so;

    /**
     * Typed Object: setModelo accepts only a String while setVersao accepts any object, and both
     * getters return Object, so callers must cast.
     */
    private Object  modelo, versao;

    private String fb_access_token;

    /**
     * Transient, so default Java serialization leaves out user_id, login and senha while keeping
     * the other instance fields.
     */
    private transient String user_id, login, senha;

    private LoginJson response;

    public Object getVersao() {
        return versao;
    }

    public void setVersao(Object versao) {
        this.versao = versao;
    }

    /**
     * getFbAccessToken and getFb_access_token return the same field, one typed String and one
     * typed Object.
     */
    public String getFbAccessToken() {
        return fb_access_token;
    }

    public Object getFb_access_token() {
        return fb_access_token;
    }

    public void setFb_access_token(String fb_access_token) {
        this.fb_access_token = fb_access_token;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public void setVersao_so(String versao_so) {
        this.versao_so = versao_so;
    }

    public String getVersao_so() {
        return versao_so;
    }

    public void setOperadora(String operadora) {
        this.operadora = operadora;
    }

    public String getOperadora() {
        return operadora;
    }

    public Object getModelo() {
        return modelo;
    }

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

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public LoginJson getResponse() {
        return response;
    }

    public void setResponse(LoginJson response) {
        this.response = response;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing LoginObj, created as outer.new
     * Funcionario(). aceita_ticket and aceita_voucher are raw strings whose accessors are named
     * getAceitaTicket and getAceitaVoucher, not after the fields.
     */
    public class Funcionario {

        private String id, empresa_id, aceita_ticket, aceita_voucher, centro_custo_id, status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAceitaTicket() {
            return aceita_ticket;
        }

        public void setAceitaTicket(String aceita_ticket) {
            this.aceita_ticket = aceita_ticket;
        }

        public String getAceitaVoucher() {
            return aceita_voucher;
        }

        public void setAceitaVoucher(String aceita_voucher) {
            this.aceita_voucher = aceita_voucher;
        }

        public String getEmpresa_id() {
            return empresa_id;
        }

        public void setEmpresa_id(String empresa_id) {
            this.empresa_id = empresa_id;
        }

        public String getCentro_custo_id() {
            return centro_custo_id;
        }

        public void setCentro_custo_id(String centro_custo_id) {
            this.centro_custo_id = centro_custo_id;
        }
    }

    /**
     * Inner class with the same enclosing-instance rule; it holds only the agregadora string.
     */
    public class Bandeira {

        private String agregadora;

        public String getAgregadora() {
            return agregadora;
        }

        public void setAgregadora(String agregadora) {
            this.agregadora = agregadora;
        }

    }

}
