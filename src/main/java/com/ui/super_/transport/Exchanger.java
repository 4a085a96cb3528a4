package com.ui.super_.transport;

import java.util.Optional;

/**
 * A Transport interface. Allows to make a direct exchange by sending the request message and receiving the
 * response over the underline transport protocol.
 */
public interface Exchanger {

    /**
     * Exchange the underline binary data
     * @param request - a binary envelope of the request message
     * @return  an optional response binary envelope
     */
    public Optional<byte[]> exchange(byte[] request);
}
