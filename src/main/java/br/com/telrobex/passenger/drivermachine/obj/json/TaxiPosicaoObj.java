/*
 * Identifies a driver by taxista_id and holds the coordinates as strings, so number formatting
 * happens before the setters are called, and readers parse them back. Apart from DefaultObj's
 * success and message, the class has no reply field.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

/**
 * A driver's position, sent as lat and lng.
 */
public class TaxiPosicaoObj extends DefaultObj {

    private static final long serialVersionUID = 3907442086129436512L;

    private String user_id;
    private String taxista_id;
    private String latitude;
    private String longitude;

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

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
