// Plain stand-in for the push SDK's native watchdog (a native library that is not among these sources):
// from a process of its own it sends the action to the receiver component every given number of seconds,
// so that the push work comes back after its process is killed. Here it only keeps the request.
package com.pelnelor.sdk.push.core;

public final class TgxDaemon {

    public static volatile String action, component;
    public static volatile int interval;

    private TgxDaemon() {
    }

    public static void start(String action, String component, int seconds) {
        TgxDaemon.action = action;
        TgxDaemon.component = component;
        TgxDaemon.interval = seconds;
    }
}
