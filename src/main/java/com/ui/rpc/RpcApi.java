/*
 * Declares one primitive, sendRequest, and builds the helpers below on it. Each helper asks
 * MessageFactory for a typed header, wraps the body with EnvelopeBuilder as text, bytes or an
 * object, and hands the envelope to sendRequest. Action, HTTP and command requests return the
 * reply future. Responses, errors, exits, named messages and log entries return void and drop
 * whatever sendRequest returns. decodeResponse is the shared reply path: it deserializes,
 * validates against the request header, and on a failure reports an error through sendRequest
 * before throwing.
 */
package com.ui.rpc;

import com.ui.messaging.ResponseMapper;
import com.ui.messaging.model.header.RequestHeader;
import com.ui.messaging.model.header.http.HttpHeader;
import com.ui.messaging.model.header.http.HttpMethod;
import com.ui.messaging.model.header.http.HttpResponseHeader;
import com.ui.messaging.model.header.error.ErrorCode;
import com.ui.messaging.model.header.error.ErrorHeader;
import com.ui.messaging.model.header.named.NamedHeader;
import com.ui.messaging.model.header.log.LogHeader;
import com.ui.messaging.model.header.log.LogLevel;
import com.ui.messaging.model.header.action.ActionHeader;
import com.ui.messaging.model.header.action.ErrorActionHeader;
import com.ui.messaging.model.header.command.CommandHeader;
import com.ui.messaging.model.header.command.ExitHeader;
import com.ui.messaging.model.header.EnvelopeBuilder;
import com.ui.messaging.model.Envelope;
import com.ui.super_.factory.MessageFactory;
import com.ui.super_.protocol.ResponseException;
import com.ui.super_.protocol.ResponseValidator;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

public interface RpcApi {
    <I, O> CompletableFuture<Envelope<O>> sendRequest(final Envelope<I> envelope, final Class<O> bodyType);



    /**
     * Returns a function rather than decoding directly, so implementations can apply it to reply
     * bytes whenever they arrive, inside Optional.map or CompletableFuture.thenApply.
     */
    default <O> Function<byte[], Envelope<O>> decodeResponse(
            final RequestHeader requestHeader,
            final Class<O> bodyType,
            final ResponseMapper mapper) {

        return (data) -> {
            final Envelope<O> mappedResponse = mapper.deserialize(data, bodyType);

            try {
                // ResponseValidator checks the reply header against the request header and signals
                // a failure by throwing ResponseException.
                new ResponseValidator(requestHeader, mappedResponse.header()).validate();
                return mappedResponse;
            } catch (ResponseException responseException) {
                // The error header is built for the request id and sent before the RpcException is
                // thrown, so the error goes out over the same transport even though the caller
                // only sees the exception.
                final ErrorHeader errorHeader = responseException.buildErrorHeader(requestHeader.id());

                sendErrorHeader(errorHeader);

                // Inside thenApply this makes the future complete exceptionally; inside
                // Optional.map it propagates straight out of sendRequest.
                throw new RpcException(responseException);
            }
        };
    }

    default void sendErrorHeader(final ErrorHeader errorHeader) {
        // Error headers travel with an empty text body, and the reply type is Void because no
        // decoded body is expected.
        final Envelope<String> errorEnvelope = EnvelopeBuilder.withText(errorHeader, "");

        sendRequest(errorEnvelope, Void.class);
    }

    //------------------ Headers specific methods -------------------//

    default <O> CompletableFuture<Envelope<O>> requestText(
            final String action,
            final String stringBody,
            final Class<O> responseType) {

        // The text, bytes and object variants differ only in the EnvelopeBuilder method used; the
        // implementation decodes the reply into responseType.
        final ActionHeader header = MessageFactory.actionRequest(action);
        final Envelope<String> envelope = EnvelopeBuilder.withText(header, stringBody);

        return sendRequest(envelope, responseType);
    }

    default <O> CompletableFuture<Envelope<O>> requestBytes(
            final String action,
            final byte[] body,
            final Class<O> responseType) {

        final ActionHeader header = MessageFactory.actionRequest(action);
        final Envelope<byte[]> envelope = EnvelopeBuilder.withBytes(header, body);

        return sendRequest(envelope, responseType);
    }

    default <I, O> CompletableFuture<Envelope<O>> requestObject(
            final String action,
            final I body,
            final Class<O> responseType) {

        final ActionHeader header = MessageFactory.actionRequest(action);
        final Envelope<I> envelope = EnvelopeBuilder.withObject(header, body);

        return sendRequest(envelope, responseType);
    }

    default void sendErrorText(
            final String id,
            final String errorText,
            final int errorCode,
            final String stringBody) {

        // The id ties this error to the request it answers, and errorText and the numeric
        // errorCode go into the header rather than the body.
        final ErrorActionHeader header = MessageFactory.errorResponse(id, errorText, errorCode);
        final Envelope<String> envelope = EnvelopeBuilder.withText(header, stringBody);

        sendRequest(envelope, Void.class);
    }

    default void sendErrorBytes(
            final String id,
            final String errorText,
            final int errorCode,
            final byte[] body) {

        final ErrorActionHeader header = MessageFactory.errorResponse(id, errorText, errorCode);
        final Envelope<byte[]> envelope = EnvelopeBuilder.withBytes(header, body);

        sendRequest(envelope, Void.class);
    }

    default <I> void sendErrorObject(
            final String id,
            final String errorText,
            final int errorCode,
            final I body) {

        final ErrorActionHeader header = MessageFactory.errorResponse(id, errorText, errorCode);
        final Envelope<I> envelope = EnvelopeBuilder.withObject(header, body);

        sendRequest(envelope, Void.class);
    }

    //--------------------------- HTTP methods ----------------------//

    default <O> CompletableFuture<Envelope<O>> requestHttpText(
            final HttpMethod method,
            final String path,
            final String stringBody,
            final Class<O> responseType) {

        // The HTTP method and path are carried in the header, so the body is handled the same way
        // as for action requests.
        final HttpHeader header = MessageFactory.httpRequest(method, path);
        final Envelope<String> envelope = EnvelopeBuilder.withText(header, stringBody);

        return sendRequest(envelope, responseType);
    }

    default <O> CompletableFuture<Envelope<O>> requestHttpBytes(
            final HttpMethod method,
            final String path,
            final byte[] body,
            final Class<O> responseType) {

        final HttpHeader header = MessageFactory.httpRequest(method, path);
        final Envelope<byte[]> envelope = EnvelopeBuilder.withBytes(header, body);

        return sendRequest(envelope, responseType);
    }

    default <I, O> CompletableFuture<Envelope<O>> requestHttpObject(
            final HttpMethod method,
            final String path,
            final I body,
            final Class<O> responseType) {

        final HttpHeader header = MessageFactory.httpRequest(method, path);
        final Envelope<I> envelope = EnvelopeBuilder.withObject(header, body);

        return sendRequest(envelope, responseType);
    }

    default void respondText(
            final String id,
            final int statusCode,
            final String stringBody) {

        // Answers an HTTP request: id refers to the incoming request, statusCode goes into the
        // response header, and the void return means the caller awaits no reply.
        final HttpResponseHeader header = MessageFactory.httpResponse(id, statusCode);
        final Envelope<String> envelope = EnvelopeBuilder.withText(header, stringBody);

        sendRequest(envelope, Void.class);
    }

    default void respondBytes(
            final String id,
            final int statusCode,
            final byte[] body) {

        final HttpResponseHeader header = MessageFactory.httpResponse(id, statusCode);
        final Envelope<byte[]> envelope = EnvelopeBuilder.withBytes(header, body);

        sendRequest(envelope, Void.class);
    }

    default <I> void respondObject(
            final String id,
            final int statusCode,
            final I body) {

        final HttpResponseHeader header = MessageFactory.httpResponse(id, statusCode);
        final Envelope<I> envelope = EnvelopeBuilder.withObject(header, body);

        sendRequest(envelope, Void.class);
    }

    //----------------------------- Command methods -----------------//

    default CompletableFuture<Envelope<byte[]>> executeCommand(final String command) {
        // The command string is sent as the text body, and the reply body is decoded as raw bytes.
        final CommandHeader header = MessageFactory.commandRequest();
        final Envelope<String> envelope = EnvelopeBuilder.withText(header, command);

        return sendRequest(envelope, byte[].class);
    }

    default void reportExit(
            final String id,
            final long exitCode,
            final byte[] body) {

        // Reports the result for request id: the long exitCode goes into the header, and the body
        // bytes travel unchanged.
        final ExitHeader header = MessageFactory.commandResult(id, exitCode);
        final Envelope<byte[]> envelope = EnvelopeBuilder.withBytes(header, body);

        sendRequest(envelope, Void.class);
    }

    //----------------------------- Other methods -------------------//

    default void sendErrorCode(
            final String errorText,
            final ErrorCode errorCode) {

        // Unlike sendErrorText, this error takes no request id argument, only text and an
        // ErrorCode enum, and it has an empty body.
        final ErrorHeader header = MessageFactory.errorHeader(errorText, errorCode);
        final Envelope<String> envelope = EnvelopeBuilder.withText(header, "");

        sendRequest(envelope, Void.class);
    }

    default void sendNamedText(final String name, final String stringBody) {
        // Named messages are one-way: the header holds only the name, and the result of
        // sendRequest is discarded.
        final NamedHeader header = MessageFactory.namedRequest(name);
        final Envelope<String> envelope = EnvelopeBuilder.withText(header, stringBody);

        sendRequest(envelope, Void.class);
    }

    default void sendNamedBytes(final String name, final byte[] body) {
        final NamedHeader header = MessageFactory.namedRequest(name);
        final Envelope<byte[]> envelope = EnvelopeBuilder.withBytes(header, body);

        sendRequest(envelope, Void.class);
    }

    default <I> void sendNamedObject(final String name, final I body) {
        final NamedHeader header = MessageFactory.namedRequest(name);
        final Envelope<I> envelope = EnvelopeBuilder.withObject(header, body);

        sendRequest(envelope, Void.class);
    }

    default void log(final LogLevel level, final String metaJson, final String logMessage) {
        // metaJson is passed to the header as given, and the log message becomes the text body.
        final LogHeader header = MessageFactory.logEntry(level, metaJson);
        final Envelope<String> envelope = EnvelopeBuilder.withText(header, logMessage);

        sendRequest(envelope, Void.class);
    }
}
