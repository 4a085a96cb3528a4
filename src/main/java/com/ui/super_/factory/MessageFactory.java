/*
 * Builds every kind of message header the program sends. Each static method starts a builder from
 * HeaderBuilders, stamps it, sets the fields for that kind and then calls build(). Requests go
 * through initRequest, which gives each one a fresh random UUID as its id. Responses go through
 * initResponse, which takes the id of the request they answer so the two can be matched. Both set
 * the timestamp to the current time in epoch milliseconds.
 */
package com.ui.super_.factory;

import com.ui.messaging.model.header.error.ErrorCode;
import com.ui.messaging.model.header.error.ErrorHeader;
import com.ui.messaging.model.header.HeaderBuilders;
import com.ui.messaging.model.header.RequestHeader;
import com.ui.messaging.model.header.named.NamedHeader;
import com.ui.messaging.model.header.http.HttpHeader;
import com.ui.messaging.model.header.http.HttpMethod;
import com.ui.messaging.model.header.http.HttpResponseHeader;
import com.ui.messaging.model.header.log.LogHeader;
import com.ui.messaging.model.header.log.LogLevel;
import com.ui.messaging.model.header.command.CommandHeader;
import com.ui.messaging.model.header.command.ExitHeader;
import com.ui.messaging.model.header.action.ActionHeader;
import com.ui.messaging.model.header.action.ErrorActionHeader;

import java.time.Instant;
import java.util.UUID;

public class MessageFactory {

    /**
     * Private so the class, which holds only static helpers, cannot be instantiated.
     */
    private MessageFactory() {
    }

    /**
     * The type parameter hands back the caller's own builder subtype, so setters such as action or
     * path can still be chained after the shared id and timestamp are set.
     */
    public static <T extends RequestHeader.RequestHeaderBuilder> T initRequest(T requestHeaderBuilder) {
        requestHeaderBuilder
                .id(UUID.randomUUID().toString())
                .timestamp(Instant.now().toEpochMilli());

        return requestHeaderBuilder;
    }

    /**
     * Unlike initRequest, the id is passed in rather than generated; pass the id of the request
     * being answered.
     */
    public static <T extends RequestHeader.RequestHeaderBuilder> T initResponse(T responseHeaderBuilder, String id) {
        responseHeaderBuilder
                .id(id)
                .timestamp(Instant.now().toEpochMilli());

        return responseHeaderBuilder;
    }

    public static ActionHeader actionRequest(String action) {
        return initRequest(HeaderBuilders.actionBuilder())
                .action(action)
                .build();
    }

    public static ErrorActionHeader errorResponse(String id, String errorText, int errorCode) {
        return initResponse(HeaderBuilders.errorActionBuilder(), id)
                .errorText(errorText)
                .errorCode(errorCode)
                .build();
    }

    public static HttpHeader httpRequest(HttpMethod method, String path) {
        return initRequest(HeaderBuilders.httpRequestBuilder())
                .method(method)
                .path(path)
                .build();
    }

    public static HttpResponseHeader httpResponse(String id, int statusCode) {
        return initResponse(HeaderBuilders.httpResponseBuilder(), id)
                .statusCode(statusCode)
                .build();
    }

    public static CommandHeader commandRequest() {
        return initRequest(HeaderBuilders.commandRequestBuilder())
                .build();
    }

    public static ExitHeader commandResult(String id, long exitCode) {
        return initResponse(HeaderBuilders.commandResultBuilder(), id)
                .exitCode(exitCode)
                .build();
    }

    /**
     * Built as a request, so the error header gets a new id of its own;
     * ResponseException.buildErrorHeader instead takes the id from its caller.
     */
    public static ErrorHeader errorHeader(String errorText, ErrorCode errorCode) {
        return initRequest(HeaderBuilders.errorHeaderBuilder())
                .errorText(errorText)
                .errorCode(errorCode)
                .build();
    }

    public static NamedHeader namedRequest(String name) {
        return initRequest(HeaderBuilders.namedBuilder())
                .name(name)
                .build();
    }

    public static LogHeader logEntry(LogLevel level, String metaJson) {
        return initRequest(HeaderBuilders.logEntryBuilder())
                .level(level)
                .metaJson(metaJson)
                .build();
    }

}
