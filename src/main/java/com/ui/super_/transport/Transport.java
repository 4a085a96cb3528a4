/*
 * Exchanger that also pushes inbound byte messages to registered listeners.
 */
package com.ui.super_.transport;

import java.util.function.Consumer;

public interface Transport extends Exchanger {

    public void addListener(Consumer<byte[]> listener);
}
