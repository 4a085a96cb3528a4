/*
 * Unchecked base of the RPC failures, built with a message, a cause, or neither.
 */
package com.ui.rpc;

public class RpcException extends RuntimeException {
    public RpcException() {
    }

    public RpcException(final String message) {
        super(message);
    }

    public RpcException(final Throwable cause) {
        super(cause);
    }
}
