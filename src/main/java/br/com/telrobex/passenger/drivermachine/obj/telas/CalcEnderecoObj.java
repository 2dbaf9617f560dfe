/*
 * Provides two lazily created address singletons, one for saida and one for destino. Each is
 * marked setNovo(false) when first built. The private constructor makes these accessors the only
 * way to obtain instances.
 */
package br.com.telrobex.passenger.drivermachine.obj.telas;

public class CalcEnderecoObj extends EnderecoObj {

	private static final long serialVersionUID = -548565624872759807L;
	
	private static CalcEnderecoObj instanceSaida;
	private static CalcEnderecoObj instanceDestino;
	
	private CalcEnderecoObj(){
		
	}
	
	public static CalcEnderecoObj getInstanceSaida(){
		
		// Created on the first call only, so every caller shares and edits the same object.
		if(instanceSaida == null){
			
			instanceSaida = new CalcEnderecoObj();
			
			instanceSaida.setNovo(false);
		}
		
		return instanceSaida;
	}
	
	public static CalcEnderecoObj getInstanceDestino(){
		
		if(instanceDestino == null){
			
			instanceDestino = new CalcEnderecoObj();
			
			instanceDestino.setNovo(false);
		}
		
		return instanceDestino;
	}
}
