/*
 * Holds the query position as latitude and longitude strings plus user_id. The reply's success,
 * message and force_logout land in this same object.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

/**
 * Nearby-taxi query around a position. A reply with force_logout true logs the client out with
 * the reply's message.
 */
public class TaxiProximoObj extends DefaultObj {

    private static final long serialVersionUID = -5702493126084037736L;

    private String user_id;
    private String latitude;
    private String longitude;
    private boolean force_logout;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    /**
     * force_logout has no setter, so it is only filled when a reply is parsed into the object, and
     * it stays false in a request built in code.
     */
    public boolean getForce_logout() {
        return force_logout;
    }
}
