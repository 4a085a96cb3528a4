/*
 * Pairs each request message type with the one response type that may answer it, across HTTP, RPC
 * and command exchanges, and answers lookups against those pairs.
 */
package com.ui.super_.protocol;

import com.ui.messaging.model.header.MessageType;

import java.util.Arrays;

public enum Protocol {
    HTTP(MessageType.HTTP_REQUEST, MessageType.HTTP_RESPONSE),
    RPC(MessageType.RPC_REQUEST, MessageType.RPC_RESPONSE),
    CMD(MessageType.CMD_REQUEST, MessageType.CMD_RESPONSE);

    private final MessageType requestType;
    private final MessageType responseType;

    Protocol(MessageType requestType, MessageType responseType) {
        this.requestType = requestType;
        this.responseType = responseType;
    }

    /**
     * True only when one constant holds both types, so RPC_REQUEST answered by HTTP_RESPONSE gives
     * false, as does a null argument.
     */
    public static boolean isValidPair(MessageType requestType, MessageType responseType) {
        return Arrays.stream(Protocol.values())
                .anyMatch(pair -> pair.requestType == requestType && pair.responseType == responseType);
    }

    /**
     * Checks response types only, so a request type such as HTTP_REQUEST counts as unknown.
     */
    public static boolean isUnknownResponse(MessageType type) {
        return Arrays.stream(Protocol.values())
                .noneMatch(pair -> pair.responseType == type);
    }

    public static boolean supportsRequest(MessageType requestType) {
        return Arrays.stream(Protocol.values())
                .anyMatch(pair -> pair.requestType == requestType);
    }
}
