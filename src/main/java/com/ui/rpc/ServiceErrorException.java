/*
 * An RpcException that holds the error text and ErrorCode given at construction and returns them
 * through getters.
 */
package com.ui.rpc;

import com.ui.messaging.model.header.error.ErrorCode;

public class ServiceErrorException extends RpcException {
    private final String errorText;
    private final ErrorCode errorCode;

    public ServiceErrorException(final String errorText, final ErrorCode errorCode) {
        this.errorText = errorText;
        this.errorCode = errorCode;
    }

    public String getErrorText() {
        return errorText;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
