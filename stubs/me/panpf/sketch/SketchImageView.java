// Stand-in for Sketch (me.panpf.sketch), which no registry serves: an image view that shows the image
// at a URI, loaded by Glide.
package me.panpf.sketch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

public class SketchImageView extends AppCompatImageView {

    public SketchImageView(Context context) {
        super(context);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void displayImage(String uri) {
        Glide.with(this).load(uri).into(this);
    }
}
