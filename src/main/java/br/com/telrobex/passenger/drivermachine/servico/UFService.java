/*
 * Loads the UF list, serving it from a saved copy when one is usable. enviar first tries the JSON
 * kept in UFSavedObj and answers the callback directly if it parses as a successful UFObj.
 * Otherwise it makes the network request. prepareToReceive keeps the cache in step: a successful
 * reply is saved as raw JSON and a failed one deletes it.
 */
package br.com.telrobex.passenger.drivermachine.servico;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.json.UFObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.UFSavedObj;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommJ;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;
import br.com.telrobex.passenger.drivermachine.util.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Map;

public class UFService extends CoreCommJ {
	private static final String URL = "uf";

	private DefaultObj objeto;

	public UFService(Context ctx, ICallback callback) {
		super(ctx, callback, URL, true);
		setShowProgress(false);
		setShowError(false);
	}

	@Override
	protected Serializable prepareToReceive(String json) {
		Gson gson = new Gson();
		objeto = gson.fromJson(json, UFObj.class);
		
		UFSavedObj ufSaved = UFSavedObj.carregar(ctx);
		if (objeto.isSuccess()) {
		    ufSaved.setUfJson(json);
		    ufSaved.salvar(ctx);
		} else {
		    ufSaved.apagar(ctx);
		}
		return objeto;
	}
	
	@Override
	protected Map<String, Object> prepareToSend() {
	    // This request builds no parameter map.
	    return null;
	}
	
	@Override
	public boolean enviar(DefaultObj objeto) {
	    this.objeto = objeto;
	    
	    String json = UFSavedObj.carregar(ctx).getUfJson();
	    
	    if (!Util.ehVazio(json)) {
    	    Gson gson = new Gson();
    	    
    	    try {
    	        this.objeto = gson.fromJson(json, UFObj.class);
    	        // The cache is used only when it parses, reports success and the callback is an
    	        // ICallback. A parse error, a failed result or another callback type falls through
    	        // to the network call. The callback receives null as its first argument.
    	        if (this.objeto.isSuccess() && this.callback instanceof ICallback) {
    	            ((ICallback) this.callback).callback(null, this.objeto);
    	            return true;
    	        }
    	    } catch (Exception e) {
            }
	    }
	    
	    return super.enviar();
	}

}
