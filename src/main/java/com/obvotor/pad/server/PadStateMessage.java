/*
 * Decodes a controller state report and turns the change from a previous report into key and
 * motion events. parseReply fills button flags from the bits of bytes 3 and 4, the triggers from
 * bytes 5 and 6, and the stick axes from bytes 7, 9, 11 and 13. diff then compares these fields
 * with an older message and appends events to this message's lists, which callers read through the
 * getters. Every event carries this message's timestamp and player index.
 */
package com.obvotor.pad.server;

import android.util.Log;
import android.view.KeyEvent;

import com.obvotor.pad.PadKeyEvent;
import com.obvotor.pad.PadMotionEvent;
import com.obvotor.pad.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public
class PadStateMessage extends PadMessage
{
    ArrayList<PadKeyEvent>    keyEvents    = new ArrayList<>();
    ArrayList<PadMotionEvent> motionEvents = new ArrayList<>();

    /**
     * Holds the last array given to parseReply. diff compares bytes 3 and 4 of it so it can skip
     * the button checks when neither byte changed. A fresh message starts with all bytes zero.
     */
    byte[] rawData = new byte[22];

    boolean key19  = false;
    boolean key20  = false;
    boolean key21  = false;
    boolean key22  = false;
    boolean key108 = false;
    boolean key4   = false;
    boolean key106 = false;
    boolean key107 = false;

    boolean key198 = false;
    boolean key199 = false;
    boolean key96  = false;
    boolean key97  = false;
    boolean key99  = false;
    boolean key100 = false;
    boolean key102 = false;
    boolean key103 = false;

    int leftTrigger  = 0;
    int rightTrigger = 0;

    /**
     * Sticks start at 0x80, which scaleAxis maps to 0.0, so a fresh message reads as centred.
     */
    int leftStickX  = 0x80;
    int leftStickY  = 0x80;
    int rightStickX = 0x80;
    int rightStickY = 0x80;


    /**
     * Maps a raw 0..255 axis value to -1..1. A value of 128 gives 0; values above use a divisor of
     * 127 and values below use 128, so both ends reach exactly ±1. Example: 192 gives 64/127 ≈
     * 0.504 and 64 gives -0.5. rev negates the result, which addMotionEvent applies to Y.
     */
    private float scaleAxis(int val, boolean rev)
    {
        float    res = 1.0f;

        if(val == 128)
        {
            res = 0.0f;
        }
        else
        {
            if (val <= 0)
            {
                res = -1.0f;
            }
            else if (val < 255)
            {
                if(val > 128)
                {
                    res = 1.0f *(val-128)/127;
                }
                else
                {
                    res = 1.0f *(val-128)/128;
                }
            }
            else
            {
                res = 1.0f;
            }

            if (rev)
            {
                res = -1.0f * res;
            }
        }

        return res;
    }

    /**
     * Analog key event: action -1, with pressure scaled to 0..1 by toUnitFloat.
     */
    private void addKeyEvent(int keyCode, int value)
    {
        addKeyEvent(keyCode, -1, toUnitFloat(value));
    }

    private void addKeyEvent(int keyCode, int action, float pressure)
    {
        keyEvents.add(new PadKeyEvent(
                timestamp,
                playerIndex,
                keyCode,
                action,
                pressure
        ));
    }

    private void addMotionEvent(int keyCode, int x, int y)
    {
        motionEvents.add(new PadMotionEvent(
                timestamp,
                playerIndex,
                keyCode,
                scaleAxis(x,false),
                scaleAxis(y,true)
        ));
    }

    /**
     * Digital buttons always report a full pressure of 1.0 for both down and up.
     */
    private void addButtonEvent(int keyCode, boolean isKeyDown)
    {
        addKeyEvent(keyCode, isKeyDown ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, 1.0f);
    }

    @Override
    public int getType()
    {
        return 0x01;
    }

    /**
     * Appends one event for each field that differs from older. With null it compares against a
     * fresh message, so any pressed button, non-zero trigger or off-centre stick yields an event.
     * Events accumulate across calls because this class never clears the lists.
     */
    public void diff(PadStateMessage older) {
        if (older == null) {
            older = new PadStateMessage();
        }

        // Button flags are checked only when their source byte changed, since each flag is one bit
        // of rawData[3] or rawData[4].
        if( rawData[3] != older.rawData[3]) {
            if (key19 != older.key19) {
                addButtonEvent(19, this.key19);
            }
            if (key20 != older.key20) {
                addButtonEvent(20, this.key20);
            }
            if (key21 != older.key21) {
                addButtonEvent(21, this.key21);
            }
            if (key22 != older.key22) {
                addButtonEvent(22, this.key22);
            }

            if (key4 != older.key4) {
                addButtonEvent(4, this.key4);
            }
            if (key108 != older.key108) {
                addButtonEvent(108, this.key108);
            }
            if (key106 != older.key106) {
                addButtonEvent(106, this.key106);
            }
            if (key107 != older.key107) {
                addButtonEvent(107, this.key107);
            }
        }

        if (rawData[4] != older.rawData[4]) {
            if (key198 != older.key198) {
                addButtonEvent(198,  this.key198);
            }
            if (key199 != older.key199) {
                addButtonEvent(199, this.key199);
            }

            if (key96 != older.key96) {
                addButtonEvent(96,     this.key96);
            }
            if (key97 != older.key97) {
                addButtonEvent(97,   this.key97);
            }
            if (key99 != older.key99) {
                addButtonEvent(99,  this.key99);
            }
            if (key100 != older.key100) {
                addButtonEvent(100,   this.key100);
            }
            if (key102 != older.key102) {
                addButtonEvent(102,   this.key102);
            }
            if (key103 != older.key103) {
                addButtonEvent(103,   this.key103);
            }
        }

        if(leftTrigger != older.leftTrigger)
        {
            addKeyEvent(104, leftTrigger);
        }

        if(rightTrigger != older.rightTrigger)
        {
            addKeyEvent(105, rightTrigger);
        }

        // A change on either axis emits one motion event carrying both axes of that stick.
        if(leftStickX != older.leftStickX || leftStickY != older.leftStickY) {
            addMotionEvent(200, leftStickX, leftStickY);
        }

        if(rightStickX != older.rightStickX || rightStickY != older.rightStickY) {
            addMotionEvent(201, rightStickX, rightStickY);
        }

    }

    /**
     * Clamps to 0..1: non-positive gives 0, 255 or more gives 1, and anything else gives val/255,
     * so 128 gives about 0.502.
     */
    public float toUnitFloat(int val)
    {
        return val > 0 ? (val >= 0xff ? 1.0f : (val * 1.0f / 0xff)) : 0.0f;
    }

    /**
     * Stores reply as rawData, then decodes it. An array shorter than 14 bytes throws inside the
     * try and returns false, leaving rawData and every field before the failing index already
     * updated.
     */
    @Override
    public boolean parseReply(byte[] reply)
    {
        boolean ret = true;
        Log.d("Protocol_Ble", DeviceInfo.toHexString(reply));

        try {
            rawData = reply;

            key19 = (reply[3] & 0x1) > 0;
            key20 = (reply[3] & 0x2) > 0;
            key21 = (reply[3] & 0x4) > 0;
            key22 = (reply[3] & 0x8) > 0;
            key108 = (reply[3] & 0x10) > 0;
            key4 = (reply[3] & 0x20) > 0;
            key106 = (reply[3] & 0x40) > 0;
            key107 = (reply[3] & 0x80) > 0;

            key198 = (reply[4] & 0x1) > 0;
            key199 = (reply[4] & 0x2) > 0;
            key96 = (reply[4] & 0x4) > 0;
            key97 = (reply[4] & 0x8) > 0;
            key99 = (reply[4] & 0x10) > 0;
            key100 = (reply[4] & 0x20) > 0;
            key102 = (reply[4] & 0x40) > 0;
            key103 = (reply[4] & 0x80) > 0;

            leftTrigger =  DeviceInfo.toUnsigned(reply[5]);
            rightTrigger = DeviceInfo.toUnsigned(reply[6]);

            leftStickX  = DeviceInfo.toUnsigned(reply[7]);
            leftStickY  = DeviceInfo.toUnsigned(reply[9]);
            rightStickX = DeviceInfo.toUnsigned(reply[11]);
            rightStickY = DeviceInfo.toUnsigned(reply[13]);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ret = false;
        }

        return ret;
    }

    /**
     * Returns the live list rather than a copy, so callers see later events and can modify it.
     */
    public List<PadKeyEvent> getKeyEvents() {
        return this.keyEvents;
    }

    public List<PadMotionEvent> getMotionEvents() {
        return this.motionEvents;
    }
}
