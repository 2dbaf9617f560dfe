/*
 * Carries a coupon redemption: user_id and codigoCupom go in, and response holds the returned
 * codigo together with a list of payment types. possuiTipoPagamento lets callers check a chosen
 * payment type against that list.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

public class ResgatarCupomObj extends DefaultObj {

    private String user_id;
    private String codigoCupom;
    /**
     * Null until setResponse is called.
     */
    private ResgatarCupomJson response;

    public String getCodigoCupom() {
        return codigoCupom;
    }

    public void setCodigoCupom(String codigoCupom) {
        this.codigoCupom = codigoCupom;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public ResgatarCupomJson getResponse() {
        return response;
    }

    public void setResponse(ResgatarCupomJson response) {
        this.response = response;
    }

    public static class ResgatarCupomJson {

        private String codigo;
        private TipoPagamentoObj[] tipos_pagamento;

        /**
         * Linear scan that returns true at the first entry whose isTipo accepts the argument's
         * getTipo(). An empty array gives false, and tipos_pagamento and tipoPagamento must be
         * non-null or the loop throws NullPointerException.
         */
        public boolean possuiTipoPagamento(TipoPagamentoObj tipoPagamento) {
            for (TipoPagamentoObj tipoPagamentoCupom : tipos_pagamento)
                if (tipoPagamentoCupom.isTipo(tipoPagamento.getTipo()))
                    return true;

            return false;
        }

        public String getCodigo() {
            return codigo;
        }

        public void setCodigo(String codigo) {
            this.codigo = codigo;
        }

        public TipoPagamentoObj[] getTipos_pagamento() {
            return tipos_pagamento;
        }

        public void setTipos_pagamento(TipoPagamentoObj[] tipos_pagamento) {
            this.tipos_pagamento = tipos_pagamento;
        }
    }

}
