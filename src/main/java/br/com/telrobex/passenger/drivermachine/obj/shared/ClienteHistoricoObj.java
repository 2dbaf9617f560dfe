package br.com.telrobex.passenger.drivermachine.obj.shared;

import br.com.telrobex.passenger.drivermachine.obj.json.HistoricoCorridasFinalizadasObj;

/**
 * The client's ride history as sent with the login.
 */
public class ClienteHistoricoObj {

	/**
	 * One ride of the history; the same fields as an ended ride of the history list.
	 */
	public static class HistoricoPassageiro extends HistoricoCorridasFinalizadasObj.CorridaFinalizadaJson {

		private static final long serialVersionUID = -6127466010951372440L;
	}
}
