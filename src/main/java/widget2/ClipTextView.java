/*
 * Draws a pager tab title twice: once in textColor, then again in clipColor inside a clip
 * rectangle sized by a 0..1 progress, so the second color can sweep across the word while pages
 * scroll. onEnter and onLeave set the progress and the side the clip grows from. When
 * onlySelectedBoldText is on, onSelected and onDeselected switch the typeface. onMeasure caches
 * the text bounds, and onDraw and the content-edge getters reuse them, so they reflect the text,
 * size and typeface at the last measure.
 */
package widget2;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import ui.helpers.ScreenUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

/**
 * @des 可裁剪文字的View
 */

public class ClipTextView extends View implements IMeasurablePagerTitleView {

    /**
     * Filled by updateTextBounds during onMeasure. setText, setTextSize and setBoldText request a
     * layout so that it gets refreshed.
     */
    public Rect textBounds = new Rect();
    public Paint paint;
    //文字
    public String text;
    //文字的颜色
    public int textColor;
    //裁剪区域的颜色
    public int clipColor;
    //裁剪的进度
    public float progress;
    //从左边开始裁剪还是右边
    public boolean clipFromLeft;
    //只选中时才设置为加粗
    public boolean onlySelectedBoldText = false;
    //是否加粗
    public boolean boldText = true;


    public ClipTextView(Context context) {
        super(context);
        initPaint(context);
    }

    /**
     * boldText is still true at this point, so the paint always starts
     * bold. Text size is 16dp, with 10dp of horizontal padding and no vertical padding.
     */
    public final void initPaint(Context context) {
        int textSize = ScreenUtils.dp2px(context, 16.0);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        if (boldText) {
            paint.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            paint.setTypeface(Typeface.DEFAULT);
        }
        paint.setTextSize(textSize);
        int padding = ScreenUtils.dp2px(context, 10.0);
        setPadding(padding, 0, padding, 0);
    }

    public final void updateTextBounds() {
        paint.getTextBounds(text, 0, text == null ? 0 : text.length(), textBounds);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        updateTextBounds();
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    public final int measureWidth(int widthMeasureSpec) {
        int result;
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            // With EXACTLY the parent's size is used. Otherwise the width is the text width plus
            // horizontal padding, capped by the spec size under AT_MOST. For example, 60-pixel
            // text with 30 pixels of padding on each side wants 120, and an AT_MOST limit of 100
            // gives 100.
            result = textBounds.width() + getPaddingLeft() + getPaddingRight();
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return result;
    }

    public final int measureHeight(int heightMeasureSpec) {
        int result;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            // initPaint sets the vertical padding to zero, so the wrapped height is just the
            // height of the text bounds.
            result = textBounds.height() + getPaddingTop() + getPaddingBottom();
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int startX = (getWidth() - textBounds.width()) / 2;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Places the baseline so the font's top-to-bottom span is centered. metrics.top is
        // negative: with height 100, top -40 and bottom 10 the baseline is (100 - 10 + 40) / 2 =
        // 65, so the glyph box runs from 25 to 75.
        int startY = (int) ((getHeight() - metrics.bottom - metrics.top) / 2);

        paint.setColor(textColor);
        canvas.drawText(text, startX, startY, paint);

        // save and restore limit the clip to the second drawText, so the clip does not carry over
        // to later drawing on this canvas.
        canvas.save();
        if (clipFromLeft) {
            // With progress 0.3 and width 200 the clip spans x from 0 to 60, so the leftmost 30
            // percent shows in clipColor over the first pass.
            canvas.clipRect(0, 0, getWidth() * progress, getHeight());
        } else {
            // Covers the rightmost fraction of the view given by progress: with 0.3 and width 200
            // it spans x from 140 to 200.
            canvas.clipRect(getWidth() * (1 - progress), 0, getWidth(), getHeight());
        }

        paint.setColor(clipColor);
        canvas.drawText(text, startX, startY, paint);

        canvas.restore();
    }

    @Override
    public void onDeselected(int fromType, int toType) {
        if (onlySelectedBoldText) {
            // No layout is requested here, so textBounds keeps the width measured under the old
            // typeface until the next measure.
            paint.setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public void onEnter(int transitionType, int toType, float progress, boolean isLeftToRight) {
        clipFromLeft = isLeftToRight;
        this.progress = progress;
        invalidate();
    }

    @Override
    public void onSelected(int fromType, int toType) {
        // Bold is restored only when both flags allow it. With onlySelectedBoldText off, the
        // typeface follows setBoldText.
        if (onlySelectedBoldText && boldText) {
            paint.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void onLeave(int fromType, int toType, float progress, boolean isLeftToRight) {
        // Leaving reverses both the side and the progress. Leaving left-to-right at 0.3 gives a
        // right-side clip of 0.7, and the colored part shrinks toward the right edge until it is
        // empty at 1.
        clipFromLeft = !isLeftToRight;
        this.progress = 1 - progress;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        // Remeasures so that textBounds and the view size follow the new text.
        requestLayout();
    }

    public void setTextSize(float textSize) {
        paint.setTextSize(textSize);
        requestLayout();
    }

    public float getTextSize() {
        return paint.getTextSize();
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        this.textColor = color;
        invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
        invalidate();
    }

    public int getClipColor() {
        return clipColor;
    }
    public void setOnlySelectedBoldText(boolean onlySelectedBoldText){
        // Only stores the flag. The paint keeps its current typeface until the next selection
        // callback or setBoldText.
        this.onlySelectedBoldText = onlySelectedBoldText;
    }
    public void setBoldText(boolean boldText){
            this.boldText = boldText;
            // While onlySelectedBoldText is on, only the flag changes, and onSelected reads it the
            // next time this tab is selected.
            if (!onlySelectedBoldText) {
                paint.setTypeface(boldText ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                requestLayout();
                invalidate();
            }
    }

    @Override
    public int getContentLeft() {
        int width = textBounds.width();
        // Gives the text's horizontal edges in parent coordinates: the view's left plus half its
        // width, minus or plus half the cached text width.
        int start = getLeft() + getWidth()/2 - width/2;
        return start;
    }

    @Override
    public int getContentRight() {
        int width = textBounds.width();
        int end = getLeft() + getWidth()/2 + width/2;
        return end;
    }

    @Override
    public int getContentTop() {
        // Centers the font's top-to-bottom height on the view's middle. The result is measured
        // from this view's own top, with no parent offset added.
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textHeight = metrics.bottom - metrics.top;
        int top = (int) (getHeight()/2 - textHeight/2);
        return top;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textHeight = metrics.bottom - metrics.top;
        int bottom = (int) (getHeight()/2 + textHeight/2);
        return bottom;
    }
}
