/*
 * Holds estimate values: user, city and distance in metres are transient, so Gson JSON and Java
 * serialization leave them out, and only estimativa_valor is included. All four are Strings with
 * plain getters and setters and no parsing.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

public class EstimativaObj extends DefaultObj {

	private static final long serialVersionUID = -4104962196013838431L;

	private transient String cidade_id;
	private transient String user_id;
	private transient String distancia_metros;
	/**
	 * Kept as a String, so no number formatting or parsing happens here.
	 */
	private String estimativa_valor;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getCidade_id() {
		return cidade_id;
	}

	public void setCidade_id(String cidade_id) {
		this.cidade_id = cidade_id;
	}

	public String getDistancia_metros() {
		return distancia_metros;
	}

	public void setDistancia_metros(String distancia_metros) {
		this.distancia_metros = distancia_metros;
	}

	public String getEstimativa_valor() {
		return estimativa_valor;
	}

	public void setEstimativa_valor(String estimativa_valor) {
		this.estimativa_valor = estimativa_valor;
	}

}
