package com.obvotor.pad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A gamepad connection change, as the pad service sends it: state 1 connected, 0 disconnected,
 * -1 the reply to a count query (value = the count); mac names the pad.
 */
public class PadStateEvent implements Parcelable {

    private final long time;
    private final int controllerId;
    private final int state;
    private final int value;
    private String mac;

    public PadStateEvent(long time, int controllerId, int state, int value) {
        this.time = time;
        this.controllerId = controllerId;
        this.state = state;
        this.value = value;
    }

    public int getControllerId() {
        return controllerId;
    }

    public int getState() {
        return state;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(time);
        out.writeInt(controllerId);
        out.writeInt(state);
        out.writeInt(value);
        out.writeString(mac);
    }

    public static final Creator<PadStateEvent> CREATOR = new Creator<PadStateEvent>() {
        @Override
        public PadStateEvent createFromParcel(Parcel in) {
            PadStateEvent event = new PadStateEvent(in.readLong(), in.readInt(), in.readInt(), in.readInt());
            event.setMac(in.readString());
            return event;
        }

        @Override
        public PadStateEvent[] newArray(int size) {
            return new PadStateEvent[size];
        }
    };
}
