package base.tina.flow;

import base.tina.scheduler.Scheduler;

/**
 * Dispatcher defines an abstract dispatch job mission that could be
 * submitted to a working Engine and be executed at first chance.
 */
public interface Dispatcher {
    /**
     * Dispatcher code.
     *
     * @return A unique code
     */
    public int getCode();

    /**
     * Accept an dispatcher to a particular engine.
     *
     * @param engine a {@link base.tina.scheduler.Scheduler} instance
     * @param dispatcher an acceptable dispatcher which wants to enqueue
     * @return accepted or not
     */
    public boolean accepts(Job dispatcher, Scheduler engine);

    /**
     * Is this Dispatcher handle the input dispatcher
     *
     * @param dispatcher an {@link base.tina.flow.Job} instance
     * @param engine a {@link base.tina.scheduler.Scheduler} instance
     * @return result of handling
     */
    public boolean handles(Job dispatcher, Scheduler engine);

    /**
     * checks whether the Dispatcher is alive, that is whether it takes events
     *
     * @return a boolean indicates whether the dispatcher is alive
     */
    public boolean isAlive();
}
