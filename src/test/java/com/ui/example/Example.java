/*
 * Wires two EnvelopeClients to the two ends of an InMemoryTransport pair. One side answers HTTP
 * requests; the other sends one request and prints the answer's status and body. The request goes
 * out through the client's transport, the server's handler answers under the request's id, and the
 * client's future completes with that answer.
 */
package com.ui.example;

import com.ui.messaging.ResponseMapper;
import com.ui.messaging.model.Envelope;
import com.ui.messaging.model.header.MessageType;
import com.ui.messaging.model.header.http.HttpHeader;
import com.ui.messaging.model.header.http.HttpMethod;
import com.ui.messaging.model.header.http.HttpResponseHeader;
import com.ui.rpc.EnvelopeClient;
import com.ui.super_.dispatch.MessageRouter;

/**
 * Two EnvelopeClients over an in-memory transport pair: the server answers an HTTP request, the
 * client prints the reply.
 */
public class Example {
    public static void main(final String[] args) {
        final InMemoryTransport serverTransport = new InMemoryTransport();
        // The second constructor links both ends, so the first end must exist already.
        final InMemoryTransport clientTransport = new InMemoryTransport(serverTransport);
        final EnvelopeClient server = connect(serverTransport);
        final EnvelopeClient client = connect(clientTransport);

        // The matcher sees only the header; the handler gets the body decoded as a String and
        // answers under the request's id.
        server.subscribe(header -> header.type() == MessageType.HTTP_REQUEST, (Envelope<String> request) -> {
            final HttpHeader header = (HttpHeader) request.header();

            server.respondText(header.id(), 200, "Hello, " + request.body() + ", from " + header.getPath());
        }, String.class);

        final Envelope<String> reply = client
                .requestHttpText(HttpMethod.POST, "/greetings", "world", String.class)
                .join();
        final HttpResponseHeader header = (HttpResponseHeader) reply.header();

        // With body world and path /greetings, this prints 200 Hello, world, from /greetings.
        System.out.println(header.getStatusCode() + " " + reply.body());
    }

    /**
     * Each end gets its own ResponseMapper, shared by the client and its MessageRouter; the tests
     * also connect their pairs through this method.
     */
    public static EnvelopeClient connect(final InMemoryTransport transport) {
        final ResponseMapper mapper = new ResponseMapper();

        return new EnvelopeClient(transport, mapper, new MessageRouter(transport, mapper));
    }
}
