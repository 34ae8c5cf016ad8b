package com.pelnelor.tina.android.ipc.framework;

import android.app.Service;
import android.os.Parcelable;

import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A service that sends bundles to its clients in batches: a {@link BundleBatcher} broadcasts what the queue
 * holds as one list.
 */
public abstract class BundleSender extends Service
{
	/** Set while a batcher is on its way. */
	public final AtomicBoolean sendPending = new AtomicBoolean();
	public final Collection<Parcelable> bundleQueue = new ConcurrentLinkedQueue<Parcelable>();
	public String bundleAction;
	public volatile long lastSendTime;

	/**
	 * @return the permission a client needs to receive the bundles
	 */
	public abstract String getBundlePermission();
}
