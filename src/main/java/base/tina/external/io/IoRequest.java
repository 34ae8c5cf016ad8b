package base.tina.external.io;

import base.tina.scheduler.AbstractTimedJob;

/**
 * IoRequest is the abstract class that represents an io operation submitted through an IoClient.
 */
public abstract class IoRequest extends AbstractTimedJob {

    public IoChannel channel;
    public Object attachment;
    public String url;
    public ChainLink chain;

    protected IoClient client;

    /**
     * Create a IoRequest with the given {@code flags}, {@code channel} and {@code attachment}.
     *
     * @param flags      job flags
     * @param channel    associated channel
     * @param attachment any used attachment
     */
    public IoRequest(int flags, IoChannel channel, Object attachment) {
        super(flags);
        this.channel = channel;
        // channel must not be null; the url is taken from the channel name.
        this.url = channel.name;
        this.attachment = attachment;
    }

    private IoRequest(int flags, String url, ChainLink chain) {
        // Job flags are always 0 on this path, whatever flags holds.
        super(0);
        if (url != null) {
            // The url is split and merged back through IoUtil; a null url leaves the field null.
            this.url = IoUtil.mergeURL(IoUtil.splitURL(url));
        }
        this.chain = chain;
    }

    public IoRequest(IoChannel channel) {
        this(0, channel, null);
    }

    public IoRequest(String url, ChainLink chain) {
        this(0, url, chain);
    }

    public final void setClient(IoClient client) {
        this.client = client;
    }


    @Override
    public void unlink() {
        // Every reference is cleared before the base unlink runs.
        chain = null;
        channel = null;
        attachment = null;
        url = null;
        client = null;
        super.unlink();
    }
}
