/*
 * Lazily created process-wide holder for an array of CorridaJson. apagar clears it by setting the
 * array to null. Readers of getCorridasJson must therefore handle null both before the first set
 * and after clearing.
 */
package br.com.telrobex.passenger.drivermachine.obj.telas;

import br.com.telrobex.passenger.drivermachine.obj.json.CorridasDisponiveisObj.CorridaJson;

import java.io.Serializable;

public class CorridasDisponiveisTaxiObj implements Serializable {

	private static CorridasDisponiveisTaxiObj instance;

	private static final long serialVersionUID = -7504958629926300161L;

	private CorridaJson[] corridasJson;

	public void apagar() {

		// Drops the array reference but keeps the holder instance.
		setCorridasJson(null);
	}

	public static CorridasDisponiveisTaxiObj getInstance() {

		if (instance == null) {

			instance = new CorridasDisponiveisTaxiObj();
		}

		return instance;
	}

	// getters and setters

	public CorridaJson[] getCorridasJson() {
		return corridasJson;
	}

	public void setCorridasJson(CorridaJson[] corridasJson) {
		this.corridasJson = corridasJson;
	}
}
