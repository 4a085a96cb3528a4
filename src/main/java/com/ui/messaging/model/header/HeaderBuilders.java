/*
 * Hands out empty builders, one per header subclass. The method names follow the message roles
 * rather than the classes: commandResultBuilder gives an ExitHeader (CMD_RESPONSE),
 * errorActionBuilder an ErrorActionHeader (RPC_RESPONSE), actionBuilder an ActionHeader
 * (RPC_REQUEST), httpRequestBuilder an HttpHeader, and logEntryBuilder a LogHeader. A caller sets
 * id and timestamp, along with the subclass fields, through the returned builder's chained
 * setters, then calls build. Builders are the only way for outside code to create headers, because
 * every header constructor is private.
 */
package com.ui.messaging.model.header;

import com.ui.messaging.model.header.action.ActionHeader;
import com.ui.messaging.model.header.action.ErrorActionHeader;
import com.ui.messaging.model.header.command.CommandHeader;
import com.ui.messaging.model.header.command.ExitHeader;
import com.ui.messaging.model.header.error.ErrorHeader;
import com.ui.messaging.model.header.http.HttpHeader;
import com.ui.messaging.model.header.http.HttpResponseHeader;
import com.ui.messaging.model.header.log.LogHeader;
import com.ui.messaging.model.header.named.NamedHeader;

/**
 * Each call returns a new builder for one new header.
 */
public final class HeaderBuilders {
    private HeaderBuilders() {
    }

    public static ActionHeader.Builder actionBuilder() {
        return new ActionHeader.Builder();
    }

    public static ErrorActionHeader.Builder errorActionBuilder() {
        return new ErrorActionHeader.Builder();
    }

    public static HttpHeader.Builder httpRequestBuilder() {
        return new HttpHeader.Builder();
    }

    public static HttpResponseHeader.Builder httpResponseBuilder() {
        return new HttpResponseHeader.Builder();
    }

    public static CommandHeader.Builder commandRequestBuilder() {
        return new CommandHeader.Builder();
    }

    public static ExitHeader.Builder commandResultBuilder() {
        return new ExitHeader.Builder();
    }

    public static ErrorHeader.Builder errorHeaderBuilder() {
        return new ErrorHeader.Builder();
    }

    public static NamedHeader.Builder namedBuilder() {
        return new NamedHeader.Builder();
    }

    public static LogHeader.Builder logEntryBuilder() {
        return new LogHeader.Builder();
    }
}
