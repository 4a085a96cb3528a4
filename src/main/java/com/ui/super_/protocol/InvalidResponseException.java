/*
 * Signals a response that does not fit its request, always tagged INVALID_RESPONSE.
 */
package com.ui.super_.protocol;

import com.ui.messaging.model.header.error.ErrorCode;

public class InvalidResponseException extends ResponseException {
    public InvalidResponseException(String message) {
        super(message, ErrorCode.INVALID_RESPONSE);
    }
}
