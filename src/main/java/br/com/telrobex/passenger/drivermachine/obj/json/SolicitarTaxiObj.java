/*
 * Extends the base ride request with the reply to a new request: response holds an id and a status
 * object. The status keeps a name and a client message, each with English and Spanish versions.
 * getNomeCorreto and getMensagem_clienteCorreta pass the three versions to
 * Util.getMessageFromIdioma, which decides which one is returned.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.util.Util;

public class SolicitarTaxiObj extends SolicitacaoBaseObj {
	/**
	 * Not transient, unlike the user_id, solicitacao and versao fields inherited from
	 * SolicitacaoBaseObj.
	 */
	private SolicitarTaxiJson response;
	
	public SolicitarTaxiJson getResponse() {
		return response;
	}
	public void setResponse(SolicitarTaxiJson response) {
		this.response = response;
	}
	 
	/**
	 * Non-static inner class, so each instance belongs to an enclosing SolicitarTaxiObj. It does
	 * not implement Serializable, unlike its counterpart in SolicitarTaxiNovamenteObj.
	 */
	public class SolicitarTaxiJson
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
	
	public class StatusSolicitacaoObj
	{
		private String status, nome, nome_en, nome_es;
		private String mensagem_cliente, mensagem_cliente_es, mensagem_cliente_en;
		
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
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
		 * Passes default, English, Spanish in that order, the same order used by getNomeCorreto
		 * below.
		 */
		public String getMensagem_clienteCorreta() {
			return Util.getMessageFromIdioma(mensagem_cliente, mensagem_cliente_en, mensagem_cliente_es);
		}
		
		public String getNome() {
			return nome;
		}
		public void setNome(String nome) {
			this.nome = nome;
		}
		public String getNome_es() {
			return nome_es;
		}
		public void setNome_es(String nome_es) {
			this.nome_es = nome_es;
		}
		public String getNome_en() {
			return nome_en;
		}
		public void setNome_en(String nome_en) {
			this.nome_en = nome_en;
		}
		
		/**
		 * The name versions follow the same default, English, Spanish argument order as the
		 * message above.
		 */
		public String getNomeCorreto() {
			return Util.getMessageFromIdioma(nome, nome_en, nome_es);
		}
	}
}
