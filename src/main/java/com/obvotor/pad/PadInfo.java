package com.obvotor.pad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A paired gamepad as the pad service lists it: its Bluetooth address, name, model ("N1"...),
 * firmware and hardware versions and mode (-1 none, 0 major, 1 minor). Also passed between
 * screens as JSON.
 */
public class PadInfo implements Parcelable {

    private String mac;
    private String name;
    private String type;
    private String version;
    private String hardware;
    private byte mode = -1;

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getHardware() {
        return hardware;
    }

    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mac);
        out.writeString(name);
        out.writeString(type);
        out.writeString(version);
        out.writeString(hardware);
        out.writeByte(mode);
    }

    public static final Creator<PadInfo> CREATOR = new Creator<PadInfo>() {
        @Override
        public PadInfo createFromParcel(Parcel in) {
            PadInfo info = new PadInfo();
            info.mac = in.readString();
            info.name = in.readString();
            info.type = in.readString();
            info.version = in.readString();
            info.hardware = in.readString();
            info.mode = in.readByte();
            return info;
        }

        @Override
        public PadInfo[] newArray(int size) {
            return new PadInfo[size];
        }
    };
}
