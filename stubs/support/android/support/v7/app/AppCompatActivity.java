/*
 * Stand-in for the support library's AppCompatActivity, which no registry serves: a
 * FragmentActivity whose support action bar is the framework's.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

	public ActionBar getSupportActionBar() {
		// Each call gives a new wrapper, while the support library keeps one bar.
		return getActionBar() == null ? null : new ActionBar(getActionBar());
	}
}
