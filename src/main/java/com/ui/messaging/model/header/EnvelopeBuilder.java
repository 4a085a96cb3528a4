/*
 * Wraps a header and a body into an Envelope; the factories differ only in the body type they fix.
 * serialize checks the runtime class, so withObject given a String still sends text.
 */
package com.ui.messaging.model.header;

import com.ui.messaging.model.Envelope;

public final class EnvelopeBuilder {
    private EnvelopeBuilder() {
    }

    public static Envelope<String> withText(final RequestHeader header, final String body) {
        return new Envelope<>(header, body);
    }

    public static Envelope<byte[]> withBytes(final RequestHeader header, final byte[] body) {
        return new Envelope<>(header, body);
    }

    public static <T> Envelope<T> withObject(final RequestHeader header, final T body) {
        return new Envelope<>(header, body);
    }
}
