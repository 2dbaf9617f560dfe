/*
 * Carries the user, client and address id for deleting an address, set through the constructor or
 * the setters. All three fields are transient, so none of this class's own fields appear in Gson
 * JSON or Java serialization.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

public class ExcluirEnderecoObj extends DefaultObj {

	private static final long serialVersionUID = -791962282054831955L;
	private transient String user_id;
	private transient String cliente_id;
	private transient String id;

	public ExcluirEnderecoObj(String user_id, String cliente_id, String id) {
		super();
		this.user_id = user_id;
		this.cliente_id = cliente_id;
		this.id = id;
	}

	/**
	 * No-argument form leaves every field null until the setters are called.
	 */
	public ExcluirEnderecoObj() {
	}

	public String getUser_id() {
		return user_id;
	}

	public String getCliente_id() {
		return cliente_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setCliente_id(String cliente_id) {
		this.cliente_id = cliente_id;
	}

}
