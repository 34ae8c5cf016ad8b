/*
 * Declares four lifecycle callbacks for implementers: start, stop, pause and resume.
 */
package com.pelnelor.sdk.push;

public interface StateListener {
    void onStart();

    void onStop();

    void onPause();

    void onResume();
}
