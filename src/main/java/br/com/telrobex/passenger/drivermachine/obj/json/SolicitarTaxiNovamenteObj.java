/*
 * Carries a repeat ride request. user_id, cliente_id and id describe the request, and response
 * holds the reply: an id plus a status with a name and a client message in three language
 * versions. getMensagem_clienteCorreta passes all three message versions to
 * Util.getMessageFromIdioma, which decides which one is returned.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.util.Util;

import java.io.Serializable;

public class SolicitarTaxiNovamenteObj extends DefaultObj {
	private static final long serialVersionUID = 1053245905594016336L;
	
	private String user_id;
	private String cliente_id;
	private String id;
	private SolicitarTaxiNovamenteJson response;
	
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getCliente_id() {
		return cliente_id;
	}
	public void setCliente_id(String cliente_id) {
		this.cliente_id = cliente_id;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public SolicitarTaxiNovamenteJson getResponse() {
		return response;
	}
	public void setResponse(SolicitarTaxiNovamenteJson response) {
		this.response = response;
	}
	 
	/**
	 * A non-static inner class that implements Serializable. When it is serialized, its hidden
	 * reference to the enclosing SolicitarTaxiNovamenteObj is written along with it.
	 */
	public class SolicitarTaxiNovamenteJson implements Serializable
	{
		private String id;
		private StatusSolicitacaoObj statusSolicitacao;
		
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public StatusSolicitacaoObj getStatusSolicitacao() {
			return statusSolicitacao;
		}
		/**
		 * The setter is named setStatus_solicitacao, while the field and getter use
		 * statusSolicitacao.
		 */
		public void setStatus_solicitacao(StatusSolicitacaoObj statusSolicitacao) {
			this.statusSolicitacao = statusSolicitacao;
		}
	}
	
	public class StatusSolicitacaoObj implements Serializable
	{
		private String status;
		private String nome;
		private String mensagem_cliente, mensagem_cliente_es, mensagem_cliente_en;
		
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		
		public String getNome() {
			return nome;
		}
		public void setNome(String nome) {
			this.nome = nome;
		}
		
		public String getMensagem_cliente() {
			return mensagem_cliente;
		}
		public void setMensagem_cliente(String mensagem_cliente) {
			this.mensagem_cliente = mensagem_cliente;
		}
		
		public String getMensagem_cliente_es() {
			return mensagem_cliente_es;
		}
		public void setMensagem_cliente_es(String mensagem_cliente_es) {
			this.mensagem_cliente_es = mensagem_cliente_es;
		}
		
		public String getMensagem_cliente_en() {
			return mensagem_cliente_en;
		}
		public void setMensagem_cliente_en(String mensagem_cliente_en) {
			this.mensagem_cliente_en = mensagem_cliente_en;
		}	
		
		/**
		 * Arguments go in the order default, English, Spanish, which differs from the field
		 * declaration order. Keep that order when changing this call.
		 */
		public String getMensagem_clienteCorreta() {
			return Util.getMessageFromIdioma(mensagem_cliente, mensagem_cliente_en, mensagem_cliente_es);
		}
	}
}
