/*
 * Codes an ErrorHeader carries, read and written by constant name.
 */
package com.ui.messaging.model.header.error;

public enum ErrorCode {
    INVALID_RESPONSE
}
