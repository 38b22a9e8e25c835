/*
 * A RecyclerView subclass whose three constructors pass their arguments straight to RecyclerView.
 * It adds no behaviour of its own, so adapters, layout managers and decorations are set on it as
 * on any RecyclerView.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The message list laid over the video call screen.
 */
public class CallControlView extends RecyclerView {

    public CallControlView(@NonNull Context context) {
        super(context);
    }

    public CallControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CallControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
