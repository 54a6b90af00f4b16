/*
 * Stand-in for the support library's ActionBarDrawerToggle, which no registry serves: the home
 * button opens and closes the start drawer, and its description says which it will do.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
	private final Activity activity;
	private final DrawerLayout drawerLayout;
	private final int openDescription, closeDescription;

	public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int openDescription, int closeDescription) {
		this.activity = activity;
		this.drawerLayout = drawerLayout;
		this.openDescription = openDescription;
		this.closeDescription = closeDescription;
	}

	/**
	 * Sets only the home button's description in this stub, whereas the support library's toggle
	 * also updates its drawer indicator icon.
	 */
	public void syncState() {
		boolean open = drawerLayout.isDrawerOpen(Gravity.START);
		activity.getActionBar().setHomeActionContentDescription(open ? closeDescription : openDescription);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item == null || item.getItemId() != android.R.id.home) {
			return false;
		}
		if (drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawer(Gravity.START);
		} else {
			drawerLayout.openDrawer(Gravity.START);
		}
		return true;
	}

	public void onDrawerOpened(View drawerView) {
		syncState();
	}

	public void onDrawerClosed(View drawerView) {
		syncState();
	}
}
