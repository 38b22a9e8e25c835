/*
 * Draws one white oval dot per page of a ViewPager and animates the dot of the selected page
 * larger and fully opaque. Construction builds the shared drawable, reads the ci_* XML attributes
 * and then fills defaults and builds four animators; setViewPager then creates the dots and hooks
 * pageChangeListener to the pager. One select and one unselect animator are shared by all dots and
 * retargeted on each page change, and lastPosition records which dot is currently enlarged.
 * dataSetObserver rebuilds the dots when the adapter's count no longer matches the number of child
 * views.
 */
package com.dravano.platform.view.dragdropview.interfaces;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.dravano.platform.R;

import java.util.Objects;

public class CircleIndicator extends LinearLayout
{
	public ViewPager viewPager;
	/**
	 * Sizes are in pixels; -1 means the attribute was absent, and init replaces any negative value
	 * with 5dp.
	 */
	public int indicatorMargin = -1;
	public int indicatorWidth = -1;
	public int indicatorHeight = -1;
	public Animator selectAnimator;

	// Zero-duration copy, applies the selected state without animating
	public Animator selectInstantAnimator;

	public Animator unselectAnimator;

	// Zero-duration copy, applies the unselected state without animating
	public Animator unselectInstantAnimator;

	public GradientDrawable indicatorDrawable;

	/**
	 * Index of the dot now shown as selected, or -1 when none is.
	 */
	public int lastPosition = -1;

	public CircleIndicator(Context context)
	{
		this(context, null);
	}

	public CircleIndicator(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initIndicator(context, attrs);
	}

	/**
	 * Must run after readAttributes, since it only replaces values still negative. The instant
	 * copies have zero duration so they jump straight to their end state.
	 */
	public final void init(Context context)
	{
		indicatorWidth = (indicatorWidth < 0) ? dp2px(5) : indicatorWidth;
		indicatorHeight = (indicatorHeight < 0) ? dp2px(5) : indicatorHeight;
		indicatorMargin = (indicatorMargin < 0) ? dp2px(5) : indicatorMargin;

		selectAnimator = createSelectAnimator();
		selectInstantAnimator = createSelectAnimator();
		selectInstantAnimator.setDuration(0);

		unselectAnimator = createUnselectAnimator(context);
		unselectInstantAnimator = createUnselectAnimator(context);
		unselectInstantAnimator.setDuration(0);
	}

	public final void addIndicator(int orientation, Animator animator)
	{

		// end() moves the previous target to its final values before the animator is moved to the
		// new dot.
		if (animator.isRunning())
		{
			animator.end();
			animator.cancel();
		}
		View Indicator = new View(getContext());
		Indicator.setBackgroundDrawable(indicatorDrawable);
		addView(Indicator, indicatorWidth, indicatorHeight);
		LayoutParams params = (LayoutParams) Indicator.getLayoutParams();

		// Margins go on both sides along the layout axis, so 5dp margins leave a 10dp gap between
		// neighbouring dots.
		if (orientation == LinearLayout.HORIZONTAL)
		{
			params.leftMargin = indicatorMargin;
			params.rightMargin = indicatorMargin;
		}
		else
		{
			params.topMargin = indicatorMargin;
			params.bottomMargin = indicatorMargin;
		}

		Indicator.setLayoutParams(params);
		// One animator is retargeted to each new dot in turn; with a zero-duration copy, start
		// applies the end state at once, so every dot keeps its state.
		animator.setTarget(Indicator);
		animator.start();

	}

	/**
	 * Same alpha and scale animation as select, played backwards by ReverseInterpolator.
	 */
	public final Animator createUnselectAnimator(Context context)
	{
		Animator unselectAnimator = createSelectAnimator();
		unselectAnimator.setInterpolator(new ReverseInterpolator());
		return unselectAnimator;
	}

	public final Animator createSelectAnimator()
	{
		// Selected dots end at full opacity and 1.8 times their size; unselected ones return to
		// half opacity and normal size.
		ObjectAnimator alpha = ObjectAnimator.ofFloat(null, "alpha", 0.5f, 1f);
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(null, "scaleX", 1f, 1.8f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(null, "scaleY", 1f, 1.8f);
		AnimatorSet set = new AnimatorSet();
		set.play(alpha).with(scaleX).with(scaleY);
		return set;
	}

	public final void createIndicators()
	{
		removeAllViews();
		// Expects viewPager and its adapter to be set; with a count of zero the indicator stays
		// empty.
		int count = viewPager.getAdapter().getCount();

		if (count <= 0)
		{
			return;
		}
		int currentItem = viewPager.getCurrentItem();
		int orientation = getOrientation();
		for (int i = 0; i < count; i++)
		{
			if (currentItem == i)
			{
				addIndicator(orientation, selectInstantAnimator);
			}
			else
			{
				addIndicator(orientation, unselectInstantAnimator);
			}
		}
	}

	/**
	 * Absent width, height and margin come back as -1 for init to fill; when attrs is null nothing
	 * is read and the layout keeps its default orientation and gravity.
	 */
	public final void readAttributes(Context context, AttributeSet attrs)
	{
		if (attrs == null)
		{
			return;
		}
		TypedArray typedArray = context
				.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
		indicatorWidth = typedArray
				.getDimensionPixelSize(R.styleable.CircleIndicator_ci_width, -1);

		indicatorHeight = typedArray
				.getDimensionPixelSize(R.styleable.CircleIndicator_ci_height, -1);

		indicatorMargin = typedArray
				.getDimensionPixelSize(R.styleable.CircleIndicator_ci_margin, -1);

		int orientation = typedArray.getInt(R.styleable.CircleIndicator_ci_orientation, -1);
		// Any value other than VERTICAL, including a missing one, gives a horizontal row.
		setOrientation(orientation == VERTICAL ? VERTICAL : HORIZONTAL);

		int gravity = typedArray.getInt(R.styleable.CircleIndicator_ci_gravity, -1);
		gravity = gravity >= 0 ? gravity : Gravity.CENTER;
		setGravity(gravity);
		typedArray.recycle();
	}

	/**
	 * Rounds to the nearest pixel, e.g. 5dp at density 2.75 gives 13.75 + 0.5 = 14.25, cast to 14.
	 */
	public int dp2px(float dpValue)
	{
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public final void initIndicator(Context context, AttributeSet attrs)
	{
		indicatorDrawable = new GradientDrawable();
		indicatorDrawable.setShape(GradientDrawable.OVAL);
		indicatorDrawable.setColor(Color.WHITE);

		readAttributes(context, attrs);
		init(context);
	}

	/**
	 * Exposes dataSetObserver so it can be registered with the pager's adapter.
	 */
	public DataSetObserver getDataSetObserver()
	{
		return dataSetObserver;
	}

	/**
	 * Requires setViewPager first; removing before adding keeps the listener from being registered
	 * twice.
	 */
	@Deprecated
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
	{
		Objects.requireNonNull(viewPager, "can not find Viewpager , setViewPager first");
		viewPager.removeOnPageChangeListener(listener);
		viewPager.addOnPageChangeListener(listener);
	}

	public void setViewPager(ViewPager viewPager)
	{
		this.viewPager = viewPager;
		if ((viewPager == null) || (viewPager.getAdapter() == null))
		{
			return;
		}

		// Reset so the first onPageSelected below does not unselect a dot from an earlier pager.
		lastPosition = -1;
		createIndicators();

		viewPager.removeOnPageChangeListener(pageChangeListener);
		viewPager.addOnPageChangeListener(pageChangeListener);
		// Replays selection for the current page so its dot runs the select animation.
		pageChangeListener.onPageSelected(viewPager.getCurrentItem());
	}

	public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
	{
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels){}

		@Override
		public void onPageSelected(int position)
		{
			if ((viewPager.getAdapter() == null) || (viewPager.getAdapter().getCount() <= 0))
			{
				return;
			}

			// Ending running animations first leaves the previous dots in their final state before
			// the shared animators are retargeted.
			if (unselectAnimator.isRunning())
			{
				unselectAnimator.end();
				unselectAnimator.cancel();
			}
			if (selectAnimator.isRunning())
			{
				selectAnimator.end();
				selectAnimator.cancel();
			}

			// The child check skips unselecting when the old index no longer exists after a
			// rebuild.
			if (lastPosition >= 0 && (getChildAt(lastPosition)) != null)
			{
				View lastIndicator = getChildAt(lastPosition);
				lastIndicator.setBackgroundDrawable(indicatorDrawable);
				unselectAnimator.setTarget(lastIndicator);
				unselectAnimator.start();
			}

			View selectedIndicator = getChildAt(position);
			if (selectedIndicator != null)
			{
				selectedIndicator.setBackgroundDrawable(indicatorDrawable);
				selectAnimator.setTarget(selectedIndicator);
				selectAnimator.start();
			}
			lastPosition = position;
		}

		@Override
		public void onPageScrollStateChanged(int state){}
	};

	/**
	 * When the count of pages differs from the count of dots, keeps lastPosition as the current
	 * page if the old index still fits the new count, otherwise clears it, then rebuilds all dots;
	 * equal counts change nothing.
	 */
	public DataSetObserver dataSetObserver = new DataSetObserver()
	{
		@Override
		public void onChanged()
		{
			super.onChanged();
			if (viewPager == null)
			{
				return;
			}
			int newCount = viewPager.getAdapter().getCount();
			int currentCount = getChildCount();
			if (newCount == currentCount)
			{
				return;
			}
			else if (lastPosition < newCount)
			{
				lastPosition = viewPager.getCurrentItem();
			}
			else
			{
				lastPosition = -1;
			}
			createIndicators();
		}
	};

	// Plays the select animation backwards, used for unselecting
	public class ReverseInterpolator implements Interpolator
	{

		@Override
		public float getInterpolation(float value)
		{
			// Maps animation progress 0..1 to 1..0, e.g. 0.25 gives 0.75, so the select animation
			// runs from its end back to its start.
			return Math.abs(1.0f - value);
		}
	}
}
