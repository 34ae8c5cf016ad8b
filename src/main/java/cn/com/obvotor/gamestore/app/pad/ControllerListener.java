/*
 * Receives gamepad input already split into key down, key up, key pressure, motion down and up,
 * and connection state changes, each given alongside its raw event.
 */
package cn.com.obvotor.gamestore.app.pad;

import com.obvotor.pad.PadKeyEvent;
import com.obvotor.pad.PadMotionEvent;
import com.obvotor.pad.PadStateEvent;

public interface ControllerListener
{
    void onKeyDown(int code, PadKeyEvent evt);
    void onKeyUp(int code, PadKeyEvent evt);
    void onKeyPressure(int code, float pressure, PadKeyEvent evt);

    void onMotionDown(float x, float y, PadMotionEvent evt);
    void onMotionUp(float x, float y, PadMotionEvent evt);

    void onStateChanged(PadStateEvent evt);
}
