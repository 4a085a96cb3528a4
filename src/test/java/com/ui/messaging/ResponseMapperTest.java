/*
 * Checks that ResponseMapper's encoding and decoding agree. Every kind of body comes back equal to
 * what was sent, next to an intact HTTP header, and parse returns the concrete header class named
 * by the message's type.
 */
package com.ui.messaging;

import com.ui.messaging.model.Envelope;
import com.ui.messaging.model.header.EnvelopeBuilder;
import com.ui.messaging.model.header.RequestHeader;
import com.ui.messaging.model.header.error.ErrorCode;
import com.ui.messaging.model.header.error.ErrorHeader;
import com.ui.messaging.model.header.http.HttpHeader;
import com.ui.messaging.model.header.http.HttpMethod;
import com.ui.super_.factory.MessageFactory;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

class ResponseMapperTest {
    private final ResponseMapper mapper = new ResponseMapper();
    /**
     * One header reused by every round trip, so roundTrip can compare id, timestamp, method and
     * path against it.
     */
    private final RequestHeader header = MessageFactory.httpRequest(HttpMethod.DELETE, "/items/1");

    @Test
    void bodiesRoundTripByTheirType() {
        // Non-ASCII text shows that both directions use UTF-8.
        assertEquals("zażółć", roundTrip(EnvelopeBuilder.withText(header, "zażółć"), String.class));
        // Zero and negative bytes pass through untouched, since byte[] bodies skip JSON.
        assertArrayEquals(new byte[] {0, -1, 7}, roundTrip(EnvelopeBuilder.withBytes(header, new byte[] {0, -1, 7}),
                byte[].class));
        // A mixed list goes through JSON; the string and the small number come back as String and
        // Integer, so the equality with List.of holds.
        assertEquals(List.of("a", 1), roundTrip(EnvelopeBuilder.withObject(header, List.of("a", 1)), List.class));
        // Asking for Void drops the body, even though text was sent.
        assertNull(roundTrip(EnvelopeBuilder.withText(header, "ignored"), Void.class));
    }

    private <T> T roundTrip(final Envelope<?> envelope, final Class<T> bodyType) {
        final Envelope<T> read = mapper.deserialize(mapper.serialize(envelope), bodyType);
        final HttpHeader readHeader = (HttpHeader) read.header();
        assertEquals(header.id(), readHeader.id());
        assertEquals(header.timestamp(), readHeader.timestamp());
        assertEquals(HttpMethod.DELETE, readHeader.getMethod());
        assertEquals("/items/1", readHeader.getPath());
        return read.body();
    }

    @Test
    void parseReturnsTheHeaderClassOfTheMessagesType() {
        final ErrorHeader error = MessageFactory.errorHeader("bad", ErrorCode.INVALID_RESPONSE);

        // An empty byte body still leaves a full header to parse; assertInstanceOf returns the
        // header already cast.
        final ErrorHeader parsed = assertInstanceOf(ErrorHeader.class,
                mapper.parse(mapper.serialize(EnvelopeBuilder.withBytes(error, new byte[0]))));
        assertEquals("bad", parsed.getErrorText());
        assertEquals(ErrorCode.INVALID_RESPONSE, parsed.getErrorCode());
    }
}
