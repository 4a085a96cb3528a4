/*
 * Header of an HTTP-style request, typed HTTP_REQUEST, with a method and a path. The request body
 * travels in the envelope, and the answer comes back as an HttpResponseHeader under the same id.
 */
package com.ui.messaging.model.header.http;

import com.ui.messaging.model.header.MessageType;
import com.ui.messaging.model.header.RequestHeader;

public class HttpHeader extends RequestHeader {
    /**
     * Written to JSON as the constant's name and read back by that name.
     */
    private HttpMethod method;
    private String path;

    private HttpHeader() {
        super(MessageType.HTTP_REQUEST);
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    public static class Builder extends RequestHeaderBuilder<Builder, HttpHeader> {
        public Builder() {
            super(new HttpHeader());
        }

        public Builder method(final HttpMethod method) {
            header.method = method;
            return this;
        }

        public Builder path(final String path) {
            header.path = path;
            return this;
        }
    }
}
