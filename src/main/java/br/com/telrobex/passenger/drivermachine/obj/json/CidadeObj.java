/*
 * Pairs a state id sent with a request, in uf_id, with the array of cities returned in response.
 * Each CidadeJson holds a city's id, state id, name and several Double charge values, and prints
 * as its name. Because uf_id is transient, Java serialization of this object keeps only the
 * response array.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

public class CidadeObj extends DefaultObj{
	private static final long serialVersionUID = 1681435898691734838L;
	private transient String uf_id;
	private CidadeJson[] response;
	
	public String getUf_id() {
		return uf_id;
	}

	public void setUf_id(String uf_id) {
		this.uf_id = uf_id;
	}

	public CidadeJson[] getResponse() {
		return response;
	}

	public void setResponse(CidadeJson[] response) {
		this.response = response;
	}




	/**
	 * This is a non-static inner class, so each instance belongs to an enclosing CidadeObj. Its
	 * own uf_id repeats the state for each city and is separate from the outer request field.
	 */
	public class CidadeJson {
		
		private String id;
		private String uf_id;
		private String nome_cidade;
		private Double valor_taxa_cobranca;
		private Double valor_bandeirada;
		private Double valor_kilometragem;
		private Double valor_parado;
		

		/**
		 * Returns nome_cidade, so any widget that renders items through toString shows the city
		 * name. It yields null when the name was never set.
		 */
		@Override
		public String toString(){
			return nome_cidade;
		}
		
		
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getUf_id() {
			return uf_id;
		}
		public void setUf_id(String uf_id) {
			this.uf_id = uf_id;
		}
		public String getNome_cidade() {
			return nome_cidade;
		}
		public void setNome_cidade(String nome_cidade) {
			this.nome_cidade = nome_cidade;
		}
		public Double getValor_taxa_cobranca() {
			return valor_taxa_cobranca;
		}
		public void setValor_taxa_cobranca(Double valor_taxa_cobranca) {
			this.valor_taxa_cobranca = valor_taxa_cobranca;
		}
		public Double getValor_bandeirada() {
			return valor_bandeirada;
		}
		public void setValor_bandeirada(Double valor_bandeirada) {
			this.valor_bandeirada = valor_bandeirada;
		}
		public Double getValor_kilometragem() {
			return valor_kilometragem;
		}
		public void setValor_kilometragem(Double valor_kilometragem) {
			this.valor_kilometragem = valor_kilometragem;
		}
		public Double getValor_parado() {
			return valor_parado;
		}
		public void setValor_parado(Double valor_parado) {
			this.valor_parado = valor_parado;
		}		
	}
	
}
