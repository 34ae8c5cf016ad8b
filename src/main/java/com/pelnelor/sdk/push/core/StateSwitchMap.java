package com.pelnelor.sdk.push.core;

import com.pelnelor.tina.session.ProtocolConstants;

/**
 * The handshake step that each connection state (ProtocolConstants, from 1) waits for, at index state - 1:
 * 1 the WebSocket upgrade, 2 the end of the key exchange, 0 none.
 */
final class StateSwitchMap {

    static final int[] states = new int[ProtocolConstants.STATE_PLAIN];

    static {
        states[ProtocolConstants.STATE_CONNECTED - 1] = 1;
        states[ProtocolConstants.STATE_ENCRYPTING - 1] = 2;
    }

    private StateSwitchMap() {
    }
}
