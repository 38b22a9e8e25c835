// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves:
// a rounded line under the selected tab that slides, its two ends eased by their own interpolators,
// while the pager moves. Modes: the title's full width less xOffset each side, or exactly lineWidth
// centred under the title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private float xOffset;
    private float yOffset;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private List<Integer> colors;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private List<Rect> titleBounds = new ArrayList<>();

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    public List<Integer> getColors() {
        return colors;
    }

    public Paint getPaint() {
        return paint;
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        this.titleBounds = titleBounds;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titleBounds.isEmpty()) {
            return;
        }
        int from = Math.max(0, Math.min(position, titleBounds.size() - 1));
        int to = Math.min(from + 1, titleBounds.size() - 1);
        float[] a = edges(titleBounds.get(from));
        float[] b = edges(titleBounds.get(to));
        float left = a[0] + (b[0] - a[0]) * startInterpolator.getInterpolation(positionOffset);
        float right = a[1] + (b[1] - a[1]) * endInterpolator.getInterpolation(positionOffset);
        float bottom = getHeight() - yOffset;
        line.set(left, bottom - lineHeight, right, bottom);
        // Only the first colour is ever used here, unlike the library, which blends the colours of
        // the two tabs by positionOffset as the pager moves.
        if (colors != null && !colors.isEmpty()) {
            paint.setColor(colors.get(0));
        }
        invalidate();
    }

    private float[] edges(Rect title) {
        if (mode == MODE_EXACTLY) {
            float center = title.exactCenterX();
            return new float[]{center - lineWidth / 2, center + lineWidth / 2};
        }
        return new float[]{title.left + xOffset, title.right - xOffset};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
