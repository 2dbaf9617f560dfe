package br.com.telrobex.passenger.drivermachine.obj.shared;

import java.io.Serializable;

/**
 * The client's saved cards.
 */
public class ClienteCartoesObj {

	/**
	 * One saved card, known by its id.
	 */
	public static class CartaoObj implements Serializable {

		private static final long serialVersionUID = 3120570896415725263L;

		private String id;

		public String getId() {
			return id;
		}
	}
}
