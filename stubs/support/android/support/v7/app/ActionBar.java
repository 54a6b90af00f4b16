/*
 * Stand-in for the support library's ActionBar, which no registry serves: it hands each call to
 * the framework's action bar.
 */
package android.support.v7.app;

public class ActionBar {
	private final android.app.ActionBar bar;

	ActionBar(android.app.ActionBar bar) {
		this.bar = bar;
	}

	public void show() {
		bar.show();
	}

	public void setTitle(CharSequence title) {
		bar.setTitle(title);
	}

	public void setDisplayHomeAsUpEnabled(boolean enabled) {
		bar.setDisplayHomeAsUpEnabled(enabled);
	}

	public void setHomeButtonEnabled(boolean enabled) {
		bar.setHomeButtonEnabled(enabled);
	}

	public void setDisplayShowTitleEnabled(boolean enabled) {
		bar.setDisplayShowTitleEnabled(enabled);
	}
}
