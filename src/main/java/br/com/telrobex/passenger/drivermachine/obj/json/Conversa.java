package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.GCM.PushPayloadObj;

import java.io.Serializable;

/**
 * Models a conversation: its subject, last sequence number, unread count, id, type, closed flag
 * and array of messages. Counts and sequence numbers are kept as Strings, and isGrupo derives the
 * group flag from tipo. It implements Serializable directly instead of extending DefaultObj.
 */
public class Conversa implements Serializable {

	private static final long serialVersionUID = -417960079108273424L;
	private String assunto;
	private String ultimo_sequencial;
	private String nao_lidas;
	private String id;
	private String tipo;
	/**
	 * This is a boxed Boolean, so it may be null when unset, and callers must check it before
	 * unboxing.
	 */
	private Boolean encerrada;
	private MensagemJson[] mensagens;
	
	/**
	 * Contrutor vindo da notificação Push
	 * @param pushPayloadObj
	 */
	public Conversa(PushPayloadObj pushPayloadObj){
		
	}
	
	/**
	 * Compares "G" with tipo ignoring case, so "g" also counts as a group. A null tipo returns
	 * false instead of throwing.
	 */
	public boolean isGrupo(){
		return "G".equalsIgnoreCase(tipo);
	}
	
	public String getAssunto() {
		return assunto;
	}
	public void setAssunto(String assunto) {
		this.assunto = assunto;
	}

	public String getUltimo_sequencial() {
		return ultimo_sequencial;
	}
	public void setUltimo_sequencial(String ultimo_sequencial) {
		this.ultimo_sequencial = ultimo_sequencial;
	}
	
	public String getNao_lidas() {
		return nao_lidas;
	}
	public void setNao_lidas(String nao_lidas) {
		this.nao_lidas = nao_lidas;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getTipo() {
		return tipo;
	}
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	
	public Boolean getEncerrada() {
		return encerrada;
	}
	public void setEncerrada(Boolean encerrada) {
		this.encerrada = encerrada;
	}
	public MensagemJson[] getMensagens() {
		return mensagens;
	}
	public void setMensagens(MensagemJson[] mensagens) {
		this.mensagens = mensagens;
	}

}
