/*
 * A FrameLayout that fills itself from one layout resource in every constructor. The inflated
 * views are attached as its children, so it arrives populated whether it is created in code or
 * from XML.
 */
package widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InflatedFrameLayoutBN extends FrameLayout {


    public InflatedFrameLayoutBN(@NonNull Context context) {
        super(context);
        inflateLayout(context);
    }

    /**
     * Passing this as the root attaches the inflated views directly. Being final, the method
     * cannot be overridden, and calling it again adds a second copy of the views.
     */
    public final void inflateLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_avchat_rec_bn, this);

    }

    public InflatedFrameLayoutBN(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }



    public InflatedFrameLayoutBN(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }
}
