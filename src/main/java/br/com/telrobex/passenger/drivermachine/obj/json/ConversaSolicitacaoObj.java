/*
 * Wraps a lookup of the conversation tied to a client and a solicitation, keyed by cliente_id and
 * solicitacao_id, and stores the resulting Conversa in response. Neither key is transient here.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

public class ConversaSolicitacaoObj extends DefaultObj{

	private Conversa response;
	private String cliente_id ;
	private String solicitacao_id;
	
	public Conversa getResponse() {
		return response;
	}
	public void setResponse(Conversa response) {
		this.response = response;
	}
	public String getCliente_id() {
		return cliente_id;
	}
	public void setCliente_id(String cliente_id) {
		this.cliente_id = cliente_id;
	}
	public String getSolicitacao_id() {
		return solicitacao_id;
	}
	public void setSolicitacao_id(String solicitacao_id) {
		this.solicitacao_id = solicitacao_id;
	}
	
}
