/*
 * Extends the MagicIndicator line indicator so that, when two or more colours are set, its paint
 * gets a linear gradient through those colours before the line is drawn. The gradientDirection
 * field picks the axis.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.List;

/**
 * A tab indicator line filled with a gradient of its colours instead of one colour.
 */
public class GradientBackground extends LinePagerIndicator {
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    public int gradientDirection = HORIZONTAL;

    public GradientBackground(Context context) {
        super(context);
    }

    public void setGradientDirection(int gradientDirection) {
        this.gradientDirection = gradientDirection;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<Integer> colors = getColors();
        // LinearGradient needs at least two colours, so with none or one the shader is not touched
        // and the base class draws the line as usual.
        if (colors != null && colors.size() > 1) {
            int[] values = new int[colors.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = colors.get(i);
            }
            // Only HORIZONTAL runs the gradient along x from 0 to the view's width. Any other
            // value, VERTICAL included, runs it down y from 0 to the height. Null positions spread
            // the colours evenly, and CLAMP holds the end colours beyond that span.
            float endX = gradientDirection == HORIZONTAL ? getWidth() : 0;
            float endY = gradientDirection == HORIZONTAL ? 0 : getHeight();
            getPaint().setShader(new LinearGradient(0, 0, endX, endY, values, null, Shader.TileMode.CLAMP));
        }
        super.onDraw(canvas);
    }
}
