/*
 * Helpers that every activity extending this class inherits; none of them keeps any state.
 */
package com.talleria.ksm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * Base of the app's screens: the action bar title, the network check and toasts.
 */
public class Base_Screen extends AppCompatActivity {

	/**
	 * Throws NullPointerException when the activity has no support action bar, because
	 * getSupportActionBar then returns null.
	 */
	public void setTitleActionBar(String title) {
		getSupportActionBar().setTitle(title);
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// False when there is no active network and also when one exists but is not connected; the
		// offline test uses the first case.
		return info != null && info.isConnected();
	}

	public void openToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
