/*
 * A frame layout that fills itself from a single layout resource in each constructor, so it looks
 * the same whether it is built in code or from XML.
 */
package com.belsavan.call.biz.im.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsavan.call.R;

public class AIMsgEmptyView extends FrameLayout {

    public AIMsgEmptyView(@NonNull Context context) {
        super(context);
        inflateLayout(context);
    }

    public AIMsgEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public AIMsgEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    /**
     * Passing this as the root attaches the inflated children directly inside this frame.
     */
    public final void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ai_msg_empty_layout, this);
    }
}
