/*
 * Tests DefaultRpcApi over an exchange written as a lambda that takes request bytes and returns
 * optional reply bytes. The first exchange answers at once, so the future is complete when the
 * call returns. The second exchange returns nothing, which fails a request but is accepted for a
 * named message.
 */
package com.ui.rpc;

import com.ui.messaging.ResponseMapper;
import com.ui.messaging.model.Envelope;
import com.ui.messaging.model.header.EnvelopeBuilder;
import com.ui.messaging.model.header.RequestHeader;
import com.ui.messaging.model.header.http.HttpHeader;
import com.ui.messaging.model.header.http.HttpMethod;
import com.ui.messaging.model.header.http.HttpResponseHeader;
import com.ui.super_.factory.MessageFactory;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DefaultRpcApiTest {
    private final ResponseMapper mapper = new ResponseMapper();

    @Test
    void replyFromTheExchangeComesBackInACompletedFuture() {
        // Decodes the request with the same mapper, then answers with a status-200 HTTP response
        // under the request's id, whose body is the path, a space and the request body.
        final DefaultRpcApi api = new DefaultRpcApi(request -> {
            final HttpHeader header = (HttpHeader) mapper.parse(request);
            final String body = mapper.deserialize(request, String.class).body();
            return Optional.of(mapper.serialize(EnvelopeBuilder.withText(
                    MessageFactory.httpResponse(header.id(), 200), header.getPath() + " " + body)));
        }, mapper);

        final CompletableFuture<Envelope<String>> reply = api.requestHttpText(HttpMethod.GET, "/a", "b", String.class);

        // Complete without waiting, because the reply was in hand when requestHttpText returned.
        assertTrue(reply.isDone());
        assertEquals(200, ((HttpResponseHeader) reply.join().header()).getStatusCode());
        // Path /a and body b give "/a b".
        assertEquals("/a b", reply.join().body());
    }

    @Test
    void noReplyFailsARequestButNotAMessageThatIsNone() {
        final List<String> sentIds = new ArrayList<>();
        final DefaultRpcApi api = new DefaultRpcApi(request -> {
            sentIds.add(mapper.parse(request).id());
            return Optional.empty();
        }, mapper);
        final RequestHeader named = MessageFactory.namedRequest("note");

        // requestText throws right away here rather than through a future, and the exception text
        // includes the id the exchange saw.
        final NoResponseException error = assertThrows(NoResponseException.class,
                () -> api.requestText("act", "", String.class));
        assertTrue(error.getMessage().contains(sentIds.get(0)));
        // A named message expects no reply, so an empty exchange yields null instead of an
        // exception.
        assertNull(api.sendRequest(EnvelopeBuilder.withText(named, "x"), Void.class));
    }
}
