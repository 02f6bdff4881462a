/*
 * Carries every picker option across an activity boundary as one Parcelable: colour strings,
 * feature flags, titles, a selection limit, preselected images and a request code. The parcel
 * constructor and writeToParcel walk the fields in the same order with the same types, so adding,
 * removing or reordering a field must happen in both, or every later field is read from the wrong
 * bytes.
 */
package app.imagepicker.core.model;

import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Settings of the image picker, passed to ImagePickerActivity under the extra "ImagePickerConfig".
 */
public class ImagePickerConfig implements Parcelable {
    /**
     * A static constant, so it is not written to the parcel and is the same on both sides.
     */
    public static final String defaultDirectory = Environment.DIRECTORY_DCIM;

    public String toolbarColor;
    public String statusBarColor;
    public String toolbarTextColor;
    public String backgroundColor;
    public String accentColor;
    public String bottomBarColor;
    public String indicatorColor;
    public boolean showCamera;
    public boolean multipleSelection;
    public boolean showDoneButton;
    public boolean showNumberIndicator;
    public boolean showFolderTab;
    public boolean returnAfterCapture;
    public int selectionLimit;
    public String doneTitle;
    public String folderTitle;
    public String imageTitle;
    public String rootDirectory;
    public String title;
    public String limitMessage;
    public ArrayList<ImageItem> selectedImages;
    public int requestCode;

    /**
     * Leaves every field at its Java default: null strings and list, false flags, zero limit and
     * request code; callers set what they need before sending.
     */
    public ImagePickerConfig() {
    }

    protected ImagePickerConfig(Parcel in) {
        toolbarColor = in.readString();
        statusBarColor = in.readString();
        toolbarTextColor = in.readString();
        backgroundColor = in.readString();
        accentColor = in.readString();
        bottomBarColor = in.readString();
        indicatorColor = in.readString();
        // Booleans travel as single bytes, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        showCamera = in.readByte() != 0;
        multipleSelection = in.readByte() != 0;
        showDoneButton = in.readByte() != 0;
        showNumberIndicator = in.readByte() != 0;
        showFolderTab = in.readByte() != 0;
        returnAfterCapture = in.readByte() != 0;
        selectionLimit = in.readInt();
        doneTitle = in.readString();
        folderTitle = in.readString();
        imageTitle = in.readString();
        rootDirectory = in.readString();
        title = in.readString();
        limitMessage = in.readString();
        // Paired with writeTypedList; a null list is written as a null marker and read back as
        // null, and each element goes through ImageItem.CREATOR.
        selectedImages = in.createTypedArrayList(ImageItem.CREATOR);
        requestCode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toolbarColor);
        dest.writeString(statusBarColor);
        dest.writeString(toolbarTextColor);
        dest.writeString(backgroundColor);
        dest.writeString(accentColor);
        dest.writeString(bottomBarColor);
        dest.writeString(indicatorColor);
        dest.writeByte((byte) (showCamera ? 1 : 0));
        dest.writeByte((byte) (multipleSelection ? 1 : 0));
        dest.writeByte((byte) (showDoneButton ? 1 : 0));
        dest.writeByte((byte) (showNumberIndicator ? 1 : 0));
        dest.writeByte((byte) (showFolderTab ? 1 : 0));
        dest.writeByte((byte) (returnAfterCapture ? 1 : 0));
        dest.writeInt(selectionLimit);
        dest.writeString(doneTitle);
        dest.writeString(folderTitle);
        dest.writeString(imageTitle);
        dest.writeString(rootDirectory);
        dest.writeString(title);
        dest.writeString(limitMessage);
        dest.writeTypedList(selectedImages);
        dest.writeInt(requestCode);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Used when the config is read back out of an intent extra or bundle.
     */
    public static final Creator<ImagePickerConfig> CREATOR = new Creator<ImagePickerConfig>() {
        @Override
        public ImagePickerConfig createFromParcel(Parcel in) {
            return new ImagePickerConfig(in);
        }

        @Override
        public ImagePickerConfig[] newArray(int size) {
            return new ImagePickerConfig[size];
        }
    };
}
