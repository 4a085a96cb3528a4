/*
 * Header of a command request, typed CMD_REQUEST. It adds no fields, so its Builder sets only id
 * and timestamp, and the answer comes back under an ExitHeader.
 */
package com.ui.messaging.model.header.command;

import com.ui.messaging.model.header.MessageType;
import com.ui.messaging.model.header.RequestHeader;

/**
 * The command itself travels as the body.
 */
public class CommandHeader extends RequestHeader {
    private CommandHeader() {
        super(MessageType.CMD_REQUEST);
    }

    public static class Builder extends RequestHeaderBuilder<Builder, CommandHeader> {
        public Builder() {
            super(new CommandHeader());
        }
    }
}
