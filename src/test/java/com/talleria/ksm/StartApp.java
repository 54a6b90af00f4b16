/*
 * Starts whatever activity the manifest declares as the launcher, waits until the feeds are in and
 * the first photo has loaded, prints the title and photo URLs, and draws the window into a PNG.
 */
package com.talleria.ksm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.talleria.ksm.Object.Photo_Object;
import com.talleria.ksm.constant.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start: the manifest's launcher activity under Robolectric, fed by the stand-in
 * server; prints what the screen shows and saves target/screenshot.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		// The launcher is resolved through the package manager, so the run follows the manifest's
		// declaration rather than a class named in the test.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.talleria.ksm");
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		// asSubclass throws ClassCastException if the launcher activity is not a Main_Screen.
		Main_Screen activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Main_Screen.class), main).setup().get();
		// Waits for the photo list as well, because the dialog alone closes on the error paths
		// too.
		waitFor(() -> !activity.pbarDialog.isShowing() && !Global.arrPhoto_Object.isEmpty());
		ListFragment section = (ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		ListAdapter photos = section.getListAdapter();
		System.out.println("Title: " + activity.getActionBar().getTitle());
		for (int i = 0; i < photos.getCount(); i++) {
			System.out.println("Photo: " + ((Photo_Object) photos.getItem(i)).getImage());
		}
		View screen = activity.getWindow().getDecorView();
		// Waits until the first row's image is decoded, so the screenshot contains a photo and not
		// an empty row.
		waitFor(() -> section.getListView().getChildCount() > 0 && ((ImageView) section.getListView().getChildAt(0)).getDrawable() != null);
		// The bitmap matches the decor view's laid-out size; NATIVE graphics mode lets draw
		// produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist
		// or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screenshot.png");
	}
}
