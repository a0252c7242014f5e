package com.brinetor.app.utils.frescoUtils.listener;

/**
 * Receives an asynchronously loaded result.
 */
public interface IResult<T> {
    void onResult(T result);
}
