package com.pelnelor.tina.android.ipc.framework.remote;

/**
 * The actions, permissions and data address that the apps carrying the SDK share for their broadcasts:
 * the vote for the push leader and its relays (vote action, under the vote permissions), the restart that
 * tells an app to start its service, the sync of shared records (syn action), and each app's own service
 * start action.
 */
public interface ActionConfig {

	public String getConsultAction();

	public String getAppDomain();

	/** Permission a sender needs to reach the receivers of the vote and restart actions. */
	public String getVotePermission();

	public String getScheme();

	public String getVoteAction();

	/** scheme://domain, the data of the vote, relay and restart broadcasts. */
	public String getSchemeUri();

	/** Permission a receiver needs to hear vote replies and relays. */
	public String getVoteReceiverPermission();

	public String getRestartAction();

	/** The action that starts this app's service. */
	public String getProtectServiceAction();

	public String getSynAction();
}
