package base.tina.external.io;

import base.tina.scheduler.AbstractJob;
import base.tina.flow.Chainable;
import base.tina.core.task.flow.Closable;
import base.tina.external.io.events.Openable;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * IoChannel wraps up an socket-level niotcp channel for read/write. Channel can also be used for managing connection
 * and it's chain lifecycle. ChainLinks might be placed as a chain for data processing. One channel should only have 1
 * processing chain so that io context can be created simply.
 */
public final class IoChannel extends AbstractJob implements Closable {

    public final String name;
    final int hash;
    private final AtomicInteger refCount = new AtomicInteger(0);

    /**
     * 2 after creation, 3 once a stream is set, 4 after pause, 1 after unlink
     */
    public int state;

    public ChainLink head;
    public ChainLink tail;

    /**
     * Starts as true; pause sets it to false.
     */
    public final AtomicBoolean locked = new AtomicBoolean(true);

    public final ByteBuffer buffer = ByteBuffer.allocate(4096);


    private Openable stream;
    private Chainable listener;

    public IoChannel(String name, ChainLink linker) {
        this.name = name;
        // Computed once at construction.
        hash = hashCode();
        state = 2;
        // head holds the last link and tail the first, found from linker in either direction.
        this.head = linker.getLast();
        this.tail = linker.getFirst();
    }

    @Override
    public final int getCode() {
        return 0x1001;
    }

    public final void setListener(Chainable listener) {
        this.listener = listener;
    }

    public final void setStream(Openable stream) {
        this.stream = stream;
        state = 3;
    }

    @Override
    public final void close(boolean linger) throws IOException {
        if (stream != null) {
            stream.close(linger);
        }
    }

    @Override
    public final void unlink() {
        state = 1;
        if(stream != null) {
            try {
                // Close failures are swallowed so the rest of unlink always runs.
                stream.close(false);
            } catch (Exception e) {

            }
        }
        stream = null;

        // The listener is unlinked only while enabled, but the reference is dropped either way.
        if (listener != null && listener.isEnabled()) {
            listener.unlink();
        }
        listener = null;

        tail = null;
        head = null;

        super.unlink();
    }

    /**
     * Whether this job is successful
     *
     * @return result of the execution
     */
    @Override
    public final boolean isSuccessful() {
        return false;
    }

    public final void lock() {
        // Spins until locked reads true, whether this call set it or it was already true.
        while (!locked.get() && !locked.compareAndSet(false, true)) {
        }
    }

    public final Openable getStream() {
        return stream;
    }

    public final void pause() {
        state = 4;
        ready = false;
        locked.set(false);
    }

    public final Chainable getListener() {
        return listener;
    }
}
