/*
 * Header answering an action request, typed RPC_RESPONSE, with a text and a numeric code set by
 * the side that answers. EnvelopeClientTest uses it for every answer to an action, with codes 1 to
 * 3, and reads the actual result from the body.
 */
package com.ui.messaging.model.header.action;

import com.ui.messaging.model.header.MessageType;
import com.ui.messaging.model.header.RequestHeader;

/**
 * The answer to an action request, under that request's id.
 */
public class ErrorActionHeader extends RequestHeader {
    private String errorText;
    /**
     * A plain int, unlike ErrorHeader's ErrorCode enum; it is 0 until set.
     */
    private int errorCode;

    private ErrorActionHeader() {
        super(MessageType.RPC_RESPONSE);
    }

    public String getErrorText() {
        return errorText;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public static class Builder extends RequestHeaderBuilder<Builder, ErrorActionHeader> {
        public Builder() {
            super(new ErrorActionHeader());
        }

        public Builder errorText(final String errorText) {
            header.errorText = errorText;
            return this;
        }

        public Builder errorCode(final int errorCode) {
            header.errorCode = errorCode;
            return this;
        }
    }
}
