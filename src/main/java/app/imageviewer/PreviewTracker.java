package app.imageviewer;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.dravano.platform.view.dragdropview.config.ContentViewOriginModel;
import com.dravano.platform.view.dragdropview.config.DiootoConfig;
import com.dravano.platform.view.dragdropview.config.ImageModel;

import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.SketchImageView;

/**
 * Builds the image viewer's config and opens ImagePreviewActivity. The image loader and the
 * tracking state are held statically for the one open viewer, which clears them on close.
 */
public class PreviewTracker {
    public static String pageSource;
    public static String pageKey;
    public static String sessionId;
    public static Callback callback;
    public static ImageLoader imageLoader;

    public final Context context;
    public final DiootoConfig config = new DiootoConfig();
    public RecyclerView sourceView;
    public int sourceViewId;
    public int headerCount;
    public ImageLoader loader;

    public PreviewTracker(Context context) {
        this.context = context;
    }

    /** The visibility of the page indicator (View.VISIBLE, GONE ...). */
    public PreviewTracker setStartPosition(int indicatorVisibility) {
        config.setStartPosition(indicatorVisibility);
        return this;
    }

    public PreviewTracker setImageModels(List<ImageModel> imageModels) {
        config.setImageModels(imageModels);
        config.setCount(imageModels == null ? 0 : imageModels.size());
        return this;
    }

    /** The report link the viewer's report action opens. */
    public PreviewTracker setReport(String report) {
        config.setTitle(report);
        return this;
    }

    public PreviewTracker setUserId(String userId) {
        config.setSubtitle(userId);
        return this;
    }

    public PreviewTracker setStyle(int style) {
        config.setStyle(style);
        return this;
    }

    public PreviewTracker setImmersive(boolean immersive) {
        config.setImmersive(immersive);
        return this;
    }

    public PreviewTracker setAnimated(boolean animated) {
        config.setAnimated(animated);
        return this;
    }

    /**
     * index is the picture to open; headerCount is the number of list rows before the first
     * picture's row in the source list.
     */
    public PreviewTracker setCurrentIndex(int index, int headerCount) {
        config.setCurrentIndex(index);
        this.headerCount = headerCount;
        return this;
    }

    /** The list whose rows show the pictures, and the id of the picture view in a row. */
    public PreviewTracker setSharedView(RecyclerView recyclerView, @IdRes int viewId) {
        this.sourceView = recyclerView;
        this.sourceViewId = viewId;
        return this;
    }

    public PreviewTracker setOnImageClick(ImageLoader loader) {
        this.loader = loader;
        return this;
    }

    public void show() {
        List<ContentViewOriginModel> originModels = new ArrayList<>();
        for (int i = 0; i < config.getCount(); i++) {
            originModels.add(originOf(i + headerCount));
        }
        config.setOriginModels(originModels);
        imageLoader = loader;
        ImagePreviewActivity.start((Activity) context, config);
    }

    /** Where the picture of the given row is on screen; zero when the row is not laid out. */
    public ContentViewOriginModel originOf(int row) {
        ContentViewOriginModel model = new ContentViewOriginModel();
        View item = sourceView == null || sourceView.getLayoutManager() == null ? null
                : sourceView.getLayoutManager().findViewByPosition(row);
        View view = item == null ? null : item.findViewById(sourceViewId);
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            model.originX = location[0];
            model.originY = location[1];
            model.width = view.getWidth();
            model.height = view.getHeight();
        }
        return model;
    }

    public interface ImageLoader {
        void loadImage(SketchImageView imageView, int position);
    }

    public interface Callback {
        void track(String imageUrl);
    }
}
