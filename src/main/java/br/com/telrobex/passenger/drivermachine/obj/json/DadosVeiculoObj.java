package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

/** 
 * Comunicação de mensagem com a API  para consultar seus dados: 
 */
public class DadosVeiculoObj extends DefaultObj {

private static final long serialVersionUID = -4104962196013838431L;

	/**
	 * The lookup fields are transient and skipped by serialization, so only response is kept.
	 */
	private transient String user_id;
	private transient String taxista_id;
	private transient String placa;
	private DadosVeiculo response;
	
	
	/**
	 * Construtor utilizado para consultar os dados de um veiculo de um determinado taxista
	 * @param user_id
	 * @param taxista_id
	 */
	public DadosVeiculoObj(String user_id, Integer taxista_id) {
		this.user_id = user_id;
		// String.valueOf receives an Integer here, so 42 becomes "42" and a null id becomes the
		// text "null", not null.
		this.taxista_id = String.valueOf(taxista_id);
	}

	/**
	 * Construtor utilizado para consultar os dados de um determinado veiculo através da placa
	 * @param user_id
	 * @param placa
	 */
	public DadosVeiculoObj(String user_id, String placa) {
		// This constructor leaves taxista_id null, while the other leaves placa null, so exactly
		// one lookup key is set.
		this.user_id = user_id;
		this.placa = placa;
	}
	
	/**
	 * Leaves every field null.
	 */
	public DadosVeiculoObj(){
		
	}


	public String getUser_id() {
		return user_id;
	}


	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}


	public String getTaxista_id() {
		return taxista_id;
	}


	public void setTaxista_id(String taxista_id) {
		this.taxista_id = taxista_id;
	}
	
	

	public String getPlaca() {
		return placa;
	}

	public void setPlaca(String placa) {
		this.placa = placa;
	}

	public DadosVeiculo getResponse() {
		return response;
	}

	public void setResponse(DadosVeiculo response) {
		this.response = response;
	}



	public class DadosVeiculo{
		
		private String id;
		private String placa;
		private String passageiros;
		private Boolean adaptado_cadeirante;
		private String modelo;
		
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getPlaca() {
			return placa;
		}
		public void setPlaca(String placa) {
			this.placa = placa;
		}
		public String getPassageiros() {
			return passageiros;
		}
		public void setPassageiros(String passageiros) {
			this.passageiros = passageiros;
		}
		public Boolean getAdaptado_cadeirante() {
			return adaptado_cadeirante;
		}
		public void setAdaptado_cadeirante(Boolean adaptado_cadeirante) {
			this.adaptado_cadeirante = adaptado_cadeirante;
		}
		public String getModelo() {
			return modelo;
		}
		public void setModelo(String modelo) {
			this.modelo = modelo;
		}
		
		
		
	}
	
	
}
