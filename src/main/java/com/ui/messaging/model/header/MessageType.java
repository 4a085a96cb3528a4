/*
 * The kinds of message a header can be; the names must equal the subtype names in RequestHeader.
 */
package com.ui.messaging.model.header;

/**
 * NAMED and LOG are neither requests nor responses.
 */
public enum MessageType {
    HTTP_REQUEST,
    HTTP_RESPONSE,
    RPC_REQUEST,
    RPC_RESPONSE,
    CMD_REQUEST,
    CMD_RESPONSE,
    ERROR,
    NAMED,
    LOG
}
