/*
 * Sends a ping frame on the push connection each time this timed task is polled, and reports
 * itself ready once it has expired or the connection is gone.
 */
package com.pelnelor.sdk.push.core;

import base.tina.timer.TimedTask;
import base.tina.core.log.TinaLog;

import com.pelnelor.tina.protocol.PingFrame;

final class PingTask extends TimedTask {

	final PushConnection owner;

	PingTask(PushConnection dispatcher, int temp) {
		super(360);
		this.owner = dispatcher;
	}

	@Override
	public final int getCode() {
		return this.hashCode();
	}

	@Override
	protected final boolean isReady() {

		// Checked first so that no ping is ever sent on a missing or closed connection.
		if (this.expired || this.owner.connection == null || !this.owner.isConnected()) {
			return true;
		}
		TinaLog.info("pushsdk", "ping");
		this.owner.sendMessage(this.owner.connection, new PingFrame(null));
		return false;
	}
}
