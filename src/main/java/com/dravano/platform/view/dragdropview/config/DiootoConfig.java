/*
 * Configures an image viewer page: single or multi style, image models with their origin
 * rectangles, animation and immersive flags, count, positions and titles. It is Parcelable, so the
 * whole config can travel in one Parcel. writeToParcel and the Parcel constructor must handle the
 * same ten values in the same order. The two lists are parceled through their element types'
 * CREATORs, so those types are Parcelable too and must keep their own layouts in step.
 */
package com.dravano.platform.view.dragdropview.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 页面初始化所需配置项
 */
public class DiootoConfig implements Parcelable {

    /**
     * 单张样式
     */
    public static int STYLE_SINGLE = 1;
    /**
     * 多张样式
     */
    public static int STYLE_MULTI = 2;

    /**
     * Android uses this static CREATOR to rebuild instances; createFromParcel delegates to the
     * Parcel constructor, and newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<DiootoConfig> CREATOR = new Creator<DiootoConfig>() {
        @Override
        public DiootoConfig createFromParcel(Parcel parcel) {
            return new DiootoConfig(parcel);
        }

        @Override
        public DiootoConfig[] newArray(int i) {
            return new DiootoConfig[i];
        }
    };
    /**
     * 当前显示的页数
     */
    public int currentIndex;
    /**
     * 是否开启沉浸式状态栏
     */
    public boolean immersive = false;
    /**
     * 图片总数量
     */
    public int count;
    /**
     * 开始显示的页数
     */
    public int startPosition;
    /**
     * 标题
     */
    public String title;
    /**
     * 副标题
     */
    public String subtitle;
    /**
     * 样式
     */
    public int style = STYLE_SINGLE;
    /**
     * 起始的图片model集合
     */
    public List<ImageModel> imageModels;
    /**
     * 是否有动画
     */
    public boolean animated = false;
    /**
     * 起始的图片位置的宽高信息集合
     */
    public List<ContentViewOriginModel> originModels;

    /**
     * Values are read in the order writeToParcel writes them: style, image models, animated,
     * origin models, current index, immersive, count, start position, title, subtitle. Every field
     * is overwritten, so declared defaults such as STYLE_SINGLE do not apply to parceled copies.
     */
    public DiootoConfig(Parcel in) {
        style = in.readInt();
        imageModels = in.createTypedArrayList(ImageModel.CREATOR);
        // Booleans travel as a single byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        animated = in.readByte() != 0;
        originModels = in.createTypedArrayList(ContentViewOriginModel.CREATOR);
        currentIndex = in.readInt();
        immersive = in.readByte() != 0;
        count = in.readInt();
        startPosition = in.readInt();
        title = in.readString();
        subtitle = in.readString();
    }

    /**
     * Leaves the defaults in place: style STYLE_SINGLE, both flags false, counts and positions 0,
     * and lists and strings null.
     */
    public DiootoConfig() {
    }

    public boolean isAnimated() {
        return animated;
    }

    public List<ContentViewOriginModel> getOriginModels() {
        return originModels;
    }

    public int getCount() {
        return count;
    }

    public List<ImageModel> getImageModels() {
        return imageModels;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public String getTitle() {
        return title;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getStyle() {
        return style;
    }

    public boolean isImmersive() {
        return immersive;
    }

    public void setOriginModels(List<ContentViewOriginModel> originModels) {
        this.originModels = originModels;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setImageModels(List<ImageModel> imageModels) {
        this.imageModels = imageModels;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(style);
        // A null list is written as a marker and read back as null, so an unset imageModels or
        // originModels comes back from the round trip as null rather than as an empty list.
        parcel.writeTypedList(imageModels);
        parcel.writeByte((byte) (animated ? 1 : 0));
        parcel.writeTypedList(originModels);
        parcel.writeInt(currentIndex);
        parcel.writeByte((byte) (immersive ? 1 : 0));
        parcel.writeInt(count);
        parcel.writeInt(startPosition);
        parcel.writeString(title);
        parcel.writeString(subtitle);
    }
}
