/*
 * Header of a log line, typed LOG, with a level and metadata; the line's text is the body.
 */
package com.ui.messaging.model.header.log;

import com.ui.messaging.model.header.MessageType;
import com.ui.messaging.model.header.RequestHeader;

public class LogHeader extends RequestHeader {
    private LogLevel level;
    /**
     * Held as a string of JSON text, so it sits inside the header JSON as an escaped string rather
     * than as a nested object. EnvelopeClientTest reads it back unchanged.
     */
    private String metaJson;

    private LogHeader() {
        super(MessageType.LOG);
    }

    public LogLevel getLevel() {
        return level;
    }

    public String getMetaJson() {
        return metaJson;
    }

    public static class Builder extends RequestHeaderBuilder<Builder, LogHeader> {
        public Builder() {
            super(new LogHeader());
        }

        public Builder level(final LogLevel level) {
            header.level = level;
            return this;
        }

        public Builder metaJson(final String metaJson) {
            header.metaJson = metaJson;
            return this;
        }
    }
}
