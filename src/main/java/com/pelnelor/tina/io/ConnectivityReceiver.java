package com.pelnelor.tina.io;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes connectivity changes to the running {@link TinaBaseService}.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		TinaBaseService.networkChanged();
	}
}
