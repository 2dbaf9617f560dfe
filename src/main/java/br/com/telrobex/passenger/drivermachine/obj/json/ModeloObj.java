/*
 * Declares no members of its own; everything it has comes from DefaultObj.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

public class ModeloObj extends DefaultObj {

}
