package base.tina.flow;

/**
 * Something that is identified by an int code.
 */
public interface Coded {
    
    /**
     * Values may be negative, as in HttpTask (-0x2FFF) and ConnectTask (-0x2005).
     */
    public int getCode();
}
