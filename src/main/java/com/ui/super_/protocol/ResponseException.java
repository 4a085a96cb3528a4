/*
 * Checked exception carrying an error text and an ErrorCode, which can be turned into an error
 * header reply.
 */
package com.ui.super_.protocol;

import com.ui.messaging.model.header.HeaderBuilders;
import com.ui.messaging.model.header.error.ErrorCode;
import com.ui.messaging.model.header.error.ErrorHeader;

import java.time.Instant;

public class ResponseException extends Exception {
    private final String errorText;
    private final ErrorCode errorCode;

    public ResponseException(String errorText, ErrorCode errorCode) {
        this.errorText = errorText;
        this.errorCode = errorCode;
    }

    /**
     * The header gets the caller's id and the current epoch-millisecond time. errorText lives only
     * in this class, because the constructor passes nothing to Exception, so getMessage() returns
     * null.
     */
    public ErrorHeader buildErrorHeader(String id) {
        return HeaderBuilders.errorHeaderBuilder()
                .id(id)
                .timestamp(Instant.now().toEpochMilli())
                .errorText(errorText)
                .errorCode(errorCode)
                .build();
    }
}
