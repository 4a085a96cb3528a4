/*
 * Sends envelopes synchronously over an Exchanger. The ResponseMapper serializes the envelope, and
 * the exchange yields optional reply bytes. The inherited decodeResponse then deserializes and
 * validates those bytes into the returned envelope.
 */
package com.ui.rpc;

import com.ui.messaging.ResponseMapper;
import com.ui.messaging.model.header.RequestHeader;
import com.ui.messaging.model.Envelope;
import com.ui.super_.protocol.Protocol;
import com.ui.super_.transport.Exchanger;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

/**
 * The transport returns the reply from exchange, so any returned future is already completed.
 */
public class DefaultRpcApi implements RpcApi {
    private final Exchanger transport;
    private final ResponseMapper mapper;

    public DefaultRpcApi(final Exchanger transport, final ResponseMapper mapper) {
        this.transport = transport;
        this.mapper = mapper;
    }

    @Override
    public <I, O> CompletableFuture<Envelope<O>> sendRequest(final Envelope<I> envelope, final Class<O> responseType) {
        final byte[] data = mapper.serialize(envelope);
        final Optional<byte[]> response = transport.exchange(data);
        final RequestHeader requestHeader = envelope.header();

        // A reply is decoded here, and a failed validation throws RpcException after an error
        // header has been sent. With no reply, header types that Protocol.supportsRequest accepts
        // raise NoResponseException with the request id; other types yield null instead of a
        // future.
        return response.map(decodeResponse(requestHeader, responseType, mapper))
                .map(CompletableFuture::completedFuture)
                .orElseGet(() -> {
                    if (Protocol.supportsRequest(envelope.header().type())) {
                        throw new NoResponseException(requestHeader.id());
                    }

                    return null;
                });
    }
}
