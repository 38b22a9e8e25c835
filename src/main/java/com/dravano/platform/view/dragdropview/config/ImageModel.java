/*
 * Carries one picture's report type and URL between Android components as a Parcelable.
 * writeToParcel writes the int and then the string. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.dravano.platform.view.dragdropview.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of the viewer: its URL and the type sent when it is reported.
 */
public class ImageModel implements Parcelable {

    public static final Parcelable.Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel parcel) {
            return new ImageModel(parcel);
        }

        @Override
        public ImageModel[] newArray(int i) {
            return new ImageModel[i];
        }
    };
    public int reportType;
    public String url;

    public ImageModel(int reportType, String url) {
        this.reportType = reportType;
        this.url = url;
    }

    /**
     * Must read the fields in the order writeToParcel wrote them, reportType first and then url;
     * changing the order on only one side corrupts both values.
     */
    public ImageModel(Parcel in) {
        reportType = in.readInt();
        url = in.readString();
    }

    public int getReportType() {
        return reportType;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(reportType);
        parcel.writeString(url);
    }
}
