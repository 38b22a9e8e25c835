package app.binding.observable;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

/**
 *          绑定生命周期
 */

public class BindingUtils {

    public static void checkMainThread() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalStateException("You must only modify the ObservableList on the main thread.");
        }
    }

    /**
     * Locate the LifecycleOwner responsible for a view
     *
     * @param view The view whose lifecycle is being determined
     * @return The responsible LifecycleOwner, or null if none was found
     */
    @MainThread
    @Nullable
    public static LifecycleOwner findLifecycleOwner(View view) {
        ViewDataBinding binding = DataBindingUtil.findBinding(view);
        LifecycleOwner owner = null;

        if (binding != null) {
            owner = binding.getLifecycleOwner();
        }

        Context context = view.getContext();

        if (owner == null && context instanceof LifecycleOwner) {
            owner = (LifecycleOwner) context;
        }

        return owner;
    }

}
