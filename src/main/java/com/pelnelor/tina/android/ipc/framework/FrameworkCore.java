package com.pelnelor.tina.android.ipc.framework;

import android.os.Bundle;

/**
 * The core of a client: it hears what the leading app's service sends to its clients.
 */
public interface FrameworkCore {

    /**
     * An action that the service sent (a bundle of its batch, with "_action").
     */
    public void onRemoteAction(int action, Bundle data);
}
