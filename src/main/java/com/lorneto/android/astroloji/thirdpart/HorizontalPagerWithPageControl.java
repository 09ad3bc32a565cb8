/*
 * Lays pages side by side in a horizontally scrolling inner view group and snaps one page at a
 * time, with a row of dots below that highlights the current page. addPagerControl builds the dots
 * from the page count at the moment it is called, so call it after the pages are added.
 * mCurrentScreen is shared by both classes: setCurrentScreen sets it and starts the scroll, the
 * pager's layout scrolls back to it, and its touch handling picks the next value. The pager steps
 * the Scroller's animation itself, as a Runnable posted each frame.
 */
package com.lorneto.android.astroloji.thirdpart;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Pages laid side by side, each as wide as the pager, that a horizontal swipe moves one page at a
 * time, with a row of dots under them marking the current page. A tap that does not move the
 * finger sideways stays with the page, so clickable views on a page keep working.
 */
public class HorizontalPagerWithPageControl extends LinearLayout {

	/**
	 * Length in milliseconds of the slide started by setCurrentScreen.
	 */
	private static final int SNAP_DURATION = 400;

	private final Pager mPager;
	private final LinearLayout mPageControl;
	private int mCurrentScreen;

	public HorizontalPagerWithPageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mPager = new Pager(context);
		// The pager gets height 0 with weight 1, so it fills whatever height the dot row leaves.
		super.addView(mPager, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		mPageControl = new LinearLayout(context);
		mPageControl.setGravity(Gravity.CENTER);
		super.addView(mPageControl, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Adds a page after the last one.
	 */
	@Override
	public void addView(View page) {
		// Only the one-argument addView is routed to the pager. The constructor uses super.addView
		// with an index and params so that its own two children bypass this.
		mPager.addView(page);
	}

	/**
	 * Adds one dot per page under the pages.
	 */
	public void addPagerControl() {
		mPageControl.removeAllViews();
		// This is 8 dp in pixels. At density 2.0 that gives 16 px dots with 8 px side margins and
		// 16 px above and below.
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < mPager.getChildCount(); i++) {
			View dot = new View(getContext());
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.OVAL);
			dot.setBackground(shape);
			LayoutParams lp = new LayoutParams(size, size);
			lp.setMargins(size / 2, size, size / 2, size);
			mPageControl.addView(dot, lp);
		}
		updatePageControl();
	}

	/**
	 * Shows the page at this index, sliding to it when animate is set.
	 */
	public void setCurrentScreen(int screen, boolean animate) {
		// The index is clamped into the page range. With no pages, min gives -1 and max lifts it
		// back to 0.
		mCurrentScreen = Math.max(0, Math.min(screen, mPager.getChildCount() - 1));
		// Distance from the current scroll to the page's left edge. For example, page 1 at width
		// 480 from scrollX 500 gives 480 - 500 = -20.
		int dx = mCurrentScreen * mPager.getWidth() - mPager.getScrollX();
		// A running slide is stopped first so the new one starts from where the page really is.
		mPager.mScroller.abortAnimation();
		if (animate) {
			mPager.mScroller.startScroll(mPager.getScrollX(), 0, dx, 0, SNAP_DURATION);
			// The pager posts itself, and run keeps reposting until the Scroller finishes.
			mPager.postOnAnimation(mPager);
		} else {
			mPager.scrollBy(dx, 0);
		}
		updatePageControl();
	}

	/**
	 * Colours the dot at mCurrentScreen white and the others grey. The cast relies on the
	 * GradientDrawable backgrounds that addPagerControl sets.
	 */
	private void updatePageControl() {
		for (int i = 0; i < mPageControl.getChildCount(); i++) {
			View dot = mPageControl.getChildAt(i);
			dot.setSelected(i == mCurrentScreen);
			((GradientDrawable) dot.getBackground()).setColor(i == mCurrentScreen ? 0xFFFFFFFF : 0xFF777777);
		}
	}

	/**
	 * The row of pages. As a Runnable it moves the snap animation on by one frame.
	 */
	private class Pager extends ViewGroup implements Runnable {

		private final Scroller mScroller;
		private final int mTouchSlop;
		private final int mMinimumVelocity;
		private VelocityTracker mVelocityTracker;
		private float mDownX, mLastX;
		private boolean mDragging;

		Pager(Context context) {
			super(context);
			mScroller = new Scroller(context);
			ViewConfiguration configuration = ViewConfiguration.get(context);
			mTouchSlop = configuration.getScaledTouchSlop();
			mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = MeasureSpec.getSize(heightMeasureSpec);
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			}
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int width = r - l;
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
			}
			// The pager snaps back to mCurrentScreen only while no slide runs. This keeps a layout
			// pass from cutting an animation short, and keeps the right page after a size change.
			if (mScroller.isFinished()) {
				scrollTo(mCurrentScreen * width, 0);
			}
		}

		@Override
		public void run() {
			if (mScroller.computeScrollOffset()) {
				scrollTo(mScroller.getCurrX(), 0);
				postOnAnimation(this);
			}
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			track(ev);
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = mLastX = ev.getX();
				// A touch that lands during a slide is taken over at once, so the finger can catch
				// the moving page.
				mDragging = !mScroller.isFinished();
				break;
			case MotionEvent.ACTION_MOVE:
				// Sideways movement past the touch slop takes the gesture from the child views.
				// Smaller moves leave taps to the page.
				if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
					mDragging = true;
				}
				break;
			default:
				mDragging = false;
			}
			return mDragging;
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			track(ev);
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mScroller.abortAnimation();
				mDownX = mLastX = ev.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				int maxX = (getChildCount() - 1) * getWidth();
				// Moving the finger left raises scrollX. The result is kept between 0 and the last
				// page's left edge.
				int x = Math.max(0, Math.min(maxX, getScrollX() + (int) (mLastX - ev.getX())));
				scrollTo(x, 0);
				mLastX = ev.getX();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mVelocityTracker.computeCurrentVelocity(1000);
				float velocity = mVelocityTracker.getXVelocity();
				// Without a fling the nearest page wins: at width 480, scrollX 700 gives (700 +
				// 240) / 480 = 1. The max keeps a zero width from dividing by zero.
				int target = (getScrollX() + getWidth() / 2) / Math.max(1, getWidth());
				// A rightward fling faster than the system minimum goes back one page, and a
				// leftward one goes forward one page.
				if (velocity > mMinimumVelocity) {
					target = mCurrentScreen - 1;
				} else if (velocity < -mMinimumVelocity) {
					target = mCurrentScreen + 1;
				}
				// page by page: a swipe never passes the neighbouring page
				setCurrentScreen(Math.max(mCurrentScreen - 1, Math.min(mCurrentScreen + 1, target)), true);
				// The tracker is released after each gesture, and track obtains a new one on the
				// next event.
				mVelocityTracker.recycle();
				mVelocityTracker = null;
				mDragging = false;
			}
			return true;
		}

		private void track(MotionEvent ev) {
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			} else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				mVelocityTracker.clear();
			}
			mVelocityTracker.addMovement(ev);
		}
	}
}
