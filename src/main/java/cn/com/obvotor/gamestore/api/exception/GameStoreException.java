package cn.com.obvotor.gamestore.api.exception;

/**
 * An API call failed: the server's meta code and message, or the transport's message.
 */
public class GameStoreException extends Exception {
    public GameStoreException(String message) {
        super(message);
    }

    public GameStoreException(int code, String message) {
        super(message);
    }
}
