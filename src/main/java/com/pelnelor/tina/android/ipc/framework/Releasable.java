/*
 * Declares one method, release, for implementing types to provide.
 */
package com.pelnelor.tina.android.ipc.framework;

public interface Releasable
{
    public void release();
}
