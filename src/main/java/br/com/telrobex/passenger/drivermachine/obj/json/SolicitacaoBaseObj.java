/*
 * Holds the data of a ride request. The outer object keeps a user id and a version string, plus
 * one SolicitacaoObj that carries the trip itself: departure and destination addresses and
 * coordinates, estimates, vehicle options, payment, voucher, ticket, coupon and discount values,
 * and an ordered array of stops. The inner object is created together with the outer one, so
 * callers can fill it through getSolicitacao() straight away. Stops are EnderecoParada values.
 * They can be set directly as an array or built from a list of EnderecoObj. SolicitarTaxiObj
 * extends this class to add a response.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.telas.EnderecoObj;
import br.com.telrobex.passenger.drivermachine.util.Util;

import java.util.HashMap;
import java.util.List;

/**
 * The nested SolicitacaoObj is a non-static inner class, so each instance of it is tied to an
 * instance of this class. It is created through that instance, as the field initializer below
 * does.
 */
public class SolicitacaoBaseObj extends DefaultObj 
{
	/**
	 * Java serialization looks this value up on each class by declaration, so it does not carry
	 * over to subclasses such as SolicitarTaxiObj.
	 */
	protected static final long serialVersionUID = -6824062642179209837L;
	
	/**
	 * These three fields are transient, so default Java serialization leaves them out. After such
	 * an object is read back, they hold null, including solicitacao.
	 */
	protected transient String user_id;
	/**
	 * Created eagerly, so getSolicitacao() returns a usable object right after construction.
	 * setSolicitacao can replace it with another instance or with null.
	 */
	protected transient SolicitacaoObj solicitacao = new SolicitacaoObj();
	
	/**
	 * Separate from SolicitacaoObj.versao: setting one never changes the other.
	 */
	protected transient String versao;
	
	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	
	public SolicitacaoObj getSolicitacao() {
		return solicitacao;
	}

	public void setSolicitacao(SolicitacaoObj solicitacao) {
		this.solicitacao = solicitacao;
	}
	
	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}
	
	/**
	 * Non-static, so it holds a reference to the enclosing SolicitacaoBaseObj and is created
	 * through one, for example base.new SolicitacaoObj(). Most setters store the value unchanged.
	 * The departure text setters and setObservacao trim, and the voucher flag setter parses a
	 * number.
	 */
	public class SolicitacaoObj 
	{
		/**
		 * Estimates and money values are kept as strings, so this class does no number parsing or
		 * rounding on them.
		 */
		private String cliente_id, estimativa_valor, estimativa_km, estimativa_minutos;
		private String endereco_partida, bairro_partida, endereco_desejado, bairro_desejado;
		/**
		 * The map passed to the setter is stored as that same instance. Later changes the caller
		 * makes to it show up here.
		 */
		private HashMap<String, Boolean> filtros_solicitacao;
		/**
		 * Boxed, so an unset coordinate is null rather than 0.0. Code that unboxes these values
		 * must check for null first.
		 */
		private Double lat_partida, lng_partida, lat_desejado, lng_desejado;
		/**
		 * The explicit false matches Java's default for boolean fields, so these and the booleans
		 * on the next line all start false.
		 */
		private boolean porta_malas_grande = false, veiculo_a_disposicao = false, motorista_mulher = false; 
		private boolean aceita_animais, aceita_cartao_credito, aceita_cartao_debito, aceita_encomendas, adaptado_cadeirante;
		/**
		 * Integer wrappers, where null means not set. bandeira_voucher_pedido_id is filled from a
		 * String by its setter below.
		 */
		private Integer bandeira_voucher_pedido_id, cidade_partida_id, tarifa_categoria_id, passageiros, categoria_id;
		/**
		 * data and hora are separate strings, and nothing in this class checks their format.
		 */
		private String data, hora, tipo_finalizacao, taxista_id, codigo_cupom, desconto_id, diferenca_desconto, diferenca_cupom;
		private Float perc_desconto;
		private String nome_cidade_partida, nome_uf_partida, nome_cidade_desejado, nome_uf_desejado,apelido_endereco_partida,apelido_endereco_desejado;
		private String idioma_id, observacao, valor_corrida, valor_corrida_original, numero_autorizacao, data_autorizacao, status_ticket;
		private String nome_passageiro, telefone_passageiro, cep_partida, cc_id, tipo_pagamento, versao, estimativa_valor_integral;
		private String serie_voucher_pedido, numero_voucher_pedido, solicitacao_administrador, complemento_partida;
		private String endereco_partida_provider,endereco_desejado_provider;
		private boolean pedido_via_voucher, pedido_via_ticket;
		/**
		 * Both arrays are held by reference. Changing an array after passing it in, or after
		 * getting it back, changes what this object holds.
		 */
		private String[] solicitacao_pendencias_ids;
		/**
		 * Stops in order. The field stays null until one of the setParadas overloads runs.
		 */
		private EnderecoParada[] paradas;

		public Double getLat_desejado() { return lat_desejado; }
		public void setLat_desejado(Double lat_desejado) { this.lat_desejado = lat_desejado; }
		public Double getLng_desejado() { return lng_desejado; }
		public void setLng_desejado(Double lng_desejado) { this.lng_desejado = lng_desejado; }
		public String getEndereco_desejado() { return endereco_desejado; }
		public void setEndereco_desejado(String endereco_desejado) { this.endereco_desejado = endereco_desejado; }
		public String getBairro_desejado() { return bairro_desejado; }
		public void setBairro_desejado(String bairro_desejado) { this.bairro_desejado = bairro_desejado; }
		public String getNome_cidade_desejado() { return nome_cidade_desejado; }
		public void setNome_cidade_desejado(String nome_cidade_desejado) { this.nome_cidade_desejado = nome_cidade_desejado; }
		public String getNome_uf_desejado() { return nome_uf_desejado; }
		public void setNome_uf_desejado(String nome_uf_desejado) { this.nome_uf_desejado = nome_uf_desejado; }
		public String getHora() { return hora; }
		public void setHora(String hora) { this.hora = hora; }
		public String getData() { return data; }
		public void setData(String data) { this.data = data; }
		public boolean getPorta_malas_grande() { return porta_malas_grande; }
		public void setPorta_malas_grande(boolean porta_malas_grande) { this.porta_malas_grande = porta_malas_grande; }
		public boolean getVeiculo_a_disposicao() { return veiculo_a_disposicao; }
		public void setVeiculo_a_disposicao(boolean veiculo_a_disposicao) { this.veiculo_a_disposicao = veiculo_a_disposicao; }
		public String getCliente_id() { return cliente_id; }
		public void setCliente_id(String cliente_id) { this.cliente_id = cliente_id; }
		public String getNome_passageiro() { return nome_passageiro; }
		public void setNome_passageiro(String nome_passageiro) { this.nome_passageiro = nome_passageiro; }
		public String getTelefone_passageiro() { return telefone_passageiro; }
		public void setTelefone_passageiro(String telefone_passageiro) { this.telefone_passageiro = telefone_passageiro; }
		public Integer getPassageiros() { return passageiros; }
		public void setPassageiros(Integer passageiros) { this.passageiros = passageiros; }
		public boolean isAceita_cartao_credito() { return aceita_cartao_credito; }
		public void setAceita_cartao_credito(boolean aceita_cartao_credito) { this.aceita_cartao_credito = aceita_cartao_credito; }
		public boolean isAceita_cartao_debito() { return aceita_cartao_debito; }
		public void setAceita_cartao_debito(boolean aceita_cartao_debito) { this.aceita_cartao_debito = aceita_cartao_debito; }
		public boolean isMotorista_mulher() { return motorista_mulher; }
		public void setMotorista_mulher(boolean motorista_mulher) { this.motorista_mulher = motorista_mulher; }
		public boolean isAceita_animais() { return aceita_animais; }
		public void setAceita_animais(boolean aceita_animais) { this.aceita_animais = aceita_animais; }
		public boolean isAceita_encomendas() { return aceita_encomendas; }
		public void setAceita_encomendas(boolean aceita_encomendas) { this.aceita_encomendas = aceita_encomendas; }
		public boolean isAdaptado_cadeirante() { return adaptado_cadeirante; }
		public void setAdaptado_cadeirante(boolean adaptado_cadeirante) { this.adaptado_cadeirante = adaptado_cadeirante; }
		public String getIdioma_id() { return idioma_id; }
		public void setIdioma_id(String idioma_id) { this.idioma_id = idioma_id; }
		public String getObservacao() { return observacao; }
		/**
		 * Trims only when Util.ehVazio reports the text as not empty; anything it treats as empty
		 * is stored exactly as given. For example, "  ring twice " becomes "ring twice".
		 */
		public void setObservacao(String observacao) { this.observacao = !Util.ehVazio(observacao) ? observacao.trim() : observacao; }
		public String getEndereco_partida() { return endereco_partida; }
		/**
		 * Same trim rule as setObservacao. The complemento, bairro and apelido setters for the
		 * departure follow it too.
		 */
		public void setEndereco_partida(String endereco_partida) { this.endereco_partida = !Util.ehVazio(endereco_partida) ? endereco_partida.trim() : endereco_partida; }
		public String getComplemento_partida() { return complemento_partida; }
		public void setComplemento_partida(String complemento_partida) { this.complemento_partida = !Util.ehVazio(complemento_partida) ? complemento_partida.trim() : complemento_partida; }
		public String getBairro_partida() { return bairro_partida; }
		public void setBairro_partida(String bairro_partida) { this.bairro_partida = !Util.ehVazio(bairro_partida) ? bairro_partida.trim() : bairro_partida; }
		public Integer getCidade_partida_id() { return cidade_partida_id; }
		public void setCidade_partida_id(Integer cidade_partida_id) { this.cidade_partida_id = cidade_partida_id; }
		public String getCep_partida() { return cep_partida; }
		public void setCep_partida(String cep_partida) { this.cep_partida = cep_partida; }
		public Double getLat_partida() { return lat_partida; }
		public void setLat_partida(Double lat_partida) { this.lat_partida = lat_partida; }
		public Double getLng_partida() { return lng_partida; }
		public void setLng_partida(Double lng_partida) { this.lng_partida = lng_partida; }
		public String getTaxista_id() { return taxista_id; }
		public void setTaxista_id(String taxista_id) { this.taxista_id = taxista_id; }
		public String getApelido_endereco_partida() { return apelido_endereco_partida; }
		public void setApelido_endereco_partida(String apelido_endereco_partida) { this.apelido_endereco_partida = !Util.ehVazio(apelido_endereco_partida) ? apelido_endereco_partida.trim() : apelido_endereco_partida; }
		/**
		 * Reads this inner object's own versao field, not the outer SolicitacaoBaseObj.versao.
		 */
		public String getVersao() { return versao; }
		public void setVersao(String versao) { this.versao = versao; }
		public String getNome_cidade_partida() { return nome_cidade_partida; }
		public void setNome_cidade_partida(String nome_cidade_partida) { this.nome_cidade_partida = nome_cidade_partida; }
		public String getNome_uf_partida() { return nome_uf_partida; }
		public void setNome_uf_partida(String nome_uf_partida) { this.nome_uf_partida = nome_uf_partida; }
		public boolean isPedido_via_voucher() { return pedido_via_voucher; }
		public void setPedido_via_voucher(boolean pedido_via_voucher) { this.pedido_via_voucher = pedido_via_voucher; }
		public boolean isPedido_via_ticket() { return pedido_via_ticket; }
		public void setPedido_via_ticket(boolean pedido_via_ticket) { this.pedido_via_ticket = pedido_via_ticket; }
		public Integer getBandeira_voucher_pedido_id() { return bandeira_voucher_pedido_id; }
		/**
		 * Takes a String but stores an Integer. Text that Util.ehVazio treats as empty clears the
		 * field to null; anything else goes through Integer.valueOf. So "42" stores 42, while "4a"
		 * throws NumberFormatException and the previous value stays.
		 */
		public void setBandeira_voucher_pedido_id(String bandeira_voucher_pedido_id) { if (Util.ehVazio(bandeira_voucher_pedido_id)) { this.bandeira_voucher_pedido_id = null; } else { this.bandeira_voucher_pedido_id = Integer.valueOf(bandeira_voucher_pedido_id); } }
		public String getSerie_voucher_pedido() { return serie_voucher_pedido; }
		public void setSerie_voucher_pedido(String serie_voucher_pedido) { this.serie_voucher_pedido = serie_voucher_pedido; }
		public String getNumero_voucher_pedido() { return numero_voucher_pedido; }
		public void setNumero_voucher_pedido(String numero_voucher_pedido) { this.numero_voucher_pedido = numero_voucher_pedido; }
		public String getSolicitacao_administrador() { return solicitacao_administrador; }
		public void setSolicitacao_administrador(String solicitacao_administrador) { this.solicitacao_administrador = solicitacao_administrador; }
		public String getValor_corrida() { return valor_corrida; }
		public void setValor_corrida(String valor_corrida) { this.valor_corrida = valor_corrida; }
		public String getValor_corrida_original() { return valor_corrida_original; }
		public void setValor_corrida_original(String valor_corrida_original) { this.valor_corrida_original = valor_corrida_original; }
		public String getNumero_autorizacao() { return numero_autorizacao; }
		public void setNumero_autorizacao(String numero_autorizacao) { this.numero_autorizacao = numero_autorizacao; }
		public String getData_autorizacao() { return data_autorizacao; }
		public void setData_autorizacao(String data_autorizacao) { this.data_autorizacao = data_autorizacao; }
		public String getStatus_ticket() { return status_ticket; }
		public void setStatus_ticket(String status_ticket) { this.status_ticket = status_ticket; }
		public String getTipo_finalizacao() { return tipo_finalizacao; }
		public void setTipo_finalizacao(String tipo_finalizacao) { this.tipo_finalizacao = tipo_finalizacao; }
		public String getEstimativa_km() { return estimativa_km; }
		public void setEstimativa_km(String estimativaKm) { this.estimativa_km = estimativaKm; }
		public String getEstimativa_minutos() { return estimativa_minutos; }
		public void setEstimativa_minutos(String estimativaMin) { this.estimativa_minutos = estimativaMin; }
		public String getEstimativa_valor() { return estimativa_valor; }
		public void setEstimativa_valor(String estimativaValor) { this.estimativa_valor = estimativaValor; }
		public Integer getTarifa_categoria_id() { return tarifa_categoria_id; }
		public void setTarifa_categoria_id(Integer tarifaCatId) { this.tarifa_categoria_id = tarifaCatId;}
		public String getDesconto_id() { return desconto_id; }
		public void setDesconto_id(String descontoId) { this.desconto_id = descontoId; }
		public void setFiltros_solicitacao (HashMap<String, Boolean> filtros_solicitacao){ this.filtros_solicitacao = filtros_solicitacao; }
		public HashMap<String, Boolean> getFiltros_solicitacao(){ return this.filtros_solicitacao; }
		public String getCc_id() { return cc_id; }
		public void setCc_id(String cc_id) { this.cc_id = cc_id; }
		public String getTipo_pagamento() { return tipo_pagamento; }
		public void setTipo_pagamento(String tipo_pagamento) { this.tipo_pagamento = tipo_pagamento; }
		public String getCodigo_cupom() { return codigo_cupom; }
		public void setCodigo_cupom(String codigo_cupom) { this.codigo_cupom = codigo_cupom; }
		public void setDiferenca_cupom( String diferenca) {this.diferenca_cupom = diferenca;}
		public String getDiferenca_cupom() {return diferenca_cupom;}
		public void setDiferenca_desconto( String diferenca) {this.diferenca_desconto = diferenca;}
		public String getDiferenca_desconto() {return diferenca_desconto;}
		public void setEstimativa_valor_integral(String estimativaValorIntegral) { this.estimativa_valor_integral = estimativaValorIntegral; }
		public String getEstimativa_valor_integral() { return estimativa_valor_integral; }
		/**
		 * Writes the same field as setPerc_desconto below, so the two names are interchangeable.
		 */
		public void setPercDesconto(Float percDesconto){  this.perc_desconto = percDesconto; }
		public Float getPerc_desconto(){ return this.perc_desconto;}
		public void setPerc_desconto(Float perc_desconto){  this.perc_desconto = perc_desconto; }
		/**
		 * Stores the text as given, without the trim that setApelido_endereco_partida applies.
		 */
		public void setApelido_endereco_desejado (String apelido_endereco_desejado){this.apelido_endereco_desejado=apelido_endereco_desejado;}
		public String getApelido_endereco_desejado(){return this.apelido_endereco_desejado;}
		public void setCategoria_id (Integer categoria_id){this.categoria_id=categoria_id;}
		public Integer getCategoria_id(){return this.categoria_id;}
		public void setSolicitacao_pendencias_ids(String[] solicitacao_pendencias_ids){ this.solicitacao_pendencias_ids=solicitacao_pendencias_ids; }
		public String[]getSolicitacao_pendencias_ids(){ return this.solicitacao_pendencias_ids; }
		
		public String getEndereco_partida_provider() {return endereco_partida_provider;}
		public void setEndereco_partida_provider(String endereco_partida_provider) {this.endereco_partida_provider = endereco_partida_provider;}	
		public String getEndereco_desejado_provider() {return endereco_desejado_provider;}
		public void setEndereco_desejado_provider(String endereco_desejado_provider) {this.endereco_desejado_provider = endereco_desejado_provider;}
		
		public EnderecoParada[] getParadas() {
			return paradas;
		}
		
		/**
		 * Stores the array as given, and null clears the stops. Because the other overload takes a
		 * List, passing a literal null needs a cast to choose an overload.
		 */
		public void setParadas(EnderecoParada[] paradas) {
			this.paradas = paradas;
		}
		
		/**
		 * Converts each EnderecoObj with its toEnderecoParada, keeping list order, then hands the
		 * new array to the array overload. An empty list gives a zero-length array, not null. A
		 * null list throws NullPointerException at objs.size().
		 */
		public void setParadas(List<EnderecoObj> objs) {
			// Sized from the list so that array index i matches list index i. For example, a list
			// of three stops fills entries 0, 1 and 2.
			EnderecoParada[] paradas = new EnderecoParada[objs.size()];
			
			for (int i = 0; i < paradas.length; i++) {
				paradas[i] = objs.get(i).toEnderecoParada();
			}
			
			// Delegating means both overloads set the field in one place.
			setParadas(paradas);
		}
	}
	
	/**
	 * Static nested, unlike SolicitacaoObj, so new EnderecoParada() works without an enclosing
	 * SolicitacaoBaseObj. Each instance holds one stop, with the same kinds of values as the
	 * departure and destination fields.
	 */
	public static class EnderecoParada {
		/**
		 * Boxed coordinates, null when unset.
		 */
		private Double lat_parada;
		private Double lng_parada;
		private String bairro_parada;
		private String endereco_parada;
		private String endereco_parada_provider;
		private String apelido_endereco_parada;
		private String nome_uf_parada;
		private String nome_cidade_parada;

		public Double getLat_parada() {
			return lat_parada;
		}

		public void setLat_parada(Double lat_parada) {
			this.lat_parada = lat_parada;
		}

		public Double getLng_parada() {
			return lng_parada;
		}

		public void setLng_parada(Double lng_parada) {
			this.lng_parada = lng_parada;
		}

		public String getBairro_parada() {
			return bairro_parada;
		}

		public void setBairro_parada(String bairro_parada) {
			this.bairro_parada = bairro_parada;
		}

		public String getEndereco_parada() {
			return endereco_parada;
		}

		public void setEndereco_parada(String endereco_parada) {
			this.endereco_parada = endereco_parada;
		}

		public String getEndereco_parada_provider() {
			return endereco_parada_provider;
		}

		public void setEndereco_parada_provider(String endereco_parada_provider) {
			this.endereco_parada_provider = endereco_parada_provider;
		}

		public String getApelido_endereco_parada() {
			return apelido_endereco_parada;
		}

		public void setApelido_endereco_parada(String apelido_endereco_parada) {
			this.apelido_endereco_parada = apelido_endereco_parada;
		}
		
		public String getNome_uf_parada() {
			return nome_uf_parada;
		}

		public void setNome_uf_parada(String nome_uf_parada) {
			this.nome_uf_parada = nome_uf_parada;
		}
		
		public String getNome_cidade_parada() {
			return nome_cidade_parada;
		}
		
		public void setNome_cidade_parada(String nome_cidade_parada) {
			this.nome_cidade_parada = nome_cidade_parada;
		}
	}
}
