/*
 * Timed task that, while the push connection is up and logged in, asks it to resend every
 * unconfirmed X32 acknowledgement, and reports ready once it has expired or disconnected.
 */
package com.pelnelor.sdk.push.core;

import base.tina.timer.TimedTask;
import base.tina.core.log.TinaLog;

final class ResendTask extends TimedTask {

	final PushConnection owner;

	ResendTask(PushConnection owner, int temp) {
		super(360);
		this.owner = owner;
	}

	@Override
	public final int getCode() {
		return this.hashCode();
	}

	@Override
	protected final boolean isReady() {

		if (this.expired || this.owner.connection == null || !this.owner.isConnected()) {
			return true;
		}
		TinaLog.info("pushsdk", "x32retry send");
		if (this.owner.isLoggedIn()) {
			this.owner.setSequence(-1);
		}
		return false;
	}
}
