package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

import java.io.Serializable;

/**
 * The flag's configuration: its id, the app colour name, its type (a TipoBandeiraEnum letter) and
 * the request filters offered to the passenger. user_id is transient, so only the reply fields are kept.
 */
public class BandeiraConfiguracaoObj extends DefaultObj {

    private static final long serialVersionUID = 2290453717383542018L;

    private transient String user_id;

    private BandeiraConfiguracaoJson response;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public BandeiraConfiguracaoJson getResponse() {
        return response;
    }

    public void setResponse(BandeiraConfiguracaoJson response) {
        this.response = response;
    }

    public static class BandeiraConfiguracaoJson implements Serializable {

        private static final long serialVersionUID = -1406325592117003571L;

        private String id, cor_app, tipo_bandeira;

        private FiltroSolicitacao[] filtros_solicitacao;

        public String getId() {
            return id;
        }

        public String getCor_app() {
            return cor_app;
        }

        public String getTipo_bandeira() {
            return tipo_bandeira;
        }

        public FiltroSolicitacao[] getFiltros_solicitacao() {
            return filtros_solicitacao;
        }
    }

    /**
     * One request filter: the key its on/off value is stored under, and the label shown.
     */
    public static class FiltroSolicitacao implements Serializable {

        private static final long serialVersionUID = 8120947253397621564L;

        private String stringIdentifier, nome;

        public String getStringIdentifier() {
            return stringIdentifier;
        }

        public String getNome() {
            return nome;
        }
    }
}
