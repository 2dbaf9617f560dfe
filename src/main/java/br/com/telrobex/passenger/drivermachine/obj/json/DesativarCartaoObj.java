/*
 * Carries a card deactivation call. The user id and the client card id are transient inputs, and
 * the response reuses ClienteCartoesObj.CartaoObj for the returned card. Only response survives
 * Java serialization.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.ClienteCartoesObj;

public class DesativarCartaoObj extends DefaultObj {

	
	private static final long serialVersionUID = -2723470920264585607L;

	private transient String user_id;
	private transient String cartao_cliente_id;
	/**
	 * Shares the card type from ClienteCartoesObj, so any change to that class also changes what
	 * this response holds.
	 */
	private ClienteCartoesObj.CartaoObj response;
	
	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getCartao_cliente_id() {
		return cartao_cliente_id;
	}

	public void setCartao_cliente_id(String cartao_cliente_id) {
		this.cartao_cliente_id = cartao_cliente_id;
	}

	public ClienteCartoesObj.CartaoObj getResponse() {
		return response;
	}

	public void setResponse(ClienteCartoesObj.CartaoObj response) {
		this.response = response;
	}
	
	
}
