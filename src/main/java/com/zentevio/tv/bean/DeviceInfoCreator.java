/*
 * Rebuilds DeviceInfo objects from a Parcel for the Parcelable mechanism.
 */
package com.zentevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class DeviceInfoCreator implements Parcelable.Creator<DeviceInfo>{
    @Override
    public final DeviceInfo createFromParcel(Parcel parcel) {
        DeviceInfo deviceInfo = new DeviceInfo();
        // Fields are read in the fixed order name, address, model, port, version, which must match
        // the order they were written to the parcel.
        deviceInfo.name = parcel.readString();
        deviceInfo.address = parcel.readString();
        deviceInfo.model = parcel.readString();
        deviceInfo.port = parcel.readInt();
        deviceInfo.version = parcel.readString();
        return deviceInfo;
    }

    @Override
    public final DeviceInfo[] newArray(int size) {
        return new DeviceInfo[size];
    }
}
