/*
 * Header of an action request, typed RPC_REQUEST, carrying the action name that the receiving side
 * switches on.
 */
package com.ui.messaging.model.header.action;

import com.ui.messaging.model.header.MessageType;
import com.ui.messaging.model.header.RequestHeader;

public class ActionHeader extends RequestHeader {
    private String action;

    /**
     * Private, so instances come only from Builder or from reading JSON.
     */
    private ActionHeader() {
        super(MessageType.RPC_REQUEST);
    }

    public String getAction() {
        return action;
    }

    public static class Builder extends RequestHeaderBuilder<Builder, ActionHeader> {
        public Builder() {
            super(new ActionHeader());
        }

        public Builder action(final String action) {
            header.action = action;
            return this;
        }
    }
}
