package cn.com.obvotor.gamestore.app.tools.event;

/**
 * Carries no data, so receivers react to its type alone.
 */
public class VerifyCompleteEvent {
    // just an event.
}
