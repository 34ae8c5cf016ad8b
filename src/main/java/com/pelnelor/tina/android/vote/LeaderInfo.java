package com.pelnelor.tina.android.vote;

/**
 * Knows the app that runs the push connection.
 */
public interface LeaderInfo {

    /**
     * @return a name in the leader's package (such as its service start action), or null when none is known
     */
    public String getLeaderPackage();
}
