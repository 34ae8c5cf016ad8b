package base.tina.external.io;

import base.tina.scheduler.Scheduler;
import base.tina.flow.Dispatcher;
import base.tina.flow.ExecutionContext;
import base.tina.flow.Listener;
import base.tina.external.io.events.RequestSource;

/**
 * Io client for simple data exchange between two sides(stream based).
 */
public class IoClient {

    private final Scheduler engine;

    /**
     * a single client interface to control n channels
     */
    public IoClient(Scheduler engine) {
        if (engine == null) {
            throw new NullPointerException();
        }
        this.engine = engine;
    }

    /**
     * create a request from the given request source and submit it to the engine
     *
     * @param requestSource source that creates the request
     * @param channel target channel
     * @param op requested operation
     * @param attachment request attachment
     * @param overlap overlap flag passed to the engine
     * @param priority unused
     * @param ttl unused
     * @param retry unused
     * @param scheduler unused
     * @param scheduledMode unused
     * @param schedule unused
     * @param repeating unused
     * @param shard last argument of the submission
     * @return the submitted request, or null when it was not created or not accepted
     */
    private IoRequest startRequest(RequestSource requestSource, IoChannel channel,
                            IoOp op, Object attachment, boolean overlap,
                            int priority, long ttl, byte retry,
                            Object scheduler, ExecutionContext scheduledMode,
                            int schedule, Listener repeating, int shard) {
        // Returns null when the source is null, create yields null or a killed request, or the
        // engine rejects the submission.
        IoRequest req = null;
        IoRequest req1;
        if (requestSource == null) {
            req1 = null;
        } else {
            req = requestSource.create(channel, attachment, op);
            if (req == null || req.isKilled()) {
                req1 = null;
            }
            else {
                // The client is set before submission.
                req.setClient(this);
                // Only overlap and shard reach the engine; every other scheduling option is sent
                // as zero or null, so priority, ttl, retry, scheduler, scheduledMode, schedule and
                // repeating have no effect.
                if (!engine.submitFull(req, overlap, 0, 0L, (byte) 0, null, null, 0, null, shard)) {
                    req1 = null;
                } else {
                    req1 = req;
                }
            }
        }
        return req1;
    }

    /**
     * @return a {@link base.tina.scheduler.Scheduler} instance
     */
    public final Scheduler getEngine() {
        return engine;
    }

    /**
     * offer a {@link base.tina.flow.Dispatcher} dispatch to engine
     * @param executor a {@link base.tina.flow.Dispatcher} instance
     * @return whether the engine accepted the dispatcher
     */
    public final boolean offer(Dispatcher executor) {
        if (engine == null) {
            return false;
        }
        return engine.register(executor);
    }

    /**
     * Submit a request to the runner with extern specified url and chain.
     *
     * @param reqSource request source to create request
     * @param url       request target url
     * @param linker    chain of request processing
     * @param op a {@link base.tina.external.io.IoOp} object.
     * @param usewid last argument of the submission
     * @return a {@link base.tina.external.io.IoRequest} depends on op
     */
    public final IoRequest submitByUrl(RequestSource reqSource, String url, ChainLink linker, IoOp op, int usewid) {
        IoRequest req = null;
        IoRequest req1;
        if (reqSource == null || url == null) {
            req1 = null;
        } else {
            // Returns null for a null source or url, a null or killed request, or a rejected
            // submission.
            req = reqSource.create(url, linker, op);
            if (req == null || req.isKilled())
                req1 = null;
            else {
                req.setClient(this);
                // Any attachment set by create is cleared before submission.
                req.attachment = null;
                // URL requests are always submitted with overlap false.
                if (!engine.submitFull(req, false, 0, 0L, (byte) 0, null, null, 0, null, usewid)) {
                    req1 = null;
                } else {
                    req1 = req;
                }
            }
        }
        return req1;
    }

    /**
     * Submit a WRITE request to the runner with the extern specified channel, data and chain.
     *
     * @param reqSource request source to create request
     * @param channel   channel for executor
     * @param data      request attachment
     * @param overlap a boolean.
     * @param usewid last argument of the submission
     * @return a {@link base.tina.external.io.IoRequest} depends on op
     */
    public final IoRequest submitWrite(RequestSource reqSource, IoChannel channel, Object data, boolean overlap, int usewid) {
        // The overlap argument is not forwarded; WRITE requests always go in with overlap false.
        return startRequest(reqSource, channel, IoOp.WRITE, data, false, 0, 0L, (byte) 0, null, null, 0, null,usewid);
    }


    /**
     * start a single request for sending data package or something alike
     *
     * @param requestSource source that creates the request
     * @param channel target channel
     * @param op requested operation
     * @return the submitted request, or null
     */
    public final IoRequest submit(RequestSource requestSource, IoChannel channel, IoOp op) {
        // Plain submissions carry no attachment, use overlap true and shard 0.
        return startRequest(requestSource, channel, op, null, true, 0, 0L, (byte) 0, null, null, 0, null,0);
    }

    public final void setLimit(int limit) {
        if(engine != null) {
            engine.removeHandler(limit);
        }
    }
}
