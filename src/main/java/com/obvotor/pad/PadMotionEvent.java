package com.obvotor.pad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A gamepad stick position, as the pad service sends it: key code 200 the left stick,
 * 201 the right one, x and y from -1 to 1.
 */
public class PadMotionEvent implements Parcelable {

    private final long time;
    private final int controllerId;
    private final int keyCode;
    private final float x;
    private final float y;

    public PadMotionEvent(long time, int controllerId, int keyCode, float x, float y) {
        this.time = time;
        this.controllerId = controllerId;
        this.keyCode = keyCode;
        this.x = x;
        this.y = y;
    }

    public int getControllerId() {
        return controllerId;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(time);
        out.writeInt(controllerId);
        out.writeInt(keyCode);
        out.writeFloat(x);
        out.writeFloat(y);
    }

    public static final Creator<PadMotionEvent> CREATOR = new Creator<PadMotionEvent>() {
        @Override
        public PadMotionEvent createFromParcel(Parcel in) {
            return new PadMotionEvent(in.readLong(), in.readInt(), in.readInt(), in.readFloat(), in.readFloat());
        }

        @Override
        public PadMotionEvent[] newArray(int size) {
            return new PadMotionEvent[size];
        }
    };
}
