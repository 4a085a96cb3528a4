/*
 * Header of a one-way named message, typed NAMED; it carries the name that subscriber matchers
 * test, as EnvelopeClientTest does with alert.
 */
package com.ui.messaging.model.header.named;

import com.ui.messaging.model.header.MessageType;
import com.ui.messaging.model.header.RequestHeader;

public class NamedHeader extends RequestHeader {
    /**
     * Null until the builder sets it.
     */
    private String name;

    private NamedHeader() {
        super(MessageType.NAMED);
    }

    public String getName() {
        return name;
    }

    public static class Builder extends RequestHeaderBuilder<Builder, NamedHeader> {
        public Builder() {
            super(new NamedHeader());
        }

        public Builder name(final String name) {
            header.name = name;
            return this;
        }
    }
}
