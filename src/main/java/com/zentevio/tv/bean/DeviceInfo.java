/*
 * Parcelable record of one device's identity and connection details, rebuilt from a parcel by
 * CREATOR.
 */
package com.zentevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备信息；name、profile、tips来自devices.cfg
 */
public final class DeviceInfo implements Parcelable {
    public static final Parcelable.Creator<DeviceInfo> CREATOR = new DeviceInfoCreator();

    public String name;
    public int profile;
    public String tips;
    public String manufacturer;
    public String model;
    public String address;
    public int port;
    public String version;

    @Override
    public final int describeContents() {
        return 0;
    }

    // same order as DeviceInfoCreator reads
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Only name, address, model, port and version are written, so profile, tips and
        // manufacturer are not carried through a parcel.
        parcel.writeString(name);
        parcel.writeString(address);
        parcel.writeString(model);
        parcel.writeInt(port);
        parcel.writeString(version);
    }
}
