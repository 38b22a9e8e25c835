/*
 * A FrameLayout whose content comes from one layout resource inflated in each of its three
 * constructors. With this view as the parent, the layout's views become its children at
 * construction time.
 */
package widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InflatedFrameLayoutC extends FrameLayout {


    public InflatedFrameLayoutC(@NonNull Context context) {
        super(context);
        inflateLayout(context);
    }

    /**
     * The inflated views are attached to this view because it is passed as the root. The method is
     * final, so a subclass cannot change what the constructors run, and repeated calls stack more
     * copies.
     */
    public final void inflateLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_avchat_rec_c, this);

    }

    public InflatedFrameLayoutC(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }



    public InflatedFrameLayoutC(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }
}
