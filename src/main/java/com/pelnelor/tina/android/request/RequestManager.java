package com.pelnelor.tina.android.request;

import android.content.Context;

import base.tina.external.http.HttpTask;
import base.tina.flow.Dispatcher;
import base.tina.scheduler.AbstractTimedJob;
import base.tina.scheduler.Scheduler;

/**
 * A scheduler for a service's requests: HTTP tasks and other jobs, whose results go to the dispatchers
 * added here.
 */
public final class RequestManager extends Scheduler {

    /** Adds a dispatcher that takes the results of the jobs submitted under its code. */
    public void addDispatcher(Dispatcher dispatcher) {
        register(dispatcher);
    }

    /** Sets the dispatcher that takes the results that no other takes. */
    public void addListener(Dispatcher dispatcher) {
        setFallbackHandler(dispatcher);
    }

    public void start(Context context) {
        startWorker();
    }

    public void stop() {
        shutdown();
    }

    /** Runs an HTTP task; its result goes to the dispatcher with the code. */
    public boolean requestTask(HttpTask task, boolean urgent, int code) {
        return submitTo(task, urgent, code);
    }

    public boolean requestJob(AbstractTimedJob job, boolean urgent) {
        return submitOrdered(job, urgent);
    }

    /** Runs a job later (see {@link Scheduler#submitDelayed}). */
    public boolean schedule(AbstractTimedJob job, long delay, int code) {
        return submitDelayed(job, delay, code);
    }
}
