package br.com.telrobex.passenger.drivermachine.obj;

import java.io.Serializable;

/**
 * Base of every JSON DTO: the server's top-level success flag and its message (the text shown on
 * failure).
 */
public class DefaultObj implements Serializable {

	private static final long serialVersionUID = 4716034815622917382L;

	private boolean success;

	private String message;

	public DefaultObj() {
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
