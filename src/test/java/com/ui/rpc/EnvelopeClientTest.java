/*
 * Drives two EnvelopeClients joined by an InMemoryTransport pair through every kind of exchange:
 * action, HTTP and command requests with their answers, errors sent by the peer, named messages,
 * log lines and subscriptions. Each test first registers the peer's handlers and any observing
 * lists, then sends from client and joins the returned futures. The assertions read those lists
 * right after the sends, relying on the transport delivering inside the sending call.
 */
package com.ui.rpc;

import com.ui.example.Example;
import com.ui.example.InMemoryTransport;
import com.ui.messaging.model.Envelope;
import com.ui.messaging.model.header.MessageType;
import com.ui.messaging.model.header.RequestHeader;
import com.ui.messaging.model.header.action.ActionHeader;
import com.ui.messaging.model.header.action.ErrorActionHeader;
import com.ui.messaging.model.header.command.ExitHeader;
import com.ui.messaging.model.header.error.ErrorCode;
import com.ui.messaging.model.header.error.ErrorHeader;
import com.ui.messaging.model.header.http.HttpHeader;
import com.ui.messaging.model.header.http.HttpMethod;
import com.ui.messaging.model.header.http.HttpResponseHeader;
import com.ui.messaging.model.header.log.LogHeader;
import com.ui.messaging.model.header.log.LogLevel;
import com.ui.messaging.model.header.named.NamedHeader;
import com.ui.super_.protocol.InvalidResponseException;
import com.ui.super_.protocol.ResponseException;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.Consumer;
import java.util.function.Predicate;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

class EnvelopeClientTest {
    private EnvelopeClient client;
    private EnvelopeClient peer;

    @BeforeEach
    void connectThePair() {
        // A fresh pair per test, so handlers and subscriptions from one test never reach another.
        final InMemoryTransport peerTransport = new InMemoryTransport();
        final InMemoryTransport clientTransport = new InMemoryTransport(peerTransport);
        client = Example.connect(clientTransport);
        peer = Example.connect(peerTransport);
    }

    /** The peer answers each request of the given type; bodies reach it as text. */
    private void peerAnswers(final MessageType type, final Consumer<Envelope<String>> answer) {
        // The answer must go out under the request's id for the client's future to complete.
        peer.subscribe(header -> header.type() == type, answer, String.class);
    }

    /**
     * Subscribes a list on side and returns it; matching envelopes are appended as they arrive, so
     * callers read the list after sending.
     */
    private static <T> List<Envelope<T>> received(final EnvelopeClient side, final Predicate<RequestHeader> matcher,
            final Class<T> bodyType) {
        final List<Envelope<T>> received = new ArrayList<>();
        side.subscribe(matcher, received::add, bodyType);
        return received;
    }

    @Test
    void actionRequestsAreAnsweredUnderTheirId() {
        // The action name picks which of the three answer encodings the peer uses.
        peerAnswers(MessageType.RPC_REQUEST, request -> {
            final String id = request.header().id();
            switch (((ActionHeader) request.header()).getAction()) {
                // For the request body hi this answers with the text "text hi", code 1 and the
                // body "hi!".
                case "text" -> peer.sendErrorText(id, "text " + request.body(), 1, request.body() + "!");
                case "bytes" -> peer.sendErrorBytes(id, "bytes", 2, request.body().getBytes(StandardCharsets.UTF_8));
                // The map goes back as JSON.
                default -> peer.sendErrorObject(id, "object", 3, Map.of("got", request.body()));
            }
        });

        final Envelope<String> text = client.requestText("text", "hi", String.class).join();
        final ErrorActionHeader textHeader = (ErrorActionHeader) text.header();
        assertEquals("text hi", textHeader.getErrorText());
        assertEquals(1, textHeader.getErrorCode());
        assertEquals("hi!", text.body());

        // The bytes reach the peer as text and are re-encoded as UTF-8, which leaves these bytes
        // unchanged.
        final Envelope<byte[]> bytes = client.requestBytes("bytes", new byte[] {65, 66}, byte[].class).join();
        assertEquals(2, ((ErrorActionHeader) bytes.header()).getErrorCode());
        assertArrayEquals(new byte[] {65, 66}, bytes.body());

        final Envelope<Map> object = client.requestObject("object", List.of(1, 2), Map.class).join();
        assertEquals("object", ((ErrorActionHeader) object.header()).getErrorText());
        // List.of(1, 2) travels as the JSON [1,2], which the peer reads as text, so the map holds
        // that text and not a list.
        assertEquals(Map.of("got", "[1,2]"), object.body());
    }

    @Test
    void httpRequestsGetStatusAndBody() {
        // The path picks both the status and the encoding of the answer.
        peerAnswers(MessageType.HTTP_REQUEST, request -> {
            final HttpHeader header = (HttpHeader) request.header();
            final String answer = header.getMethod() + " " + header.getPath() + " " + request.body();
            switch (header.getPath()) {
                case "/text" -> peer.respondText(header.id(), 200, answer);
                case "/bytes" -> peer.respondBytes(header.id(), 201, answer.getBytes(StandardCharsets.UTF_8));
                default -> peer.respondObject(header.id(), 404, List.of(answer));
            }
        });

        final Envelope<String> text = client.requestHttpText(HttpMethod.GET, "/text", "a", String.class).join();
        assertEquals(200, ((HttpResponseHeader) text.header()).getStatusCode());
        // Method, path and body are echoed, separated by spaces.
        assertEquals("GET /text a", text.body());

        final Envelope<byte[]> bytes = client.requestHttpBytes(HttpMethod.PUT, "/bytes", new byte[] {98},
                byte[].class).join();
        assertEquals(201, ((HttpResponseHeader) bytes.header()).getStatusCode());
        // The single-byte body shows up as the last word of the echoed text.
        assertEquals("PUT /bytes b", new String(bytes.body(), StandardCharsets.UTF_8));

        final Envelope<List> object = client.requestHttpObject(HttpMethod.POST, "/object", Map.of("k", 1),
                List.class).join();
        assertEquals(404, ((HttpResponseHeader) object.header()).getStatusCode());
        // Map.of("k", 1) reaches the peer as the JSON text {"k":1}, echoed inside a one-element
        // list that is read back as a List.
        assertEquals(List.of("POST /object {\"k\":1}"), object.body());
    }

    @Test
    void commandReportsItsExitCodeAndOutput() {
        // Answers under the request id with exit code 3, and with the output as bytes.
        peerAnswers(MessageType.CMD_REQUEST, request ->
                peer.reportExit(request.header().id(), 3L, ("ran " + request.body()).getBytes(StandardCharsets.UTF_8)));

        // executeCommand takes no body class, and the result's body is raw bytes.
        final Envelope<byte[]> result = client.executeCommand("ls -l").join();

        assertEquals(3L, ((ExitHeader) result.header()).getExitCode());
        assertEquals("ran ls -l", new String(result.body(), StandardCharsets.UTF_8));
    }

    @Test
    void errorFromThePeerFailsTheRequestWithItsTextAndCode() {
        // ResponseException builds an ErrorHeader for the given request id, so the error answers
        // that very request.
        peerAnswers(MessageType.RPC_REQUEST, request -> peer.sendErrorHeader(
                new ResponseException("service down", ErrorCode.INVALID_RESPONSE).buildErrorHeader(request.header().id())));

        final CompletableFuture<Envelope<String>> future = client.requestText("act", "", String.class);

        // join throws CompletionException, whose cause is the ServiceErrorException carrying the
        // peer's text and code.
        final ServiceErrorException error = assertInstanceOf(ServiceErrorException.class,
                assertThrows(CompletionException.class, future::join).getCause());
        assertEquals("service down", error.getErrorText());
        assertEquals(ErrorCode.INVALID_RESPONSE, error.getErrorCode());
    }

    @Test
    void answerOfTheWrongTypeFailsTheRequestAndIsReportedToThePeer() {
        // Listens on the peer's side for the ERROR messages the client sends back.
        final List<Envelope<String>> peerErrors = received(peer, header -> header.type() == MessageType.ERROR,
                String.class);
        final List<String> requestIds = new ArrayList<>();
        peerAnswers(MessageType.RPC_REQUEST, request -> {
            requestIds.add(request.header().id());
            // Answers an action request with an HTTP response, a header type that does not fit the
            // request.
            peer.respondText(request.header().id(), 200, "wrong");
        });

        final CompletableFuture<Envelope<String>> future = client.requestText("act", "", String.class);

        final Throwable failure = assertThrows(CompletionException.class, future::join).getCause();
        // The client's failure is an RpcException that wraps an InvalidResponseException.
        assertInstanceOf(RpcException.class, failure);
        assertInstanceOf(InvalidResponseException.class, failure.getCause());
        // Exactly one error goes back to the peer, with INVALID_RESPONSE and the id of the request
        // that got the unfitting answer.
        assertEquals(1, peerErrors.size());
        final ErrorHeader reported = (ErrorHeader) peerErrors.get(0).header();
        assertEquals(ErrorCode.INVALID_RESPONSE, reported.getErrorCode());
        assertEquals(requestIds, List.of(reported.id()));
    }

    @Test
    void namedMessagesLogLinesAndErrorCodesReachThePeersDefaultSubscriber() {
        final List<Envelope<String>> got = new ArrayList<>();
        // A subscriber with no matcher; the peer has no other handlers here, so it receives all
        // five messages.
        peer.subscribe(got::add, String.class);

        client.sendNamedText("greeting", "hello");
        client.sendNamedBytes("raw", new byte[] {104, 105});
        client.sendNamedObject("point", Map.of("x", 1));
        // The level and the metadata travel in the header, and disk low is the body.
        client.log(LogLevel.WARN, "{\"user\":7}", "disk low");
        // The text and the code travel in an ErrorHeader.
        client.sendErrorCode("broken", ErrorCode.INVALID_RESPONSE);

        // Bodies arrive in send order and are each read as text: raw bytes as their text, and the
        // map as its JSON.
        assertEquals(List.of("hello", "hi", "{\"x\":1}", "disk low", ""), got.stream().map(Envelope::body).toList());
        assertEquals(List.of("greeting", "raw", "point"),
                got.subList(0, 3).stream().map(named -> ((NamedHeader) named.header()).getName()).toList());
        final LogHeader log = (LogHeader) got.get(3).header();
        assertEquals(LogLevel.WARN, log.getLevel());
        assertEquals("{\"user\":7}", log.getMetaJson());
        final ErrorHeader error = (ErrorHeader) got.get(4).header();
        assertEquals("broken", error.getErrorText());
        assertEquals(ErrorCode.INVALID_RESPONSE, error.getErrorCode());
    }

    @Test
    void subscriptionsGetWhatTheirMatcherAcceptsUntilUnsubscribed() {
        final List<Envelope<String>> unknown = new ArrayList<>();
        // This default subscriber receives named messages whether or not a matcher also takes
        // them, but not the HTTP answer, which completes the waiting request instead.
        client.subscribe(unknown::add, String.class);
        // Matches only named messages called alert; the same predicate object is later passed to
        // unsubscribe.
        final Predicate<RequestHeader> alerts = header -> header instanceof NamedHeader named
                && named.getName().equals("alert");
        final List<Envelope<String>> alerted = received(client, alerts, String.class);
        peerAnswers(MessageType.HTTP_REQUEST, request -> peer.respondText(request.header().id(), 200, "answer"));

        peer.sendNamedText("alert", "1");
        peer.sendNamedText("other", "2");
        // Its answer must reach the future, and neither list.
        client.requestHttpText(HttpMethod.GET, "/", "", String.class).join();
        client.unsubscribe(alerts);
        peer.sendNamedText("alert", "3");

        // Only the first alert: the second message has a different name, and the third arrives
        // after unsubscribing.
        assertEquals(List.of("1"), alerted.stream().map(Envelope::body).toList());
        // The default subscriber saw all three named messages, including the one the alert matcher
        // also took.
        assertEquals(List.of("1", "2", "3"), unknown.stream().map(Envelope::body).toList());
    }
}
