/*
 * Serializable data holder for an outgoing message request: phone number, app id, bandeira and
 * content. Values come from the four-argument constructor or the setters and are stored exactly as
 * given, with no checks. The no-argument constructor leaves all four fields null.
 */
package br.com.telrobex.passenger.drivermachine.obj.sms;

import java.io.Serializable;

public class SendRequestObj implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized forms readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 5174920194133585780L;
	
	private String phoneNumber;
	private String appId;
	private String bandeira;
	private String content;
	
	public SendRequestObj() {

	}
	
	public SendRequestObj(String phoneNumber, String appId, String bandeira, String content) {
		this.phoneNumber = phoneNumber;
		this.appId = appId;
		this.bandeira = bandeira;
		this.content = content;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getBandeira() {
		return bandeira;
	}
	public void setBandeira(String bandeira) {
		this.bandeira = bandeira;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
}
