package cn.com.obvotor.gamestore.api.event;

/**
 * The user signed in; the session is stored and can be restored.
 */
public class LoginEvent {
}
