/*
 * Wraps a RecyclerView item whose whole item view is the image, exposing it for an adapter to
 * bind.
 */
package com.belsavan.call.biz.user.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    /**
     * Constructor
     *
     * @param itemView view with image class
     */
    public ImageHolder(@NonNull View itemView) {
        super(itemView);
        // The cast fails with ClassCastException unless the item view is an ImageView.
        imageView = (ImageView) itemView;
    }
}
