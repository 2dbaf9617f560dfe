/*
 * Plain data holder for one address. It has two lazily created shared instances, one for the ride
 * origin and one for the destination, so every screen that reads or writes them sees the same
 * object. apagar resets an instance for reuse, and toEnderecoParada copies out the fields a
 * request stop needs. It is Serializable, so it can be passed in an Intent or a Bundle.
 */
package br.com.telrobex.passenger.drivermachine.obj.telas;

import br.com.telrobex.passenger.drivermachine.obj.json.SolicitacaoBaseObj;

import java.io.Serializable;

/**
 * An address shown on screen. getCidade is the city name and getUf the state abbreviation. The
 * origin and destination of the ride are shared instances.
 */
public class EnderecoObj implements Serializable {

	/**
	 * Declared so that serialization uses this fixed id rather than one computed from the class.
	 */
	private static final long serialVersionUID = -3274921685521396620L;

	/**
	 * Each is created on first use and never replaced; apagar is how one is emptied.
	 */
	private static EnderecoObj instanceOrigem;
	private static EnderecoObj instanceDestino;

	private boolean novo;

	/**
	 * Boxed, so null means no coordinate has been set.
	 */
	private Double lat, lng;

	private String endereco, complemento, bairro, cidade, uf, cep, pais, apelido;

	/**
	 * Public, so other addresses can be created besides the two shared ones.
	 */
	public EnderecoObj(){

	}

	public static EnderecoObj getInstanceOrigem(){

		if(instanceOrigem == null){
			instanceOrigem = new EnderecoObj();
		}

		return instanceOrigem;
	}

	public static EnderecoObj getInstanceDestino(){

		if(instanceDestino == null){
			instanceDestino = new EnderecoObj();
		}

		return instanceDestino;
	}

	/**
	 * Clears every field, leaving the object as when it was created.
	 */
	public void apagar(){
		// Clearing in place, instead of creating a new object, keeps every holder of the shared
		// origin or destination pointing at the same, now empty, instance.
		novo = false;
		lat = null;
		lng = null;
		endereco = null;
		complemento = null;
		bairro = null;
		cidade = null;
		uf = null;
		cep = null;
		pais = null;
		apelido = null;
	}

	/**
	 * This address as a stop of a request.
	 */
	public SolicitacaoBaseObj.EnderecoParada toEnderecoParada(){

		// complemento, cep, pais and novo are not copied. A stop gets only the coordinates,
		// street, district, city, state and nickname.
		SolicitacaoBaseObj.EnderecoParada parada = new SolicitacaoBaseObj.EnderecoParada();

		// Null coordinates pass through as null.
		parada.setLat_parada(lat);
		parada.setLng_parada(lng);
		parada.setEndereco_parada(endereco);
		parada.setBairro_parada(bairro);
		parada.setNome_cidade_parada(cidade);
		parada.setNome_uf_parada(uf);
		parada.setApelido_endereco_parada(apelido);

		return parada;
	}


	//getters and setters

	public void setNovo(boolean novo) {
		this.novo = novo;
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
	public String getEndereco() {
		return endereco;
	}
	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}
	public String getComplemento() {
		return complemento;
	}
	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}
	public String getBairro() {
		return bairro;
	}
	public void setBairro(String bairro) {
		this.bairro = bairro;
	}
	public String getCidade() {
		return cidade;
	}
	public void setCidade(String cidade) {
		this.cidade = cidade;
	}
	public String getUf() {
		return uf;
	}
	public void setUf(String uf) {
		this.uf = uf;
	}
	public String getCep() {
		return cep;
	}
	public void setCep(String cep) {
		this.cep = cep;
	}
	public String getPais() {
		return pais;
	}
	public void setPais(String pais) {
		this.pais = pais;
	}
	public String getApelido() {
		return apelido;
	}
	public void setApelido(String apelido) {
		this.apelido = apelido;
	}
}
