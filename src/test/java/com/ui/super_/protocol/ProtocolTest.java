/*
 * Checks Protocol's static helpers against MessageType constants: pairing a request with its
 * response, recognising response types and recognising request types. The tests share no state and
 * can run in any order.
 */
package com.ui.super_.protocol;

import org.junit.jupiter.api.Test;

import static com.ui.messaging.model.header.MessageType.CMD_REQUEST;
import static com.ui.messaging.model.header.MessageType.CMD_RESPONSE;
import static com.ui.messaging.model.header.MessageType.ERROR;
import static com.ui.messaging.model.header.MessageType.HTTP_REQUEST;
import static com.ui.messaging.model.header.MessageType.HTTP_RESPONSE;
import static com.ui.messaging.model.header.MessageType.LOG;
import static com.ui.messaging.model.header.MessageType.RPC_REQUEST;
import static com.ui.messaging.model.header.MessageType.RPC_RESPONSE;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ProtocolTest {
    @Test
    void aValidPairIsTheRequestAndResponseOfOneProtocol() {
        assertTrue(Protocol.isValidPair(CMD_REQUEST, CMD_RESPONSE));
        // Request and response from different protocols do not form a pair.
        assertFalse(Protocol.isValidPair(HTTP_REQUEST, RPC_RESPONSE));
        // Argument order matters: the right two types given response-first are rejected.
        assertFalse(Protocol.isValidPair(HTTP_RESPONSE, HTTP_REQUEST));
    }

    @Test
    void onlyAProtocolsResponseTypeIsAKnownResponse() {
        assertFalse(Protocol.isUnknownResponse(RPC_RESPONSE));
        // A request type counts as an unknown response, not only non-protocol types like ERROR.
        assertTrue(Protocol.isUnknownResponse(RPC_REQUEST));
        assertTrue(Protocol.isUnknownResponse(ERROR));
    }

    @Test
    void onlyAProtocolsRequestTypeIsSupportedAsARequest() {
        assertTrue(Protocol.supportsRequest(HTTP_REQUEST));
        assertFalse(Protocol.supportsRequest(HTTP_RESPONSE));
        // LOG belongs to no request/response pair, so it is rejected like a response type.
        assertFalse(Protocol.supportsRequest(LOG));
    }
}
