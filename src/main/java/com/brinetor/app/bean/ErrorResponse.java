/*
 * Response that always reports failure and holds the message given to its constructor; the token
 * check reads error_code, and the network check reads that message.
 */
package com.brinetor.app.bean;

/**
 * 实体类通用异常处理
 */
public class ErrorResponse extends  Response {
	public String status;
	public String code;
	public long timestamp;
	public String error_code;
	private String mErrorMessage;
	private String msg;
	public ErrorResponse(String msg) {
		this.msg = msg;
	}
	@Override
	public boolean isSuccess() {
		return false;
	}
	
	@Override
	public boolean isInvalidToken() {
		return "27".equals(error_code);
	}

	@Override
	public boolean isNetWorkError() {
		// Counts as a network failure when the message contains the Chinese word for network or
		// the word for timeout.
		return getErrorMessage().contains("网络") || getErrorMessage().contains("超时");
	}

	@Override
	public String getErrorMessage() {
		return msg;
	}
	@Override
	public String getError_code() {
		return error_code;
	}
	
	@Override
	public void setErrorMessage(String msg) {
		this.msg=msg;
	}
}
