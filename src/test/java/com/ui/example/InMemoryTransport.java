/*
 * Delivers bytes synchronously: exchange calls each listener of the peer on the caller's thread
 * before it returns. Answers therefore arrive as separate exchange calls made by the other end,
 * possibly while the first call is still running.
 */
package com.ui.example;

import com.ui.super_.transport.Transport;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The caller's part, not the library's: one end of an in-memory pair. What exchange sends goes to
 * the other end's listeners, never back to this end's, and no reply is returned directly.
 */
public class InMemoryTransport implements Transport {
    /**
     * Copy-on-write iteration works on a snapshot, so a listener added during a delivery only sees
     * later messages.
     */
    private final List<Consumer<byte[]>> listeners = new CopyOnWriteArrayList<>();
    private InMemoryTransport peer;

    public InMemoryTransport() {
    }

    public InMemoryTransport(final InMemoryTransport peer) {
        this.peer = peer;
        // Sets the back link as well, so the end built first can send once this one exists;
        // exchange on an end that was never paired throws NullPointerException.
        peer.peer = this;
    }

    @Override
    public void addListener(final Consumer<byte[]> listener) {
        listeners.add(listener);
    }

    @Override
    public Optional<byte[]> exchange(final byte[] request) {
        peer.listeners.forEach(listener -> listener.accept(request));
        // Always empty, since replies travel as their own exchange calls from the peer.
        return Optional.empty();
    }
}
