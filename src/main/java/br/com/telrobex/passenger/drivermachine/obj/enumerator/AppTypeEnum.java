/*
 * Maps each app type constant to its one-letter code, T or P, exposed by getData.
 */
package br.com.telrobex.passenger.drivermachine.obj.enumerator;

public enum AppTypeEnum {
    APP_TAXISTA("T"),
    APP_PASSAGEIRO("P");

    private String appType;

    private AppTypeEnum(String appType) {
        this.appType = appType;
    }

    public String getData(){
        return this.appType;
    }
}
