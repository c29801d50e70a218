/*
 * Carries one gallery image (its file path, display name and whether it is selected) and
 * implements Parcelable, so lists of images can be put in Intent extras and Bundles that pass
 * between the picker screens. Equality is decided by path alone.
 */
package com.evdanix.community.ui.choosepic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Img implements Parcelable {
    private String path;
    private boolean checked;
    private String displayName;

    /**
     * Reads the fields in the exact order writeToParcel writes them: path, then checked as one
     * byte where nonzero means true, then display name.
     */
    protected Img(Parcel in) {
        path = in.readString();
        checked = in.readByte() != 0;
        displayName = in.readString();
    }

    public static final Creator<Img> CREATOR = new Creator<Img>() {
        @Override
        public Img createFromParcel(Parcel in) {
            return new Img(in);
        }

        @Override
        public Img[] newArray(int size) {
            return new Img[size];
        }
    };

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Img() {

    }

    /**
     * Two images match when their paths are equal, whatever their checked flag or display name.
     * List removal in the adapter and the selection matching in the activity depend on this.
     */
    @Override
    public boolean equals(Object obj) {
        String p;
        if (obj != null) {
            Img img = (Img) obj;
            p = img.getPath();
            return path.equals(p);
        } else {
            return false;
        }

    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(path);
        parcel.writeByte((byte) (checked ? 1 : 0));
        parcel.writeString(displayName);
    }
}
