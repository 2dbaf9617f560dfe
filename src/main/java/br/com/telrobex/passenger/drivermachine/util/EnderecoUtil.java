/*
 * Static helpers around two lists the app keeps: the UF list, requested through UFService, and the
 * saved addresses held in ListaEnderecosObj's static response. setMeusEnderecos fills the address
 * list from the server. atualizarListaEnderecos edits the kept copy locally after an address is
 * saved, without a new request.
 */
package br.com.telrobex.passenger.drivermachine.util;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.json.ListaEnderecosObj;
import br.com.telrobex.passenger.drivermachine.obj.json.TratarEnderecoObj;
import br.com.telrobex.passenger.drivermachine.obj.json.UFObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.telrobex.passenger.drivermachine.servico.ListaEnderecosService;
import br.com.telrobex.passenger.drivermachine.servico.UFService;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads and keeps the UF list and the client's saved addresses.
 */
public class EnderecoUtil {

    /**
     * Asks for the UF list on each call; UFService keeps the reply in UFSavedObj (with no callback,
     * a list already kept does not spare the request).
     */
    public static void setListaUFs(Context context) {
        new UFService(context, null).enviar(new UFObj());
    }

    /**
     * Loads the client's saved addresses into ListaEnderecosObj.setStaticResponse. Nothing is
     * asked without a client id; a failure leaves the list unset, so a later read asks again.
     */
    public static void setMeusEnderecos(Context context) {
        String clienteId = ClienteSetupObj.carregar(context).getClienteID();
        if (Util.ehVazio(clienteId))
            return;

        ListaEnderecosService service = new ListaEnderecosService(context, new ICallback() {
            @Override
            public void callback(String erro, Serializable obj) {
                if (obj instanceof ListaEnderecosObj && ((ListaEnderecosObj) obj).isSuccess()) {
                    ListaEnderecosObj.EnderecoJson[] enderecos = ((ListaEnderecosObj) obj).getResponse();
                    // A successful reply with no addresses stores an empty array rather than null.
                    // An unsuccessful reply or an error stores nothing.
                    ListaEnderecosObj.setStaticResponse(enderecos == null ? new ListaEnderecosObj.EnderecoJson[]{} : enderecos);
                }
            }
        });
        service.enviar(new ListaEnderecosObj(FcmConfigObj.carregar(context).getToken(), clienteId));
    }

    /**
     * Puts a saved address into the kept list: a new one is appended, an existing one replaces
     * the entry with its id (or is appended when the list does not have it).
     */
    public static void atualizarListaEnderecos(Context context, TratarEnderecoObj.MeuEnderecoObj endereco, boolean novo) {
        // Copied into an ArrayList because Arrays.asList is fixed-size, so add would throw
        // UnsupportedOperationException.
        List<ListaEnderecosObj.EnderecoJson> lista =
                new ArrayList<ListaEnderecosObj.EnderecoJson>(Arrays.asList(ListaEnderecosObj.getStaticResponse(context)));

        boolean substituido = false;
        if (!novo) {
            // There is no break, so every entry with that id is replaced and duplicates all become
            // the new address.
            for (int i = 0; i < lista.size(); i++) {
                // A null id never matches, so such an address is always appended.
                if (endereco.getId() != null && endereco.getId().equals(lista.get(i).getId())) {
                    lista.set(i, endereco);
                    substituido = true;
                }
            }
        }
        // Example: with kept ids [1, 2], an edit of id 2 replaces index 1 and the list stays at
        // two entries. The same address with novo true gives three entries, even though id 2 is
        // present.
        if (!substituido)
            lista.add(endereco);

        // A sized array lets toArray fill it directly, and the result replaces the kept list as a
        // whole.
        ListaEnderecosObj.setStaticResponse(lista.toArray(new ListaEnderecosObj.EnderecoJson[lista.size()]));
    }
}
