/*
 * A record pairing one header with a body of type T.
 */
package com.ui.messaging.model;

import com.ui.messaging.model.header.RequestHeader;

public record Envelope<T>(RequestHeader header, T body) {
}
