/*
 * Replaces TextView drawing with one line of text filled by a horizontal gradient that runs from
 * startColor at the view's left edge to endColor at its right edge. onDraw does not call the
 * superclass, so only this centered text is drawn.
 */
package widget2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class GradientTextView extends AppCompatTextView {
    public int viewWidth = 0;
    public Paint paint;
    public Rect textBounds = new Rect();
    public LinearGradient gradient;
    /**
     * These hex strings are parsed with Color.parseColor on every onDraw, so a malformed value
     * throws there, not in the setter.
     */
    public String startColor = "#FF8799";
    public String endColor = "#FFFFFF";

    public void setStartColor(String color) {
        // Does not invalidate; the new color appears on the next redraw.
        startColor = color;
    }

    public void setEndColor(String color) {
        endColor = color;
    }

    public String getStartColor() {
        return startColor;
    }

    public String getEndColor() {
        return endColor;
    }

    public GradientTextView(@NonNull Context context) {
        super(context, null);
    }

    public GradientTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public GradientTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        viewWidth = this.getMeasuredWidth();
        // This is the TextView's own paint, so the shader set below stays on it after the draw.
        paint = this.getPaint();
        String text = getText().toString();
        paint.getTextBounds(text, 0, text.length(), textBounds);


        // The gradient spans the whole view width, so each glyph's color depends on its x position
        // in the view, not in the text.
        gradient = new LinearGradient(0, 0, viewWidth, 0, new int[]{
                Color.parseColor(startColor),
                Color.parseColor(endColor),
        }, null, Shader.TileMode.REPEAT);

        //设置画笔渐变（实际上就是绘制出来的字体是渐变的）
        paint.setShader(gradient);

        //绘制出渐变字体
        canvas.drawText(text, getMeasuredWidth() / 2 - textBounds.width() / 2, getMeasuredHeight() / 2 + textBounds.height() / 2, paint);
    }
}
