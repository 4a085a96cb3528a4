/*
 * Header answering a command, typed CMD_RESPONSE; the command's output travels as the body.
 */
package com.ui.messaging.model.header.command;

import com.ui.messaging.model.header.MessageType;
import com.ui.messaging.model.header.RequestHeader;

public class ExitHeader extends RequestHeader {
    /**
     * A long, so the builder and getter take a long; it is 0 until set.
     */
    private long exitCode;

    private ExitHeader() {
        super(MessageType.CMD_RESPONSE);
    }

    public long getExitCode() {
        return exitCode;
    }

    public static class Builder extends RequestHeaderBuilder<Builder, ExitHeader> {
        public Builder() {
            super(new ExitHeader());
        }

        public Builder exitCode(final long exitCode) {
            header.exitCode = exitCode;
            return this;
        }
    }
}
