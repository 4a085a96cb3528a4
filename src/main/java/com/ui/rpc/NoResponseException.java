/*
 * Failure of a request that got no reply; its message contains the request id.
 */
package com.ui.rpc;

public class NoResponseException extends RpcException {
    public NoResponseException(final String id) {
        super("No response to request " + id);
    }
}
