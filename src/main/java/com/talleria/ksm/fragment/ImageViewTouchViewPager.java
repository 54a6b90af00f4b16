package com.talleria.ksm.fragment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * A ViewPager of zoomable pages: a zoomed image scrolls itself before the pager turns the page.
 */
public class ImageViewTouchViewPager extends ViewPager {

	public ImageViewTouchViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewPager getViewPager() {
		return this;
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// A zoomed image that can still pan by dx keeps the drag; only at its edge does the pager
		// turn the page.
		if (v instanceof ImageViewTouch) {
			return ((ImageViewTouch) v).canScroll(dx);
		}
		return super.canScroll(v, checkV, dx, x, y);
	}
}
