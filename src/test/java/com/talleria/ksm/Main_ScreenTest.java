/*
 * Runs Main_Screen under Robolectric against SatsangServer, which AppTest's @Before starts and
 * points WebService_Call at before each test. Most tests launch the screen, wait for its progress
 * dialog to close, and then check one of these: the drawer rows, the Global lists the feeds fill,
 * the cached responses, the offline rebuild, or the home and back buttons. Expected counts come
 * from the server's records: 4 photos, and 2 each of dates, events, links and sabhas.
 */
package com.talleria.ksm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talleria.ksm.Object.WebService_Call;
import com.talleria.ksm.constant.Global;
import com.talleria.ksm.fragment.ContentFragment;
import com.talleria.ksm.fragment.EventFragment;
import com.talleria.ksm.fragment.SabhaLocationFragment;
import com.talleria.ksm.fragment.SocialFragment;
import com.talleria.ksm.fragment.TithiFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import satsang.SatsangServer;

public class Main_ScreenTest extends AppTest {

	@Test
	public void drawerListsTheSevenSectionsWithTheirIcons() throws Exception {
		Main_Screen activity = launch();
		ListView list = (ListView) activity.findViewById(R.id.drawer_list);
		int[] icons = { R.drawable.murti_darshan, R.drawable.bapa_vicharan, R.drawable.maharaj_pravachan, R.drawable.tithi_listing,
				R.drawable.kuwait_sabha, R.drawable.social_feed, R.drawable.sabha_location };
		assertEquals(7, list.getAdapter().getCount());
		for (int i = 0; i < 7; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(activity.getResources().getStringArray(R.array.menu_arr)[i], ((TextView) row.findViewById(R.id.tvName)).getText());
			// getCreatedFromResId tells which drawable resource the background was loaded from.
			assertEquals(icons[i], shadowOf(row.findViewById(R.id.imgIcon).getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void startSubscribesTheInstallationToTheBroadcastChannel() throws Exception {
		// The list is static and the server outlives each test, so it is cleared to count only
		// this launch's saves.
		SatsangServer.installations.clear();
		launch();
		// Polls instead of asserting once, because the installation save may reach the server
		// after the dialog closes.
		waitFor(() -> SatsangServer.installations.stream().anyMatch(body -> body.matches(".*\"channels\".*\\[\"\"\\].*")));
	}

	@Test
	public void onlineStartCachesTheFeedsAndShowsThePhotos() throws Exception {
		Main_Screen activity = launch();
		// Four photos are the two Murti Darshan, one Bapa Vicharan and one Maharaj Pravachan image
		// that SectionsTest lists per category.
		assertEquals(4, Global.arrPhoto_Object.size());
		assertEquals(2, Global.arrTithi_Object.size());
		assertEquals(2, Global.arrEvent_Object.size());
		assertEquals(2, Global.arrSocial_Object.size());
		assertEquals(2, Global.arrSabhaLocation_Object.size());
		// Each response the screen stored must still be a status-0 envelope, as the fresh one in
		// WebService_CallTest is.
		for (String cached : new String[] { activity.getSatsang(), activity.getTithi(), activity.getEvent(), activity.getSocial(), activity.getLocation() }) {
			assertTrue(WebService_Call.getValidStatus(cached));
		}
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ContentFragment);
		// The first section shown is drawer row 0 with its title.
		assertEquals("Murti Darshan", activity.getActionBar().getTitle());
	}

	@Test
	public void rotationDuringTheDownloadLeavesTheDestroyedScreenAlone() throws Exception {
		// Holds the first screen's download until the rotation has destroyed that screen.
		CountDownLatch rotated = new CountDownLatch(1);
		// AsyncTask.execute runs tasks one at a time on this executor, so any task the first
		// screen starts this way waits until the latch is counted down.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { rotated.await(); } catch (InterruptedException e) {} });
		ActivityController<Main_Screen> controller = Robolectric.buildActivity(Main_Screen.class).setup();
		// recreate destroys the first screen before its download can run; waitFor then idles the
		// looper while that held task finishes against the destroyed activity.
		Main_Screen activity = controller.recreate().get();
		rotated.countDown();
		waitFor(() -> !activity.pbarDialog.isShowing());
		assertEquals(4, Global.arrPhoto_Object.size());
	}

	@Test
	public void feedWithAnErrorStatusToastsItsMessageAndStaysEmpty() throws Exception {
		// The path becomes dates/none, which SatsangServer's KEYS lacks, so it answers status 1
		// "No records found"; AppTest's @Before resets every URL, so the change lasts only for
		// this test.
		WebService_Call.url_Get_Tithi = WebService_Call.url_Get_Tithi.replace("getlist", "none");
		WebService_Call.url_Get_SabhaLocation = WebService_Call.url_Get_SabhaLocation.replace("getlist", "none");
		launch();
		// Two feeds fail, yet exactly one toast is expected.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("No records found", ShadowToast.getTextOfLatestToast());
		assertTrue(Global.arrTithi_Object.isEmpty());
		assertTrue(Global.arrSabhaLocation_Object.isEmpty());
		// The working feeds still fill their lists.
		assertEquals(2, Global.arrEvent_Object.size());
	}

	@Test
	public void offlineStartRebuildsTheListsFromTheCacheAfterASecond() throws Exception {
		// The first, online launch stores the responses that the offline start reads back.
		launch().finish();
		Global.arrPhoto_Object.clear();
		Global.arrSabhaLocation_Object.clear();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, isNetworkAvailable returns false and the screen takes its
		// offline path.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Main_Screen activity = Robolectric.buildActivity(Main_Screen.class).setup().get();
		// At 900 ms of looper time the lists are still empty; at 1000 ms all 4 photos and 2 sabhas
		// are back, so the rebuild is posted with a delay between those two times.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertTrue(Global.arrPhoto_Object.isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(4, Global.arrPhoto_Object.size());
		assertEquals(2, Global.arrSabhaLocation_Object.size());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ContentFragment);
	}

	@Test
	public void eachDrawerRowClosesTheDrawerAndShowsItsSection() throws Exception {
		Main_Screen activity = launch();
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		// Rows 0 to 2 are photo categories, then the tithi, event, social and sabha sections for
		// rows 3 to 6.
		Class<?>[] sections = { ContentFragment.class, ContentFragment.class, ContentFragment.class, TithiFragment.class,
				EventFragment.class, SocialFragment.class, SabhaLocationFragment.class };
		for (int i = 0; i < 7; i++) {
			// The drawer is opened before every tap so the test can see that the tap closes it.
			drawer.openDrawer(Gravity.START);
			assertEquals(sections[i], tapRow(activity, i).getClass());
			assertFalse(drawer.isDrawerOpen(Gravity.START));
			assertEquals(activity.getResources().getStringArray(R.array.menu_arr)[i], activity.getActionBar().getTitle());
		}
	}

	@Test
	public void homeButtonTogglesTheDrawer() throws Exception {
		Main_Screen activity = launch();
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		assertFalse(drawer.isDrawerOpen(Gravity.START));
		// The home item is routed through the activity's options-menu handling, and each click
		// flips the drawer.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(drawer.isDrawerOpen(Gravity.START));
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertFalse(drawer.isDrawerOpen(Gravity.START));
	}

	@Test
	public void backClosesTheDrawerThenAsksBeforeClosing() throws Exception {
		Main_Screen activity = launch();
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		drawer.openDrawer(Gravity.START);
		// With the drawer open, back only closes it: the latest dialog is still the progress
		// dialog, so no confirmation was opened.
		activity.onBackPressed();
		assertFalse(drawer.isDrawerOpen(Gravity.START));
		assertEquals(activity.pbarDialog, ShadowAlertDialog.getLatestAlertDialog());

		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to close the application?", shadowOf(dialog).getMessage());
		// The negative button dismisses the question and leaves the activity running.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		// The positive button finishes the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
