/*
 * Stand-in for the support library's DrawerLayout, which no registry serves. Only the members the
 * app calls: the child with a horizontal layout_gravity (start) is the drawer, shown over the
 * content while open and gone while closed.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

	public interface DrawerListener {
		void onDrawerOpened(View drawerView);

		void onDrawerClosed(View drawerView);
	}

	private DrawerListener listener;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		closeDrawers();
	}

	public void setDrawerListener(DrawerListener listener) {
		this.listener = listener;
	}

	/** The absolute side a gravity names, 0 for none. */
	private int side(int gravity) {
		return gravity == LayoutParams.UNSPECIFIED_GRAVITY ? 0
				: Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
	}

	private int side(View child) {
		return side(((LayoutParams) child.getLayoutParams()).gravity);
	}

	private View findDrawer(int gravity) {
		for (int i = 0; i < getChildCount(); i++) {
			if (side(getChildAt(i)) == side(gravity)) {
				return getChildAt(i);
			}
		}
		return null;
	}

	public boolean isDrawerOpen(int gravity) {
		View drawer = findDrawer(gravity);
		return drawer != null && drawer.getVisibility() == VISIBLE;
	}

	public void openDrawer(int gravity) {
		// A gravity with no drawer is ignored here, while the support library throws.
		setOpen(findDrawer(gravity), true);
	}

	public void closeDrawer(int gravity) {
		setOpen(findDrawer(gravity), false);
	}

	public void closeDrawer(View drawer) {
		setOpen(drawer, false);
	}

	public void closeDrawers() {
		for (int i = 0; i < getChildCount(); i++) {
			if (side(getChildAt(i)) != 0) {
				setOpen(getChildAt(i), false);
			}
		}
	}

	private void setOpen(View drawer, boolean open) {
		if (drawer == null || (drawer.getVisibility() == VISIBLE) == open) {
			return;
		}
		drawer.setVisibility(open ? VISIBLE : GONE);
		if (listener != null) {
			if (open) {
				listener.onDrawerOpened(drawer);
			} else {
				listener.onDrawerClosed(drawer);
			}
		}
	}
}
