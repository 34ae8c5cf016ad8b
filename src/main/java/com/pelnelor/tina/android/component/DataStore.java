package com.pelnelor.tina.android.component;

/**
 * Keeps when this app was last chosen to run the push connection.
 */
public interface DataStore {

	public long getLastStartTime();

	public void updateLastStartTime(long time);
}
