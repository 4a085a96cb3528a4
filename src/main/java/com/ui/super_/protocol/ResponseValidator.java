/*
 * Checks a received response header against the request header it answers, and throws if the
 * response is an error or of a type the request's protocol does not allow.
 */
package com.ui.super_.protocol;

import com.ui.messaging.model.header.error.ErrorHeader;
import com.ui.messaging.model.header.MessageType;
import com.ui.messaging.model.header.RequestHeader;
import com.ui.rpc.ServiceErrorException;

public class ResponseValidator {
    private final RequestHeader requestHeader;
    private final RequestHeader responseHeader;

    public ResponseValidator(RequestHeader requestHeader, RequestHeader responseHeader) {
        this.requestHeader = requestHeader;
        this.responseHeader = responseHeader;
    }

    /**
     * Order matters: ERROR is in no Protocol pair, so checking the type first would report an
     * error reply as an invalid response instead of the service error it carries.
     */
    public void validate() throws ResponseException {
        checkError();
        checkType();
    }

    /**
     * Throws without a throws clause, so ServiceErrorException is unchecked and callers of
     * validate can get it besides ResponseException.
     */
    private void checkError() {
        if (responseHeader.type() == MessageType.ERROR) {
            ErrorHeader errorHeader = (ErrorHeader) responseHeader;
            throw new ServiceErrorException(errorHeader.getErrorText(), errorHeader.getErrorCode());
        }
    }

    private void checkType() throws InvalidResponseException {
        MessageType requestType = requestHeader.type();
        MessageType responseType = responseHeader.type();
        if (!Protocol.isValidPair(requestType, responseType)) {
            String id = responseHeader.id();
            String msg = responseType + " is not valid response type for " + requestType + ", id - " + id;
            throw new InvalidResponseException(msg);
        }

    }
}
