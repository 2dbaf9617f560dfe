/*
 * Pairs a client id with a reply object holding two display flags: nps_mostrar, and an AppReview
 * that has its own mostrar flag and an etapa string.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

public class ObterPendentesObj extends DefaultObj {

    /**
     * Transient, so Java serialization leaves it out of this object's serialized form.
     */
    private transient String cliente_id;

    private ObterPendentesJson response;

    public String getCliente_id() {
        return cliente_id;
    }

    public void setCliente_id(String cliente_id) {
        this.cliente_id = cliente_id;
    }

    public ObterPendentesJson getResponse() {
        return response;
    }

    public void setResponse(ObterPendentesJson response) {
        this.response = response;
    }

    /**
     * Static, so it and AppReview can be created without an enclosing ObterPendentesObj.
     */
    public static class ObterPendentesJson {
        private ObterPendentesJson.AppReview appReview;
        /**
         * Primitive boolean, so it reads false when never set and can't be null.
         */
        private boolean nps_mostrar;

        public AppReview getAppReview() {
            return appReview;
        }

        public void setAppReview(AppReview appReview) {
            this.appReview = appReview;
        }

        public boolean isNps_mostrar() {
            return nps_mostrar;
        }

        public void setNps_mostrar(boolean nps_mostrar) {
            this.nps_mostrar = nps_mostrar;
        }

        public static class AppReview {
            /**
             * Primitive, so false when never set, while etapa has no default and stays null until
             * setEtapa is called.
             */
            private boolean mostrar;
            private String etapa;

            public boolean isMostrar() {
                return mostrar;
            }

            public void setMostrar(boolean mostrar) {
                this.mostrar = mostrar;
            }

            public String getEtapa() {
                return etapa;
            }

            public void setEtapa(String etapa) {
                this.etapa = etapa;
            }
        }
    }

}
