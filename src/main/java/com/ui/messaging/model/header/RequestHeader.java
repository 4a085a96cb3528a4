/*
 * Base of every header: it holds the id and timestamp that all messages share, and the message
 * type fixed by each subclass constructor. It also declares the JSON type mapping that lets
 * ResponseMapper read header JSON back as the right subclass. Each subclass has a nested Builder
 * that extends RequestHeaderBuilder, so the shared setters and the subclass's own setters fill one
 * and the same instance before build returns it.
 */
package com.ui.messaging.model.header;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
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
 * The JSON of a header carries its type's name, and is read back as the header class of that type.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type")
@JsonSubTypes({
        // EXISTING_PROPERTY writes no extra type id; the type field's enum name serves as the id,
        // so each name here must equal the MessageType constant its class passes to the
        // constructor.
        @JsonSubTypes.Type(value = HttpHeader.class, name = "HTTP_REQUEST"),
        @JsonSubTypes.Type(value = HttpResponseHeader.class, name = "HTTP_RESPONSE"),
        @JsonSubTypes.Type(value = ActionHeader.class, name = "RPC_REQUEST"),
        @JsonSubTypes.Type(value = ErrorActionHeader.class, name = "RPC_RESPONSE"),
        @JsonSubTypes.Type(value = CommandHeader.class, name = "CMD_REQUEST"),
        @JsonSubTypes.Type(value = ExitHeader.class, name = "CMD_RESPONSE"),
        @JsonSubTypes.Type(value = ErrorHeader.class, name = "ERROR"),
        @JsonSubTypes.Type(value = NamedHeader.class, name = "NAMED"),
        @JsonSubTypes.Type(value = LogHeader.class, name = "LOG")
})
public abstract class RequestHeader {
    // Set only by the subclass constructor, so it always matches the concrete class.
    private final MessageType type;
    // id and timestamp stay null and 0 until a builder sets them.
    private String id;
    private long timestamp;

    protected RequestHeader(final MessageType type) {
        this.type = type;
    }

    public String id() {
        return id;
    }

    public MessageType type() {
        return type;
    }

    public long timestamp() {
        return timestamp;
    }

    /**
     * Fills in a new header H. B is the concrete builder, so the shared setters chain into its own.
     */
    public abstract static class RequestHeaderBuilder<B extends RequestHeaderBuilder<B, H>, H extends RequestHeader> {
        /**
         * One header instance per builder; build returns this same object each time, so setters
         * called after build still change the header already handed out.
         */
        protected final H header;

        protected RequestHeaderBuilder(final H header) {
            this.header = header;
        }

        /**
         * The cast to RequestHeader is needed because private fields cannot be reached through the
         * type variable H. The unchecked cast of this to B holds as long as each subclass builder
         * names itself as B.
         */
        @SuppressWarnings("unchecked")
        public B id(final String id) {
            ((RequestHeader) header).id = id;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B timestamp(final long timestamp) {
            ((RequestHeader) header).timestamp = timestamp;
            return (B) this;
        }

        public H build() {
            return header;
        }
    }
}
