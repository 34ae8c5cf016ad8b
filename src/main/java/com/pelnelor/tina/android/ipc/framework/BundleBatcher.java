/*
 * A timed task that drains the owner's bundle queue into one broadcast intent, sent with the
 * owner's bundle permission, and then records the send time on the owner.
 */
package com.pelnelor.tina.android.ipc.framework;

import android.content.Intent;

import base.tina.timer.TimedTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public final class BundleBatcher extends TimedTask
{
    final BundleSender owner;

    public BundleBatcher(BundleSender owner, long interval, TimeUnit unit)
    {
        super(200L, unit);
        this.owner = owner;
    }

    @Override
    public final int getCode()
    {
        return -8193;
    }

    @Override
    protected final boolean isReady()
    {
        // clear the pending flag before draining the queue
        while (this.owner.sendPending.get() && !this.owner.sendPending.compareAndSet(true, false))
        {
        }

        if (!this.owner.bundleQueue.isEmpty())
        {
            ArrayList bundles;

            bundles = new ArrayList(this.owner.bundleQueue.size());

            Iterator it = this.owner.bundleQueue.iterator();
            while (it.hasNext())
            {
                bundles.add(it.next());
                // Removing through the iterator takes out exactly the entries copied into the
                // list.
                it.remove();
            }
            Intent intent = new Intent(this.owner.bundleAction);
            intent.putParcelableArrayListExtra("_bundle_list", bundles);

            this.owner.sendBroadcast(intent, owner.getBundlePermission());

            this.owner.lastSendTime = System.currentTimeMillis();
        }
        return true;
    }

}
