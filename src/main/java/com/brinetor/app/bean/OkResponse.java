/*
 * Response whose success depends on error_code being "0"; it never reports a network error, and
 * msg serves as the error message.
 */
package com.brinetor.app.bean;

import java.io.Serializable;

public class OkResponse extends Response implements Serializable {
	public String code;
	public String msg;
	public String error_code;
	@Override
	public boolean isSuccess() {
		// A null error_code counts as failure.
		return "0".equals(error_code);
	}

	public String getErrorMessage() {
		return msg;
	}
	@Override
	public String getError_code() {
		return error_code;
	}

	@Override
	public void setErrorMessage(String errorMessage) {
		this.msg = errorMessage;
	}

	@Override
	public boolean isInvalidToken() {
		return "27".equals(error_code);
	}

	@Override
	public boolean isNetWorkError() {
		return false;
	}
}
