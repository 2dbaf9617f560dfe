/*
 * Request and reply in one object: user_id and id are set before sending, and imageBytes holds
 * what came back. The array is stored and returned by reference, so changing it through a caller
 * changes this object's bytes.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;

/**
 * A photo request by id, and the image bytes the server returned.
 */
public class ObterFotoObj extends DefaultObj {

    private static final long serialVersionUID = -1204978855342181736L;

    private String user_id;
    private String id;
    private byte[] imageBytes;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public void setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }
}
