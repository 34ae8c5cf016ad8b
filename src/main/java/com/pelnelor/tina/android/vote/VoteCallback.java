package com.pelnelor.tina.android.vote;

/**
 * Told when a vote is over and its receiver may go.
 */
public interface VoteCallback {

    public void onVoteDone(BootVoteReceiver receiver);
}
