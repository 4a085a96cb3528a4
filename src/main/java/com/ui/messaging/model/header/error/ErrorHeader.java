/*
 * Header of an ERROR message, carrying a text and an ErrorCode. EnvelopeClientTest shows it two
 * ways: sent under a request's id it fails that pending request, and sent alone it reaches the
 * peer's default subscriber.
 */
package com.ui.messaging.model.header.error;

import com.ui.messaging.model.header.MessageType;
import com.ui.messaging.model.header.RequestHeader;

public class ErrorHeader extends RequestHeader {
    private String errorText;
    /**
     * Null until set; an unset code is written to JSON as null.
     */
    private ErrorCode errorCode;

    private ErrorHeader() {
        super(MessageType.ERROR);
    }

    public String getErrorText() {
        return errorText;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public static class Builder extends RequestHeaderBuilder<Builder, ErrorHeader> {
        public Builder() {
            super(new ErrorHeader());
        }

        public Builder errorText(final String errorText) {
            header.errorText = errorText;
            return this;
        }

        public Builder errorCode(final ErrorCode errorCode) {
            header.errorCode = errorCode;
            return this;
        }
    }
}
