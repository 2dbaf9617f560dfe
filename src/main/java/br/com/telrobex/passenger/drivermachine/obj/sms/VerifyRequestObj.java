/*
 * Serializable data holder for a validation request: phone number, bandeira, app id and the
 * validation code. The class only stores values; it checks and formats nothing. The no-argument
 * constructor leaves every field null until the setters run.
 */
package br.com.telrobex.passenger.drivermachine.obj.sms;

import java.io.Serializable;

public class VerifyRequestObj implements Serializable {
	
	private static final long serialVersionUID = -5359336707216513654L;
	
	private String phoneNumber;
	private String bandeira;
	private String appId;
	private String validationCode;
	
	public VerifyRequestObj() {
		
	}

	/**
	 * The argument order here is phoneNumber, bandeira, appId, validationCode. This differs from
	 * SendRequestObj, which takes appId before bandeira, so check the order when switching between
	 * the two.
	 */
	public VerifyRequestObj(String phoneNumber, String bandeira, String appId, String validationCode) {
		this.phoneNumber = phoneNumber;
		this.bandeira = bandeira;
		this.appId = appId;
		this.validationCode = validationCode;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getBandeira() {
		return bandeira;
	}
	public void setBandeira(String bandeira) {
		this.bandeira = bandeira;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getValidationCode() {
		return validationCode;
	}
	public void setValidationCode(String validationCode) {
		this.validationCode = validationCode;
	}
}
