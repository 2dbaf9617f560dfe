/*
 * Holds the inputs for a ride estimate and, in response, the estimate that comes back for it. A
 * caller sets the client, time, date, payment type, discount, coupon and category fields, then
 * passes the destination list to setLatlng_destinos, which splits it into a pipe-joined string of
 * stops and the final destination's coordinates. Origin and destination coordinates are transient,
 * so Gson and Java serialization leave them out, while the stops string and the other plain fields
 * are included. The nested EstimativaCorridaJson holds the result values, with some getters
 * turning a missing number into 0 and the minimum-value flag into a boolean.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.telas.EnderecoObj;
import br.com.telrobex.passenger.drivermachine.util.CrashUtil;
import br.com.telrobex.passenger.drivermachine.util.Util;

import com.google.gson.Gson;

import java.text.NumberFormat;
import java.util.LinkedList;

@SuppressWarnings("unused")
public class EstimativaCorridaObj extends DefaultObj {
    private static final long serialVersionUID = -4104962196023838431L;

    public String getCodigo_cupom() {
        return codigo_cupom;
    }

    public void setCodigo_cupom(String codigo_cupom) {
        this.codigo_cupom = codigo_cupom;
    }

    /**
     * One named line item of an estimate (id, name and value), used as the element type of
     * solicitacao_valor_detalhes; it is a non-static inner class, so each instance belongs to an
     * enclosing EstimativaCorridaObj.
     */
    public class SolicitacaoValorDetalhe {
        private String id;

        public String getNome() {
            return nome;
        }

        public void setNome(String nome) {
            this.nome = nome;
        }

        private String nome;

        public Float getValor() {
            return valor;
        }

        public void setValor(Float valor) {
            this.valor = valor;
        }

        private Float valor;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

    }

    /**
     * Result values whose field names match the JSON keys Gson reads and writes by field; minutes
     * and kilometres are kept as Strings, not numbers.
     */
    public class EstimativaCorridaJson {
        private Float estimativa_valor;
        private String estimativa_minutos;
        private String estimativa_km;
        private Integer tarifa_categoria_id;
        private String tarifa_categoria_nome;
        private Float porcentagem_desconto;
        private Float diferenca_desconto;
        private Float estimativa_valor_sem_desconto;
        private Float diferenca_cupom;
        private String categoria_nome;
        private String desconto_reajustado_valor_minimo;
        private SolicitacaoValorDetalhe[] solicitacao_valor_detalhes;
        private Float estimativa_valor_trajeto;

        public Float getEstimativa_valor() {
            return estimativa_valor;
        }

        public void setEstimativa_valor(Float estimativa_valor) {
            this.estimativa_valor = estimativa_valor;
        }

        public String getEstimativa_minutos() {
            return estimativa_minutos;
        }

        public void setEstimativa_minutos(String estimativa_minutos) {
            this.estimativa_minutos = estimativa_minutos;
        }

        public String getEstimativa_km() {
            return estimativa_km;
        }

        public void setEstimativa_km(String estimativa_km) {
            this.estimativa_km = estimativa_km;
        }

        public Integer getTarifa_categoria_id() {
            return tarifa_categoria_id;
        }

        public void setTarifa_categoria_id(Integer tarifa_categoria_id) {
            this.tarifa_categoria_id = tarifa_categoria_id;
        }

        public String getTarifa_categoria_nome() {
            return tarifa_categoria_nome;
        }

        /**
         * The setter name differs from the field it writes; Gson fills tarifa_categoria_nome from
         * the key of the same name and does not use this method.
         */
        public void setTarifa_nome(String tarifa_nome) {
            this.tarifa_categoria_nome = tarifa_nome;
        }

        /**
         * A missing value comes back as 0f instead of null, so callers can unbox it without a
         * check; estimativa_valor and diferenca_cupom do not do this and can return null.
         */
        public Float getPorcentagem_desconto() {
            return porcentagem_desconto == null ? 0f : porcentagem_desconto;
        }

        /**
         * Formats with the device's default locale and at most two decimals, e.g. 12.5f gives
         * "12.5" in a US locale and "12,5" in Brazilian Portuguese, and 3.0f gives "3".
         */
        public String getPorcentagemDescontoString() {
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMaximumFractionDigits(2);
            Float valDesconto = getPorcentagem_desconto() == null ? 0f : getPorcentagem_desconto();
            try {
                return format.format((double) valDesconto);

            } catch (Exception ex) {

            }
            // Reached only if formatting throws; falls back to Float.toString, e.g. "12.5".
            return valDesconto + "";
        }

        public void setPorcentagem_desconto(Float porcentagem_desconto) {
            this.porcentagem_desconto = porcentagem_desconto;
        }

        public Float getDiferenca_desconto() {
            return diferenca_desconto == null ? 0f : diferenca_desconto;
        }

        public void setDiferenca_desconto(Float diferenca_desconto) {
            this.diferenca_desconto = diferenca_desconto;
        }

        public Float getEstimativa_valor_sem_desconto() {
            return estimativa_valor_sem_desconto == null ? 0f : estimativa_valor_sem_desconto;
        }

        public void setEstimativa_valor_sem_desconto(Float estimativa_valor_sem_desconto) {
            this.estimativa_valor_sem_desconto = estimativa_valor_sem_desconto;
        }

        public Float getDiferenca_cupom() {
            return diferenca_cupom;
        }

        public void setDiferenca_cupom(Float diferenca_cupom) {
            this.diferenca_cupom = diferenca_cupom;
        }

        public String getCategoria_nome() {
            return categoria_nome;
        }

        public void setCategoria_nome(String categoria_nome) {
            this.categoria_nome = categoria_nome;
        }

        /**
         * True only for the exact string "1"; null, "0" or any other text gives false.
         */
        public boolean getDesconto_reajustado_valor_minimo() {
            return "1".equals(desconto_reajustado_valor_minimo);
        }

        public void setDesconto_reajustado_valor_minimo(String desconto_reajustado_valor_minimo) {
            this.desconto_reajustado_valor_minimo = desconto_reajustado_valor_minimo;
        }

        /**
         * Gson leaves this null when the key is absent from the JSON, so callers must check before
         * iterating.
         */
        public SolicitacaoValorDetalhe[] getSolicitacao_valor_detalhes() {
            return solicitacao_valor_detalhes;
        }

        public void setSolicitacao_valor_detalhes(SolicitacaoValorDetalhe[] solicitacao_valor_detalhes) {
            this.solicitacao_valor_detalhes = solicitacao_valor_detalhes;
        }

        public Float getEstimativa_valor_trajeto() {
            return estimativa_valor_trajeto;
        }

        public void setEstimativa_valor_trajeto(Float estimativa_valor_trajeto) {
            this.estimativa_valor_trajeto = estimativa_valor_trajeto;
        }

    }

    private String cliente_id;
    /**
     * Transient, so these four coordinates are left out of Gson JSON and Java serialization,
     * unlike latlng_paradas below.
     */
    private transient String lat_partida = null;
    private transient String lng_partida = null;
    private transient String lat_desejado = null;
    private transient String lng_desejado = null;
    /**
     * Stops as "lat,lng" pairs joined by "|", without the final destination.
     */
    private String latlng_paradas;
    private String hora;
    private String data;
    private String tipo_pagamento;
    private String desconto_id;
    private String codigo_cupom;
    /**
     * Estimate result held next to the inputs it was computed from.
     */
    private EstimativaCorridaJson response;

    /**
     * Same effect as setPerc_desconto.
     */
    public void setPercDesconto(Float perc_desconto) {
        this.perc_desconto = perc_desconto;
    }

    private Float perc_desconto;

    public String getLatlng_paradas() {
        return latlng_paradas;
    }

    public void setLatlng_destinos(String latlng_destinos) {
        this.latlng_paradas = latlng_destinos;
    }

    /**
     * Every entry but the last becomes a stop in latlng_paradas, and the last supplies
     * lat_desejado and lng_desejado. Example: entries (1,2), (3,4), (5,6) give latlng_paradas
     * "1,2|3,4" with destination 5 and 6; a single entry gives an empty stops string. The list
     * must hold at least one entry, because LinkedList.getLast throws NoSuchElementException when
     * it is empty.
     */
    public void setLatlng_destinos(LinkedList<EnderecoObj> destinos) {
        StringBuilder latlngBuilder = new StringBuilder();

        // All entries but the last are stops; the last one is the destination
        for (int i = 0; i < destinos.size() - 1; i++) {
            EnderecoObj destino = destinos.get(i);
            // An invalid stop is logged to CrashUtil and skipped instead of failing, so the stops
            // string can hold fewer pairs than the list has stops.
            if (Util.invalidPosition(destino)) {
                CrashUtil.log(new Gson().toJson(destino));
                CrashUtil.logException(new Exception("Estimativa com endereço inválido."));
            } else {
                // A separator goes in only once something has already been appended, so a skipped
                // first stop leaves no leading "|".
                latlngBuilder.append((latlngBuilder.length() > 0) ? "|" : "");
                latlngBuilder.append(destino.getLat());
                latlngBuilder.append(",");
                latlngBuilder.append(destino.getLng());
            }
        }

        this.latlng_paradas = latlngBuilder.toString();
        // The last entry is not passed through Util.invalidPosition; its coordinates are used as
        // they are.
        EnderecoObj destino = destinos.getLast();
        setLat_desejado(destino.getLat().toString());
        setLng_desejado(destino.getLng().toString());
    }

    public EstimativaCorridaJson getResponse() {
        return response;
    }

    public void setResponse(EstimativaCorridaJson response) {
        this.response = response;
    }

    public String getCliente_id() {
        return cliente_id;
    }

    public void setCliente_id(String cliente_id) {
        this.cliente_id = cliente_id;
    }

    public String getLat_partida() {
        return lat_partida;
    }

    public void setLat_partida(String lat_partida) {
        this.lat_partida = lat_partida;
    }

    public String getLat_desejado() {
        return lat_desejado;
    }

    /**
     * Private: destination coordinates are set only through the list overload of
     * setLatlng_destinos.
     */
    private void setLat_desejado(String lat_desejado) {
        this.lat_desejado = lat_desejado;
    }

    public String getLng_partida() {
        return lng_partida;
    }

    public void setLng_partida(String lng_partida) {
        this.lng_partida = lng_partida;
    }

    public String getLng_desejado() {
        return lng_desejado;
    }

    private void setLng_desejado(String lng_desejado) {
        this.lng_desejado = lng_desejado;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Float getPerc_desconto() {
        return perc_desconto;
    }

    public void setPerc_desconto(Float perc_desconto) {
        this.perc_desconto = perc_desconto;
    }

    public void setCategoria_id(Integer categoria_id) {
        this.categoria_id = categoria_id;
    }

    /**
     * Category sent with the estimate inputs, separate from tarifa_categoria_id in the result.
     */
    private Integer categoria_id;

    public Integer getCategoria_id() {
        return categoria_id;
    }

    public String getTipoPagamento() {
        return tipo_pagamento;
    }

    public void setTipoPagamento(String tipo) {
        this.tipo_pagamento = tipo;
    }

    /**
     * Same effect as setDesconto_id.
     */
    public void setDescontoId(String desconto_id) {
        this.desconto_id = desconto_id;
    }

    public String getDesconto_id() {
        return desconto_id;
    }

    public void setDesconto_id(String desconto_id) {
        this.desconto_id = desconto_id;
    }
}
