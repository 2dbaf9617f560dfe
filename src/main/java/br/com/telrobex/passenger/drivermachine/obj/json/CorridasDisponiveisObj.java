/*
 * Holds the available rides fetched for a user and a taxista. The two ids are transient request
 * inputs. The result nests three levels: response holds CorridaJson rides, each ride holds
 * EventoSolicitacao events, and each event holds TaxistaEventoSolicitacao entries with a taxista's
 * position and distance. Every level is a plain getter and setter holder with no logic, and any
 * array may be null when unset.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

public class CorridasDisponiveisObj extends DefaultObj {

	private static final long serialVersionUID = 6569270775961491395L;
	/**
	 * Because these ids are transient, Java serialization of this object drops them and keeps only
	 * response.
	 */
	private transient String user_id;
	private transient String taxista_id;
	private CorridaJson[] response;
	
	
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
	public CorridaJson[] getResponse() {
		return response;
	}
	public void setResponse(CorridaJson[] response) {
		this.response = response;
	}
	
	public class CorridaJson{
		private String id;
		/**
		 * Boxed Boolean telling whether the client named a specific taxista. It may be null, so
		 * unbox it only after a check.
		 */
		private Boolean cliente_especificou_taxista;
		private EventoSolicitacao[] eventoSolicitacaos;
		
		
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public Boolean getCliente_especificou_taxista() {
			return cliente_especificou_taxista;
		}
		public void setCliente_especificou_taxista(Boolean cliente_especificou_taxista) {
			this.cliente_especificou_taxista = cliente_especificou_taxista;
		}
		public EventoSolicitacao[] getEventoSolicitacaos() {
			return eventoSolicitacaos;
		}
		public void setEventoSolicitacaos(EventoSolicitacao[] eventoSolicitacaos) {
			this.eventoSolicitacaos = eventoSolicitacaos;
		}
		
		
	}
	
	public class EventoSolicitacao{
		private String id;
		private String tipo_evento_solicitacao;
		/**
		 * Kept as a raw String and not parsed into a date here, so its format is whatever the code
		 * that filled it used.
		 */
		private String data_hora;
		private TaxistaEventoSolicitacao[] taxistaEventoSolicitacaos;
		
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getTipo_evento_solicitacao() {
			return tipo_evento_solicitacao;
		}
		public void setTipo_evento_solicitacao(String tipo_evento_solicitacao) {
			this.tipo_evento_solicitacao = tipo_evento_solicitacao;
		}
		public String getData_hora() {
			return data_hora;
		}
		public void setData_hora(String data_hora) {
			this.data_hora = data_hora;
		}
		public TaxistaEventoSolicitacao[] getTaxistaEventoSolicitacaos() {
			return taxistaEventoSolicitacaos;
		}
		public void setTaxistaEventoSolicitacaos(TaxistaEventoSolicitacao[] taxistaEventoSolicitacaos) {
			this.taxistaEventoSolicitacaos = taxistaEventoSolicitacaos;
		}
		
		
		/**
		 * Nested as a non-static inner class of EventoSolicitacao, so each instance needs an
		 * enclosing event instance.
		 */
		public class TaxistaEventoSolicitacao{
			private String id;
			private String  taxista_id;
			private Double lat;
			private Double lng;
			/**
			 * Distance in kilometres, as named. It is boxed so that an absent value stays null
			 * instead of becoming 0.
			 */
			private Double distancia_km;
			
			public String getId() {
				return id;
			}
			public void setId(String id) {
				this.id = id;
			}
			public String getTaxista_id() {
				return taxista_id;
			}
			public void setTaxista_id(String taxista_id) {
				this.taxista_id = taxista_id;
			}
			public Double getLat() {
				return lat;
			}
			public void setLat(Double lat) {
				this.lat = lat;
			}
			public Double getLng() {
				return lng;
			}
			public void setLng(Double lng) {
				this.lng = lng;
			}
			public Double getDistancia_km() {
				return distancia_km;
			}
			public void setDistancia_km(Double distancia_km) {
				this.distancia_km = distancia_km;
			}
			
		}
	}

}
