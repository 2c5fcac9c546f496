/*
 * Holds reward display data (text, subText, extra, count, scale, level, timestamp) as public
 * fields with a few accessors, and implements Parcelable so instances can cross Android component
 * boundaries; writeToParcel flattens the fields and the static CREATOR is what the platform uses
 * to rebuild them.
 */
package app.reward.data;

import android.os.Parcel;
import android.os.Parcelable;

import sdk.novel.base.feature.bonus.parcel.AdInfoCreator;

public class AdInfo implements Parcelable {
    public String text;
    public String subText;
    public String extra;
    public int count;
    public float scale;
    public int level;
    public long timestamp;

    public void setText(String text) {
        this.text = text;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public static final Creator<AdInfo> CREATOR = new AdInfoCreator();

    @Override
    public int describeContents() {
        // Returning 0 signals the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order (text, timestamp, subText, extra, scale, count, level) differs from
        // declaration order; the reading side must consume values in exactly this sequence, or
        // they shift into the wrong fields.
        parcel.writeString(text);
        parcel.writeLong(timestamp);
        parcel.writeString(subText);
        parcel.writeString(extra);
        parcel.writeFloat(scale);
        parcel.writeInt(count);
        parcel.writeInt(level);
    }

}
