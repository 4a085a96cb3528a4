package com.ui.super_.transport;

import java.util.Optional;

/**
 * A Transport interface. Allows to make a direct exchange by sending the request message and receiving the
 * response over the underlying transport protocol.
 */
public interface Exchanger {

    /**
     * Exchange the underlying binary data
     * @param request - a binary envelope of the request message
     * @return  an optional response binary envelope
     */
    public Optional<byte[]> exchange(byte[] request);
}
