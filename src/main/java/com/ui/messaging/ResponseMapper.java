/*
 * Turns an Envelope into one byte array and back. serialize writes a 4-byte length prefix, then
 * the header's JSON, then the encoded body. deserialize reads that prefix to find where the body
 * starts and decodes the body as the class the caller names. parse reads only the header, so a
 * receiver can check the message type before choosing a body class. Both directions share one
 * ObjectMapper, and JSON failures surface unchecked as UncheckedIOException.
 */
package com.ui.messaging;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ui.messaging.model.Envelope;
import com.ui.messaging.model.header.RequestHeader;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Wire format: the header's length as 4 bytes big-endian, the header as UTF-8 JSON, then the body.
 * A String body is its UTF-8 text, a byte[] body goes as it is, any other body as JSON.
 */
public class ResponseMapper {
    private static final int LENGTH_BYTES = Integer.BYTES;

    /**
     * Field visibility lets Jackson write and fill the headers' private fields, which have no
     * setters. It also picks up id and timestamp, whose accessors lack the get prefix.
     */
    private final ObjectMapper json = new ObjectMapper()
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

    public byte[] serialize(final Envelope<?> envelope) {
        final byte[] header = toJson(envelope.header());
        final Object body = envelope.body();
        // The body's runtime class picks the encoding, not the Envelope's declared type parameter.
        final byte[] bodyBytes = body instanceof String text ? text.getBytes(StandardCharsets.UTF_8)
                : body instanceof byte[] bytes ? bytes
                : toJson(body);

        // Example: a 20-byte header and the body "hi" give 4 + 20 + 2 = 26 bytes, the first four
        // being 0, 0, 0, 20.
        return ByteBuffer.allocate(LENGTH_BYTES + header.length + bodyBytes.length)
                .putInt(header.length)
                .put(header)
                .put(bodyBytes)
                .array();
    }

    public <T> Envelope<T> deserialize(final byte[] data, final Class<T> bodyType) {
        // With those 26 bytes, bodyStart is 24 and bodyLength is 2; input shorter than four bytes
        // fails earlier, in headerLength, with ByteBuffer's BufferUnderflowException.
        final int bodyStart = LENGTH_BYTES + headerLength(data);
        final int bodyLength = data.length - bodyStart;
        final Object body;

        if (bodyType == String.class) {
            body = new String(data, bodyStart, bodyLength, StandardCharsets.UTF_8);
        } else if (bodyType == byte[].class) {
            // Copies the tail, so the returned body does not share the input array, although
            // serialize puts a byte[] body in as it is.
            body = Arrays.copyOfRange(data, bodyStart, data.length);
        } else if (bodyType == Void.class) {
            // Void skips the body bytes entirely, whatever they hold; the header is still read.
            body = null;
        } else {
            body = fromJson(data, bodyStart, bodyLength, bodyType);
        }

        // bodyType.cast accepts null, which lets the Void case return a null body.
        return new Envelope<>(parse(data), bodyType.cast(body));
    }

    /**
     * Reads the header alone, as the header class of its type.
     */
    public RequestHeader parse(final byte[] data) {
        return fromJson(data, LENGTH_BYTES, headerLength(data), RequestHeader.class);
    }

    private static int headerLength(final byte[] data) {
        // Reads the first four bytes as a big-endian int, ByteBuffer's default order, which
        // matches putInt in serialize.
        return ByteBuffer.wrap(data).getInt();
    }

    private byte[] toJson(final Object value) {
        try {
            return json.writeValueAsBytes(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private <T> T fromJson(final byte[] data, final int offset, final int length, final Class<T> type) {
        try {
            return json.readValue(data, offset, length, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
