/*
 * Describes a category with an id, a name, a nested fare record and an Integer padrao flag.
 * isDefault turns that flag into a boolean.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

public class CategoriaObj{
	private String id;
	private String nome;
	private TarifaObj tarifaCategoria;
	private Integer padrao;
	
	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}


	public TarifaObj getTarifaCategoria() {
		return tarifaCategoria;
	}

	public void setTarifaCategoria(TarifaObj tarifaCategoria) {
		this.tarifaCategoria = tarifaCategoria;
	}

	public Integer getPadrao() {
		return padrao;
	}

	public void setPadrao(Integer padrao) {
		this.padrao = padrao;
	}
	
	/**
	 * True only when padrao is exactly 1. A null padrao gives false without unboxing, and 0 or 2
	 * also give false.
	 */
	public boolean isDefault() {
		return this.padrao != null && this.padrao.equals(1);
	}




	/**
	 * The fare values are Float fields with no accessors, so only CategoriaObj's own code can read
	 * them.
	 */
	private class TarifaObj {
		Float valor_bandeirada, valor_minuto, valor_km, valor_hora_parada, valor_minimo;
		String nome;
	}
}
