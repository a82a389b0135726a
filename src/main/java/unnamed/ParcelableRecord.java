/*
 * Carries one channel record through an Android Parcel, with CREATOR rebuilding it on the other
 * side. The Parcel constructor must read fields in exactly the order writeToParcel writes them:
 * channelKey, title, imageUrl, createdAt, kind, description, url, active. That is not the
 * declaration order, and any mismatch shifts every later read.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ParcelableRecord implements Parcelable {

    public String channelKey;
    public String title;
    public String imageUrl;
    public String description;
    public String url;
    public Date createdAt;
    public ChannelKind kind;
    public boolean active;

    public ParcelableRecord() { }

    public ParcelableRecord(Parcel parcel) {
        channelKey = parcel.readString();
        title = parcel.readString();
        imageUrl = parcel.readString();
        long tmpDate = parcel.readLong();
        // writeToParcel stores a null date as -1, so -1 reads back as null.
        createdAt = tmpDate == -1 ? null : new Date(tmpDate);
        int tmpUsageMode = parcel.readInt();
        // kind travels as its ordinal, with -1 for null, so reordering ChannelKind's constants
        // changes what an existing parcel decodes to.
        kind = tmpUsageMode == -1 ? null : ChannelKind.values()[tmpUsageMode];
        description = parcel.readString();
        url = parcel.readString();
        active = parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelKey);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1);
        dest.writeInt(this.kind == null ? -1 : this.kind.ordinal());
        dest.writeString(description);
        dest.writeString(url);
        dest.writeByte((byte)(this.active ? 1 : 0));
    }

    public static final Creator<ParcelableRecord> CREATOR = new Creator<ParcelableRecord>() {
        @Override
        public ParcelableRecord createFromParcel(Parcel source) {
            return new ParcelableRecord(source);
        }

        @Override
        public ParcelableRecord[] newArray(int size) {
            return new ParcelableRecord[size];
        }
    };
}
