/*
 * Maps the two connection-error kinds, SAME_STATUS and DIFF_STATUS, to the integer codes 1 and 2.
 */
package br.com.telrobex.passenger.drivermachine.obj.enumerator;

public enum ErrConnStatusEnum {
    SAME_STATUS(1),
    DIFF_STATUS(2);

    private Integer tpErr;

    private ErrConnStatusEnum(Integer tpErr){
        this.tpErr = tpErr;
    }

    public Integer getErrConnType(){
        return this.tpErr;
    }
}
