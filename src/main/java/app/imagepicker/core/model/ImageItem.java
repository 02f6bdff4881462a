/*
 * Pairs a media store row id with a file path and makes them Parcelable, so lists of items can
 * travel in intents and bundles. The parcel constructor reads id then path, the order
 * writeToParcel writes them, so the two must change together.
 */
package app.imagepicker.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of the device's media store, as the picker lists it and hands it back under "ImagePickerImages".
 */
public class ImageItem implements Parcelable {
    public long id;
    public String path;

    public ImageItem(long id, String path) {
        this.id = id;
        this.path = path;
    }

    protected ImageItem(Parcel in) {
        id = in.readLong();
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract, which looks the creator up by this exact static name.
     */
    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
