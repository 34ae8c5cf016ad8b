package base.tina.external.io;

import base.tina.timer.TimedTask;
import base.tina.external.io.nio.Session;

/**
 * ConnectTask tries to connect a tcp/udt connection which is not setup.
 */
public class ConnectTask extends TimedTask {
    /**
     * String id for this task
     */
    protected String tag;

    private ChainLink listener;


    /**
     * Create a ConnectTask with the given {@code connection}.
     *
     * @param connection a tcp/udt connection
     */
    public ConnectTask(Session connection, ChainLink l) {
        // The session sequence is used as the delay in seconds.
        super(connection.getSequence());
        this.tag = "CONNECT_TGX";
        this.connection = connection;
        this.listener = l;
    }

    protected boolean checkConnection() {
        // false only when the session is alive but not active; that is the case in which isReady
        // starts a connect attempt.
        if (connection.isAlive() && !connection.isActive()) {
            Session.isLocal();
            return false;
        }
        return true;
    }

    @Override
    public int getCode() {
        return -0x2005;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void unlink() {
        connection = null;
        listener = null;
        super.unlink();
    }

    /**
     * boolean indicates whether this task should be executed or not
     * @return true when the connection needs no new attempt, false after a connect attempt was started
     */
    @Override
    protected boolean isReady() {
        if (checkConnection()) {
            return true;
        } else {
            // Returning false makes TimedTask.connect reschedule after the same interval, so the
            // attempt repeats each interval until checkConnection passes.
            connection.setTimeoutTask(this);
            connection.connect(listener, connection);
            return false;
        }
    }

    private Session connection;
}
