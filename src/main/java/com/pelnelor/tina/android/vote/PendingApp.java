package com.pelnelor.tina.android.vote;

/**
 * An app's reply to a vote. Natural order: the app chosen most recently first.
 */
final class PendingApp implements Comparable<PendingApp> {
    final String appName;
    final String bootAction;
    final long lastRunTime;
    final int sdkVersion;

    PendingApp(BootVoteReceiver owner, String appName, String bootAction, long lastRunTime, int sdkVersion) {
        this.appName = appName;
        this.bootAction = bootAction;
        this.lastRunTime = lastRunTime;
        this.sdkVersion = sdkVersion;
    }

    @Override
    public int compareTo(PendingApp other) {
        return Long.compare(other.lastRunTime, lastRunTime);
    }
}
