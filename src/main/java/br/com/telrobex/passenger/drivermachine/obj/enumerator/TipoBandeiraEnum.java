package br.com.telrobex.passenger.drivermachine.obj.enumerator;

/**
 * Each fare type is matched by the one-letter code that getData returns.
 */
public enum TipoBandeiraEnum {

    //M -> Bandeira de motoTaxi
    //T -> Bandeira de Taxi
    //E -> Executivo

    MOTOTAXI("M"),
    TAXI("T"),
    EXECUTIVO("E");

    private String tipoBandeira;

    private TipoBandeiraEnum(String tipoBandeira){
        this.tipoBandeira = tipoBandeira;
    }

    public String getData(){
        return this.tipoBandeira;
    }
}
