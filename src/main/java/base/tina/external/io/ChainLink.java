package base.tina.external.io;

import base.tina.flow.Chainable;

/**
 * A ChainLink is an abstract link in a chain to module a series of input/output to do certain things. Any ChainLink
 * will be placed in a chain in which: <ui> <li>mesh stream and do raw data handling</li> <li>handle io
 * request/response</li></ui>
 *
 * Most ChainLink's should extends from this class.
 */
public abstract class ChainLink implements Chainable {

    /**
     * name of the ChainLink
     */
    protected String name;

    /**
     * previous element link
     */
    protected ChainLink prev;
    /**
     * next element link
     */
    protected ChainLink next;

    /**
     * indicating whether this chain node is disabled
     */
    protected boolean disabled;


    /**
     * Create a ChainLink with the given {@code name}.
     *
     * @param name a name of the chain
     */
    public ChainLink(String name) {
        this.name = name;
    }

    /**
     * get the last element starting from current ChainLink
     *
     * @return the last ChainLink
     */
    public final ChainLink getLast() {
        // Walks next links to the end; a link with no successor returns itself.
        ChainLink last = next;
        while (last != null && last.next != null) {
            last = last.next;
        }
        return last != null ? last : this;
    }

    /**
     * Dispatch the channel and input, so that all elements in this chain can do their stuff from the beginning
     * ChainLink.
     *
     * @param channel the channel being processed
     * @param input the input for the first link
     * @return the output of the last link, or null when a link rejects the input
     */
    public final Object dispatch(IoChannel channel, Object input) {
        // A null input ends the pass at once, before any link is evaluated.
        if (input == null) {
            return null;
        }

        HandleResult cr = HandleResult.OK;
        ChainLink link = this;
        Object nextInput = input;
        while (link != null) {
            cr = link.evaluate(channel, nextInput);
            // HANDLED and INSIDE replace the input for the next link, OK passes it on unchanged,
            // and NOT_OK or NEED_DATA abort the whole pass with null.
            switch (cr) {
                case HANDLED:
                case INSIDE:
                    nextInput = link.handle(channel, nextInput, cr);
                    break;
                case NOT_OK:
                case NEED_DATA:
                    return null;
            }
            link = link.next;
        }
        // If every link answered OK, this is the original input.
        return nextInput;
    }

    /**
     * Handle the input on the forward pass once {@link #evaluate} returned HANDLED or INSIDE.
     *
     * @param channel the channel being processed
     * @param input the input of this link
     * @param cr the evaluation result
     * @return the input for the next link
     */
    public abstract Object handle(IoChannel channel, Object input, HandleResult cr);

    /**
     * This link becomes the predecessor of link and takes over link's old prev; only this and link
     * are updated.
     */
    protected final void linkAfter(ChainLink link) {
        if (link != null) {
            ChainLink prev = link.prev;
            link.prev = this;
            next = link;
            this.prev = prev;
        }
    }

    /**
     * Get the first link (also the guard link) in this chain.
     *
     * @return the first ChainLink
     */
    public final ChainLink getFirst() {
        // Walks prev links to the start; a link with no predecessor returns itself.
        ChainLink first = prev;
        while (first != null && first.prev != null) {
            first = first.prev;
        }
        return first != null ? first : this;
    }

    /**
     * Execute from the tail of this chain.
     *
     * @param channel the channel being processed
     * @param input the input for this link
     * @return the result of the link that handled the input, or null
     */
    public final Object dispatchBack(IoChannel channel, Object input) {
        // Walks prev links from this one. OK transforms and continues, HANDLED or INSIDE transform
        // and stop, NOT_OK or NEED_DATA give null. Running past the first link also gives null, so
        // a result needs some link to answer HANDLED or INSIDE.
        ChainLink link = this;
        HandleResult cr;
        Object result = input;
        while (link != null) {
            cr = link.evaluateBack(channel, result);
            switch (cr) {
                case OK:
                    result = link.handleBack(channel, result, cr);
                    break;
                case NOT_OK:
                case NEED_DATA:
                    return null;
                case HANDLED:
                case INSIDE:
                    result = link.handleBack(channel, result, cr);
                    return result;
            }
            link = link.prev;
        }

        return null;
    }

    /**
     * Back trace the chain to do the reverse work. When this chain move to or start from the last link, it could be
     * deemed as back tracing for traditional logic.
     *
     * @param channel the channel being processed
     * @param input the input of this link
     * @param cr the evaluation result
     * @return the input for the previous link, or the final result
     */
    public abstract Object handleBack(IoChannel channel, Object input, HandleResult cr);

    /**
     * This link becomes the successor of link and takes over link's old next; only this and link
     * are updated.
     */
    protected final void linkBefore(ChainLink link) {
        if (link != null) {
            ChainLink next = link.next;
            link.next = this;
            this.next = next;
            prev = link;
        }
    }

    /**
     * Evaluate how this link treats the input on the forward pass.
     *
     * @param channel the channel being processed
     * @param input the input of this link
     * @return evaluation result
     */
    public abstract HandleResult evaluate(IoChannel channel, Object input);

    /**
     * Release elements in this chain.
     */
    @Override
    public void unlink() {
        // Clears the prev field of each predecessor in turn, ending with this.prev null; next
        // fields are left untouched.
        ChainLink p, e = this;
        while (e.prev != null) {
            p = e.prev.prev;
            e.prev.prev = null;
            e.prev = p;
        }
    }

    /**
     * Evaluate how this link treats the input on the backward pass.
     *
     * @param channel the channel being processed
     * @param input the input of this link
     * @return evaluation result
     */
    public abstract HandleResult evaluateBack(IoChannel channel, Object input);

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isEnabled() {
        return !disabled;
    }
}
