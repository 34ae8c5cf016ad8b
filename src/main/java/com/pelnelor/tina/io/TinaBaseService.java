package com.pelnelor.tina.io;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.pelnelor.tina.android.ipc.framework.BundleBatcher;
import com.pelnelor.tina.android.ipc.framework.BundleSender;
import com.pelnelor.tina.android.ipc.framework.RemoteService;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * The service that owns the I/O scheduler ({@link #ioManager}) and talks with its clients. A client sends an
 * action with startService (extra "_action" and its extras) and binds with its key as the intent's data,
 * until it tells the service {@link RemoteService#onNoAction}. The service answers every client at once:
 * {@link #notifyClient} queues a bundle, and within 200 ms the queued bundles go out as one broadcast
 * (action: this service's class name + ".BUNDLES", extra "_bundle_list", client permission).
 */
public abstract class TinaBaseService extends BundleSender {

	/** Whether a service runs; while none does, connect tasks stop retrying. */
	public static volatile boolean running;

	private static volatile TinaBaseService current;

	protected IoManager ioManager;

	private final Set<String> clients = ConcurrentHashMap.newKeySet();

	private final RemoteService.Stub binder = new RemoteService.Stub() {
		@Override
		public void onNoAction(String clientKey) {
			clients.remove(clientKey);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		bundleAction = getClass().getName() + ".BUNDLES";
		ioManager = new IoManager();
		ioManager.startWorker();
		current = this;
		running = true;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.hasExtra("_action")) {
			onActionReceive(intent.getIntExtra("_action", -1), intent.getExtras());
		}
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		clients.add(String.valueOf(intent.getDataString()));
		return binder;
	}

	@Override
	public void onDestroy() {
		running = false;
		current = null;
		ioManager.close();
		super.onDestroy();
	}

	/**
	 * @return the clients bound and not done
	 */
	public final int getClientCount() {
		return clients.size();
	}

	/**
	 * Sends an action with its data to every client.
	 */
	public final void notifyClient(int action, Bundle data) {
		Bundle bundle = data == null ? new Bundle() : new Bundle(data);
		bundle.putInt("_action", action);
		bundleQueue.add(bundle);
		if (sendPending.compareAndSet(false, true)) {
			ioManager.submitOrdered(new BundleBatcher(this, 200, TimeUnit.MILLISECONDS), false);
		}
	}

	@Override
	public final String getBundlePermission() {
		return getClientPermission();
	}

	/** Tells the running service that the network changed. */
	static void networkChanged() {
		TinaBaseService service = current;
		if (service != null) {
			service.onNetworkChanged();
		}
	}

	protected abstract void onActionReceive(int action, Bundle params);

	protected abstract String getDeviceToken();

	protected abstract String getClientPermission();

	protected abstract String getServicePermission();

	public abstract void onNetworkChanged();
}
