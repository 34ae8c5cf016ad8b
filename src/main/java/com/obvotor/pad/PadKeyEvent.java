package com.obvotor.pad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A gamepad key change, as the pad service sends it: action 0 down, 1 up, -1 a new pressure.
 */
public class PadKeyEvent implements Parcelable {

    private final long time;
    private final int controllerId;
    private final int keyCode;
    private final int action;
    private final float pressure;

    public PadKeyEvent(long time, int controllerId, int keyCode, int action, float pressure) {
        this.time = time;
        this.controllerId = controllerId;
        this.keyCode = keyCode;
        this.action = action;
        this.pressure = pressure;
    }

    public int getControllerId() {
        return controllerId;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public int getAction() {
        return action;
    }

    public float getPressure() {
        return pressure;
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
        out.writeInt(action);
        out.writeFloat(pressure);
    }

    public static final Creator<PadKeyEvent> CREATOR = new Creator<PadKeyEvent>() {
        @Override
        public PadKeyEvent createFromParcel(Parcel in) {
            return new PadKeyEvent(in.readLong(), in.readInt(), in.readInt(), in.readInt(), in.readFloat());
        }

        @Override
        public PadKeyEvent[] newArray(int size) {
            return new PadKeyEvent[size];
        }
    };
}
