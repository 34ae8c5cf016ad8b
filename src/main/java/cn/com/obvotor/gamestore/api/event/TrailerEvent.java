package cn.com.obvotor.gamestore.api.event;

/**
 * A trailer was reserved (true) or its reservation cancelled (false).
 */
public class TrailerEvent {
    public final boolean reserved;

    public TrailerEvent(boolean reserved) {
        this.reserved = reserved;
    }
}
