/*
 * Rebuilds an AdInfo from a parcel, one field at a time.
 */
package sdk.novel.base.feature.bonus.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.reward.data.AdInfo;

/** Reads an AdInfo in the order AdInfo.writeToParcel writes it. */
public class AdInfoCreator implements Parcelable.Creator<AdInfo> {
    @Override
    public AdInfo createFromParcel(Parcel parcel) {
        AdInfo info = new AdInfo();
        // Reads must match the writer's order and types exactly (string, long, string, string,
        // float, int, int); any swap shifts every later field.
        info.text = parcel.readString();
        info.timestamp = parcel.readLong();
        info.subText = parcel.readString();
        info.extra = parcel.readString();
        info.scale = parcel.readFloat();
        info.count = parcel.readInt();
        info.level = parcel.readInt();
        return info;
    }

    @Override
    public AdInfo[] newArray(int size) {
        // This is the array factory that the Parcelable contract requires; its elements start
        // null.
        return new AdInfo[size];
    }
}
