/*
 * Adds header-based subscriptions to RpcApi: consumers receive envelopes whose request header
 * matches a predicate, and unsubscribe takes that same predicate to remove them.
 */
package com.ui.rpc;

import com.ui.messaging.model.header.RequestHeader;
import com.ui.messaging.model.Envelope;

import java.util.function.Consumer;
import java.util.function.Predicate;

public interface SubscribableRpcApi extends RpcApi {
    <T> void subscribe(Consumer<Envelope<T>> envelopeConsumer, Class<T> bodyType);

    <T> void subscribe(Predicate<RequestHeader> headerMatcher, Consumer<Envelope<T>> envelopeConsumer, Class<T> bodyType);

    void unsubscribe(Predicate<RequestHeader> headerMatcher);
}
