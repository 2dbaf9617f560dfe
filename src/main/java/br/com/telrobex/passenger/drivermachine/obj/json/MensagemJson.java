package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.util.Util;

import java.util.Date;

public class MensagemJson implements Comparable<MensagemJson> {

    public String dt, tx, sq, tu, au;

    public boolean eu;

    public String getDataStr() {
        return Util.getDataExtenso(dt);
    }

    /**
     * dt must match "yyyy-MM-dd HH:mm:ss".
     */
    public Date getData() {
        return Util.getDateFromString(dt, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Sorts descending by sq compared as a number: "10" comes before "9". A null or non-numeric sq
     * throws.
     */
    @Override
    public int compareTo(MensagemJson o) {
        return Long.compare(Long.parseLong(this.sq), Long.parseLong(o.sq)) * -1;
    }

}
