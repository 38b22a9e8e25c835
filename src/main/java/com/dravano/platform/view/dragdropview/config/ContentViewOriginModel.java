/*
 * Stores a view's origin X and Y plus its width and height as ints so they can be written to and
 * rebuilt from a Parcel. CREATOR rebuilds instances through the Parcel constructor, and
 * writeToParcel produces the matching stream.
 */
package com.dravano.platform.view.dragdropview.config;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentViewOriginModel implements Parcelable {

    public static final Parcelable.Creator<ContentViewOriginModel> CREATOR = new Creator<ContentViewOriginModel>() {
        @Override
        public ContentViewOriginModel createFromParcel(Parcel parcel) {
            return new ContentViewOriginModel(parcel);
        }

        @Override
        public ContentViewOriginModel[] newArray(int i) {
            return new ContentViewOriginModel[i];
        }
    };
    public int originX;
    public int originY;
    public int height;
    public int width;

    /**
     * Reads in exactly the order writeToParcel writes: originX, originY, width, height. Width
     * comes before height despite the field declaration order, and changing one side without the
     * other swaps or misreads values.
     */
    public ContentViewOriginModel(Parcel in) {
        originX = in.readInt();
        originY = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    public ContentViewOriginModel() {
    }

    public int getOriginX() {
        return originX;
    }

    public int getOriginY() {
        return originY;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(originX);
        parcel.writeInt(originY);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
    }
}
