/*
 * Sends envelopes over a Transport and delivers replies asynchronously through a MessageRouter
 * that matches incoming headers against predicates. sendRequest registers a one-shot subscription
 * keyed on the request id before sending. The reply bytes then complete a future that
 * decodeResponse maps into a validated envelope. The same router carries general subscriptions,
 * whose raw bytes are deserialized with the ResponseMapper before they reach the caller's
 * consumer.
 */
package com.ui.rpc;

import com.ui.messaging.ResponseMapper;
import com.ui.messaging.model.header.RequestHeader;
import com.ui.messaging.model.Envelope;
import com.ui.super_.dispatch.MessageRouter;
import com.ui.super_.protocol.Protocol;
import com.ui.super_.transport.Transport;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class EnvelopeClient implements SubscribableRpcApi {
    private final Transport transport;
    private final ResponseMapper mapper;
    private final MessageRouter router;

    public EnvelopeClient(Transport transport, ResponseMapper mapper, MessageRouter router) {
        this.transport = transport;
        this.mapper = mapper;
        this.router = router;
    }

    @Override
    public <I, O> CompletableFuture<Envelope<O>> sendRequest(final Envelope<I> envelope, final Class<O> responseType) {
        final byte[] data = mapper.serialize(envelope);
        final RequestHeader header = envelope.header();
        // The reply subscription is registered before transport.exchange, so a reply that arrives at
        // once is not missed. Header types that Protocol.supportsRequest rejects get no
        // subscription, and null is returned.
        final CompletableFuture<Envelope<O>> future = Protocol.supportsRequest(header.type())
                ? sendWithResponse(header, responseType)
                : null;

        transport.exchange(data);

        return future;
    }

    @Override
    public <T> void subscribe(Consumer<Envelope<T>> envelopeConsumer, Class<T> bodyType) {
        // Without an explicit matcher, only messages whose header type Protocol.isUnknownResponse
        // accepts are delivered.
        subscribe(unknownResponseMatcher(), envelopeConsumer, bodyType);
    }

    @Override
    public <T> void subscribe(final Predicate<RequestHeader> headerMatcher,
            final Consumer<Envelope<T>> envelopeConsumer,
            final Class<T> bodyType) {

        // Each matching message arrives as raw bytes and is deserialized into bodyType inside the
        // router callback, so a deserialization error is thrown from that callback.
        router.subscribe(headerMatcher, (data) -> {
            final Envelope<T> envelope = mapper.deserialize(data, bodyType);

            envelopeConsumer.accept(envelope);
        });
    }

    @Override
    public void unsubscribe(final Predicate<RequestHeader> headerMatcher) {
        router.unsubscribe(headerMatcher);
    }

    private <O> CompletableFuture<Envelope<O>> sendWithResponse(
            final RequestHeader requestHeader,
            final Class<O> bodyType) {

        final CompletableFuture<byte[]> responseFuture = new CompletableFuture<>();
        final String requestId = requestHeader.id();

        // Replies are matched only by id equality, so a reply for request id "a1" completes this
        // future whatever its header type; ResponseValidator then checks it against the request
        // header.
        final Predicate<RequestHeader> headerIdMatcher = (responseHeader) -> requestId.equals(responseHeader.id());

        router.subscribe(headerIdMatcher, responseFuture::complete);

        // whenComplete removes the id subscription after decoding succeeds or throws; until a
        // reply with that id arrives, the subscription stays registered.
        return responseFuture
                .thenApply(decodeResponse(requestHeader, bodyType, mapper))
                .whenComplete((data, throwable) -> router.unsubscribe(headerIdMatcher));
    }

    private Predicate<RequestHeader> unknownResponseMatcher() {
        return (header) -> Protocol.isUnknownResponse(header.type());
    }
}
