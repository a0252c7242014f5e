/*
 * Common contract that lets callers test success, token state, network failure and messages on
 * either response kind.
 */
package com.brinetor.app.bean;

public abstract class Response {
	public abstract boolean isSuccess();
	public abstract String getErrorMessage();
	public abstract void setErrorMessage(String errorMessage);
	public abstract boolean isInvalidToken();
	public abstract boolean isNetWorkError();
	public abstract String getError_code();
}
