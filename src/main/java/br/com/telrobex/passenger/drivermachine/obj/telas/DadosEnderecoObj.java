/*
 * Holds two display lines for an address, flags for recent and favorite, and an EnderecoJson with
 * the full data. The seven-argument constructor derives both lines from the address parts and then
 * fills enderecoCompleto through setEnderecoIncompleto. The other constructors leave
 * enderecoCompleto null until a setter runs.
 */
package br.com.telrobex.passenger.drivermachine.obj.telas;

import br.com.telrobex.passenger.drivermachine.obj.json.ListaEnderecosObj.EnderecoJson;
import br.com.telrobex.passenger.drivermachine.util.Util;

import java.io.Serializable;

public class DadosEnderecoObj implements Serializable {

	private String primeiraLinha;
	private String segundaLinha;
	
	private boolean recente;
	private boolean favorito;
	
	private EnderecoJson enderecoCompleto;

	public DadosEnderecoObj(){
		
	}
	
	public DadosEnderecoObj(String primeiraLinha, String segundaLinha) {
		this.primeiraLinha = primeiraLinha;
		this.segundaLinha = segundaLinha;
	}

	public DadosEnderecoObj(String endereco, String bairro, String cidade, String estado, String apelido, double lat, double lng){
		
		// When there is an apelido, it becomes the first line. For example, apelido "A", endereco
		// "E", bairro "B", cidade "C" gives "A" and "E - B, C". Without an apelido the result is
		// "E" and "B - C". The city is appended only when Util.ehVazio reports it as non-empty,
		// and estado never appears in the lines.
		if(!Util.ehVazio(apelido)){
			
			this.primeiraLinha = apelido;
			this.segundaLinha = endereco + " - " + bairro;
			
			if(!Util.ehVazio(cidade)){
				this.segundaLinha += ", " + cidade;
			}
			
		}else{
			
			this.primeiraLinha = endereco;
			this.segundaLinha = bairro;
			
			if(!Util.ehVazio(cidade)){
				this.segundaLinha += " - " + cidade;
			}
		}
		
		setEnderecoIncompleto(endereco, bairro, cidade, estado, apelido, lat, lng);
	}
	
	public EnderecoJson getEnderecoCompleto() {
		return enderecoCompleto;
	}
	public void setEnderecoCompleto(EnderecoJson enderecoCompleto) {
		this.enderecoCompleto = enderecoCompleto;
	}
	/**
	 * Replaces enderecoCompleto with a new EnderecoJson built from the given parts. It leaves
	 * primeiraLinha and segundaLinha untouched, so calling it alone can leave the lines out of
	 * step with the stored data.
	 */
	public void setEnderecoIncompleto(String endereco, String bairro, String cidade, String estado, String apelido, double lat, double lng) {
				
		EnderecoJson endJson = new EnderecoJson();
		endJson.setNomeUf(estado);
		endJson.setNomeCidade(cidade);
		endJson.setBairro(bairro);
		endJson.setApelido(apelido);
		endJson.setEndereco(endereco);
		endJson.setLat(lat);
		endJson.setLng(lng);
		
		enderecoCompleto = endJson;
	}
	
	
	public boolean isFavorito() {
		return favorito;
	}
	public void setFavorito(boolean favoritoEnd) {
		this.favorito = favoritoEnd;
	}
	public String getPrimeiraLinha() {
		return primeiraLinha;
	}
	public void setPrimeiraLinha(String primeiraLinha) {
		this.primeiraLinha = primeiraLinha;
	}
	public String getSegundaLinha() {
		return segundaLinha;
	}
	public void setSegundaLinha(String segundaLinha) {
		this.segundaLinha = segundaLinha;
	}

	public boolean isRecente() {
		return recente;
	}
	
	public void setRecente(boolean recente) {
		
		this.recente = recente;
	}

}
