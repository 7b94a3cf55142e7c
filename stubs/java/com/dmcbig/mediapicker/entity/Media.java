// Stand-in for the dmcBig MediaPicker library, which no registry here serves: one picked image or
// video, handed back to the caller in the "select_result" list.
package com.dmcbig.mediapicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Media implements Parcelable {
    public String path;
    public String name;
    public int mediaType;
    public long size;

    public Media(String path, String name, int mediaType, long size) {
        this.path = path;
        this.name = name;
        this.mediaType = mediaType;
        this.size = size;
    }

    protected Media(Parcel in) {
        this(in.readString(), in.readString(), in.readInt(), in.readLong());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeInt(mediaType);
        dest.writeLong(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
