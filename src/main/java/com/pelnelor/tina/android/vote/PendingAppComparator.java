package com.pelnelor.tina.android.vote;

import java.util.Comparator;

/**
 * Orders vote replies by SDK version, newest first.
 */
final class PendingAppComparator implements Comparator<Object> {

    PendingAppComparator(BootVoteReceiver owner) {
    }

    @Override
    public int compare(Object one, Object another) {
        return Integer.compare(((PendingApp) another).sdkVersion, ((PendingApp) one).sdkVersion);
    }
}
