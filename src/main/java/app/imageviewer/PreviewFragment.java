/*
 * Builds one viewer page from the arguments that newInstance packs and shows it in a
 * SketchImageView made in onCreateView. The picture comes from the loader that PreviewTracker
 * holds statically when one is set, and otherwise from the url argument. A click asks the host
 * ImagePreviewActivity to close.
 */
package app.imageviewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dravano.platform.view.dragdropview.config.ContentViewOriginModel;

import me.panpf.sketch.SketchImageView;

/**
 * One page of the image viewer: shows its picture through the viewer's image loader; a tap
 * closes the viewer.
 */
public class PreviewFragment extends Fragment {

    public static PreviewFragment newInstance(String url, int position, int style, boolean showThumbAnim, ContentViewOriginModel originModel) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("position", position);
        args.putInt("style", style);
        args.putBoolean("showThumbAnim", showThumbAnim);
        args.putParcelable("originModel", originModel);
        PreviewFragment fragment = new PreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public String getImageUrl() {
        return requireArguments().getString("url");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SketchImageView imageView = new SketchImageView(inflater.getContext());
        int position = requireArguments().getInt("position");
        // The static loader is the one PreviewTracker.show set for the open viewer. It is given
        // the page position, so it picks the picture by index rather than by url.
        if (PreviewTracker.imageLoader != null) {
            PreviewTracker.imageLoader.loadImage(imageView, position);
        } else {
            imageView.displayImage(getImageUrl());
        }
        imageView.setOnClickListener(v -> dismiss());
        return imageView;
    }

    public void dismiss() {
        // Under any other host activity a tap does nothing, so closing needs ImagePreviewActivity
        // as the host.
        if (getActivity() instanceof ImagePreviewActivity) {
            ((ImagePreviewActivity) getActivity()).closeViewer();
        }
    }
}
