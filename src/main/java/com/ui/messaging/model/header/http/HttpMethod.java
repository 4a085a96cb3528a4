/*
 * Methods an HttpHeader can carry; JSON holds the constant's name.
 */
package com.ui.messaging.model.header.http;

public enum HttpMethod {
    GET,
    HEAD,
    POST,
    PUT,
    DELETE,
    CONNECT,
    OPTIONS,
    TRACE,
    PATCH
}
