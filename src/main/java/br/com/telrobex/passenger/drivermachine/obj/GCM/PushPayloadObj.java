/*
 * A Serializable holder for the fields of one push message, all kept as unparsed strings.
 * MessageController reads the push type for routing, solicitacaoId and mensagemNaoLidas to update
 * the unread count, and tipoEvento as the id in the ping reply. Every member is a plain getter or
 * setter with no validation. The push-type accessors have different names: getPushType and
 * setTipoPush.
 */
package br.com.telrobex.passenger.drivermachine.obj.GCM;

import java.io.Serializable;

public class PushPayloadObj implements Serializable {
    /**
     * A fixed serialVersionUID keeps instances serialized earlier readable as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = -5418400895483177023L;

    private String id;
    private String status;
    private String registroCorrida;
    private String dateTime;
    /**
     * Coordinates, distance and date-time are kept as raw strings, and nothing here parses or
     * checks them.
     */
    private String latitude;
    private String longitude;
    private String distanceKm;
    private String message;
    private String pushExpirationDate;
    private String ticketStatus;
    private String tipoFinalizacao;
    /**
     * Sent back as the push id when answering a ping.
     */
    private String tipoEvento;
    /**
     * Compared with the stored request id before the unread count is applied.
     */
    private String solicitacaoId;
    /**
     * Compared with the PUSH_TYPE codes in GCMConstants to route the message.
     */
    private String tipoPush;
    private String cid;
    private String ultimoSequencial;
    /**
     * Copied into SolicitacaoSetupObj when a new-chat-message push matches the current request.
     */
    private String mensagemNaoLidas;


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDistanceKm() {
        return distanceKm;
    }

    public void setDistanceKm(String distanceKm) {
        this.distanceKm = distanceKm;
    }

    public String getPushExpirationDate() {
        return pushExpirationDate;
    }

    public void setPushExpirationDate(String pushExpirationDate) {
        this.pushExpirationDate = pushExpirationDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSolicitacaoId() {
        return solicitacaoId;
    }

    public void setSolicitacaoId(String solicitacaoId) {
        this.solicitacaoId = solicitacaoId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getTipoEvento() {
        return tipoEvento;
    }

    public void setTipoEvento(String tipoEvento) {
        this.tipoEvento = tipoEvento;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRegistroCorrida() {
        return registroCorrida;
    }

    public void setRegistroCorrida(String registroCorrida) {
        this.registroCorrida = registroCorrida;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public String getTipoFinalizacao() {
        return tipoFinalizacao;
    }

    public void setTipoFinalizacao(String tipoFinalizacao) {
        this.tipoFinalizacao = tipoFinalizacao;
    }

    /**
     * Getter for tipoPush, named differently from its setter.
     */
    public String getPushType() {
        return tipoPush;
    }

    public void setTipoPush(String tipoPush) {
        this.tipoPush = tipoPush;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setUltimoSequencial(String ultimoSequencial) {
        this.ultimoSequencial = ultimoSequencial;
    }

    public String getUltimoSequencial() {
        return ultimoSequencial;
    }

    public void setMensagemNaoLidas(String mensagemNaoLidas) {
        this.mensagemNaoLidas = mensagemNaoLidas;
    }

    public String getMensagemNaoLidas() {
        return mensagemNaoLidas;
    }
}
