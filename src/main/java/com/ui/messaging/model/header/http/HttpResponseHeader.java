/*
 * Header answering an HTTP request, typed HTTP_RESPONSE, carrying only the status code; the
 * response body rides in the envelope.
 */
package com.ui.messaging.model.header.http;

import com.ui.messaging.model.header.MessageType;
import com.ui.messaging.model.header.RequestHeader;

public class HttpResponseHeader extends RequestHeader {
    /**
     * An int with no range check; 0 until set.
     */
    private int statusCode;

    private HttpResponseHeader() {
        super(MessageType.HTTP_RESPONSE);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public static class Builder extends RequestHeaderBuilder<Builder, HttpResponseHeader> {
        public Builder() {
            super(new HttpResponseHeader());
        }

        public Builder statusCode(final int statusCode) {
            header.statusCode = statusCode;
            return this;
        }
    }
}
