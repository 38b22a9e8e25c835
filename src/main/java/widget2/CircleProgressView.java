/*
 * Draws a ring-shaped progress indicator: a full background circle, then an arc that starts at
 * twelve o'clock and covers sweepAngle degrees in the progress color. onMeasure sets the diameter
 * to the measured width, and onDraw fits a square inside that width. The public setters change a
 * color, a stroke width, the diameter or the progress and then invalidate, so the next onDraw uses
 * the new value. Both arcs share one Paint, so onDraw sets color and stroke width again before
 * each arc.
 */
package widget2;

import utils.LogUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * @Description: 进度条圈圈
 */
public class CircleProgressView extends View {
    public Context context;//上下文
    public Paint paint;//画笔
    /**
     * Used only until the first measure pass, when onMeasure replaces it with the view's measured
     * width.
     */
    public float diameter = 100;//圆圈的直径

    //圆形扫过的角度
    public int sweepAngle = 0;

    public static final String TAG = CircleProgressView.class.getSimpleName();
    //背景圆圈与进度的默认颜色
    public int circleBackgroundColor = Color.BLACK;
    public int progressColor = Color.WHITE;
    public int strokeWidth = 8;//背景圆弧的线条宽度
    public int innerStrokeWidth = 8;//进度圆弧的线条粗细

    public CircleProgressView(Context context) {
        super(context);
        initPaint(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    /**
     * 初始化画圆的画笔
     *
     * @param context
     */
    public final void initPaint(Context context) {
        this.context = context;

        //实例化画笔并打开抗锯齿
        paint = new Paint();
        paint.setAntiAlias(true);

        //画圆时，只画圆圈的边缘，不填充圆内部
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /**
         * 绘制进度条背景的圆，即非进度部分的圈圈
         */
        //背景圆圈的颜色
        paint.setColor(circleBackgroundColor);

        paint.setStrokeWidth(strokeWidth);//圆圈的笔触宽度[方便我们用来区分有进度和无进度的断点]

        int width = getMeasuredWidth();
        RectF mRect = new RectF();//View 内的 矩形
        // After onMeasure the diameter equals the width, so this rectangle runs from 0 to d across
        // and from 0.1d to 0.9d down. It is wider than it is tall, and the branch below narrows
        // it.
        mRect.left = (width - diameter) / 2;

        mRect.top   = diameter * 0.1f;

        mRect.right = (width - diameter) / 2 + diameter;

        mRect.bottom = diameter * 0.9f;

        //如果矩形宽度大于高度，让其居中不变形
        if (mRect.right - mRect.left > mRect.bottom - mRect.top) {
            // Removes half of the extra width from each side to make a square. With d = 100 the
            // height is 80 and delX is 10, so left becomes 10 and right becomes 90: an 80-pixel
            // circle inset 10 pixels, which leaves room for the stroke.
            float delX = ((mRect.right - mRect.left) - (mRect.bottom - mRect.top)) / 2;
            mRect.left = (width - diameter)/2 + delX;
            mRect.right = mRect.right - delX;
        }

        /**
         * 绘制360度的圆弧，270代表12点钟的方向
         * mRect 是代表绘图区域，画出来的弧圈要适应这个区域的大小
         */
        canvas.drawArc(mRect, 270, 360, false, paint);

        //------------  画圆弧背景 结束 与下面的画进度圆弧进行区别  ---------------

        //画进度圆弧，这里是360度的几分之几
        paint.setColor(progressColor);//圆圈扫过的进度颜色
        // The round cap stays set on the shared paint, so it also applies to the background arc on
        // later draws.
        paint.setStrokeCap(Paint.Cap.ROUND);//逐渐增大的圆圈头两边是圆角(方形为Square)
        paint.setStrokeWidth(innerStrokeWidth);//进度条圈圈的宽度
        // Uses the same rectangle and start angle as the background, so the progress arc is drawn
        // clockwise on top of the background ring.
        canvas.drawArc(mRect, 270, sweepAngle, false, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        //view宽度
        int parentWidth = getMeasuredWidth();

        // Only the width is read, so the ring always spans 0.1 to 0.9 of the width vertically,
        // whatever the measured height. Any diameter given through setWidth is overwritten here on
        // the next measure.
        diameter = parentWidth;
        LogUtils.log(TAG,"-->onMeasure:"+diameter);
    }

    //------------------------  外面调用的方法 ----------------------------

    /**
     * 设置背景圆弧的颜色
     *
     * @param circleBackgroundColor
     */
    public void setCircleBackgroundColor(int circleBackgroundColor) {
        // Expects a color resource id, not a color value; it is resolved through the context
        // stored by initPaint.
        this.circleBackgroundColor = context.getResources().getColor(circleBackgroundColor);
        invalidate();
    }

    /**
     * 设置进度条的圆弧颜色
     *
     * @param progressColor
     */
    public void setProgressColor(int progressColor) {
        // Like the background color, this takes a color resource id and resolves it through the
        // stored context.
        this.progressColor = context.getResources().getColor(progressColor);
        invalidate();
    }

    /**
     * 设置圆圈的直径
     *
     * @param diameter
     */
    public void setWidth(float diameter) {
        // The value holds only until the next onMeasure resets the diameter to the view's width.
        this.diameter = diameter;
        invalidate();
    }

    /**
     * 设置背景圆弧的线条宽度
     *
     * @param strokeWidth
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    /**
     * 设置前台进度条圆弧的线条宽度
     *
     * @param innerStrokeWidth
     */
    public void setInnerStrokeWidth(int innerStrokeWidth) {
        this.innerStrokeWidth = innerStrokeWidth;
        invalidate();
    }

    /**
     * 设置进度
     *
     * @param progress
     */
    public void setProgress(float progress) {
        // Progress is a percentage: 25 gives (int)(25/100*360) = 90 degrees. A progress over 100
        // leaves the previous sweep in place.
        int angle = (int) (progress * 1.0 / 100 * 360);//计算需要扫过的角度
        if (progress <= 100) {
            this.sweepAngle = angle;
        }
        invalidate();
    }
}
