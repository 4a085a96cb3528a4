package com.ui.super_.dispatch;

import com.ui.messaging.model.header.RequestHeader;
import com.ui.messaging.ResponseMapper;
import com.ui.super_.transport.Transport;

import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * A message router allows to route received messages between different listeners, special filter is used to match received
 * message to a specific listener.
 */
public class MessageRouter {
    /**
     * A concurrent queue lets subscribe and unsubscribe run while a message is being dispatched;
     * its iteration is weakly consistent, so a subscription added mid-dispatch may or may not see
     * that message.
     */
    private final Queue<Subscription> subscriptions = new ConcurrentLinkedQueue<>();
    private final ResponseMapper headerParser;


    public MessageRouter(Transport transport, ResponseMapper mapper) {
        // The mapper is assigned before the listener is registered, because a message can arrive
        // as soon as addListener returns.
        this.headerParser = mapper;
        transport.addListener(new InboundHandler());
    }

    /**
     * Map received messages to listeners by applying filter
     * @param headerMatcher    filter that perform a matching to proper listener
     * @param envelopeConsumer a listener of the envelope
     */
    public void subscribe(Predicate<RequestHeader> headerMatcher, Consumer<byte[]> envelopeConsumer) {
        subscriptions.add(new Subscription(headerMatcher, envelopeConsumer));
    }

    public void unsubscribe(Predicate<RequestHeader> headerMatcher) {
        // Removal uses equals on the predicate, which for lambdas is normally identity, so pass
        // the same instance given to subscribe. Every subscription with that matcher is removed.
        subscriptions.removeIf(subscription -> Objects.equals(subscription.matcher, headerMatcher));
    }

    /**
     * The inner class that parse the message header and map it to listeners according to filter
     */
    private class InboundHandler implements Consumer<byte[]> {

        @Override
        public void accept(byte[] data) {
            // The header is parsed once and shared by all matchers. Every match gets the same byte
            // array, and a message with no match is dropped.
            RequestHeader header = headerParser.parse(data);
            subscriptions.stream()
                         .filter(subscription -> subscription.matcher.test(header))
                         .forEach(subscription -> subscription.consumer.accept(data));
        }
    }

    private static class Subscription {
        private final Predicate<RequestHeader> matcher;
        private final Consumer<byte[]> consumer;

        public Subscription(Predicate<RequestHeader> headerMatcher, Consumer<byte[]> consumer) {
            this.matcher = headerMatcher;
            this.consumer = consumer;
        }
    }

}
