/*
 * Opens each drawer section of a launched Main_Screen and compares its rows with SatsangServer's
 * records. Photo rows are reduced to file names, and other rows use their toString text. Event
 * rows are followed into EventDetailsFragment, built as an activity from the intent the tap
 * started, to check its pager, page indicator and home button.
 */
package com.talleria.ksm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talleria.ksm.AppTest;
import com.talleria.ksm.Main_Screen;
import com.talleria.ksm.Object.Photo_Object;
import com.talleria.ksm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class SectionsTest extends AppTest {

	static List<String> rows(Fragment section) {
		ListAdapter adapter = ((ListFragment) section).getListAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// The greedy pattern strips everything up to the last slash, so a URL ending in
			// /images/murti.png becomes murti.png.
			rows.add(item instanceof Photo_Object ? ((Photo_Object) item).getImage().replaceAll(".*/", "") : item.toString());
		}
		return rows;
	}

	@Test
	public void photoSectionsShowOnlyTheirOwnCategoryThroughTheImageLoader() throws Exception {
		Main_Screen activity = launch();
		// Row 0's section shows both category 1 photos.
		assertEquals(List.of("murti.png", "murti.png"), rows(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)));
		assertEquals(List.of("vicharan.png"), rows(tapRow(activity, 1)));
		ListFragment pravachan = (ListFragment) tapRow(activity, 2);
		assertEquals(List.of("pravachan.png"), rows(pravachan));
		ListView list = pravachan.getListView();
		// Polls until the single row exists and the loader has fetched its image from the server's
		// /images path.
		waitFor(() -> list.getChildCount() == 1 && ((ImageView) list.getChildAt(0)).getDrawable() != null);
	}

	@Test
	public void tithiSectionListsTheDates() throws Exception {
		assertEquals(List.of("2026-12-24  Ekadashi", "2027-01-03  Punam"), rows(tapRow(launch(), 3)));
	}

	@Test
	public void socialSectionOpensTheTappedLink() throws Exception {
		Main_Screen activity = launch();
		ListFragment social = (ListFragment) tapRow(activity, 5);
		assertEquals(List.of("Facebook", "YouTube"), rows(social));
		// The click on position 1 picks the second link, whose URI the started ACTION_VIEW intent
		// must carry.
		social.getListView().performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://youtube.example/ksm", intent.getDataString());
	}

	@Test
	public void sabhaSectionListsTheLocations() throws Exception {
		// The newline comes from Sabha_Location_Object.toString.
		assertEquals(List.of("Salmiya Sabha\nBlock 10, Salmiya", "Fahaheel Sabha\nBlock 5, Fahaheel"), rows(tapRow(launch(), 6)));
	}

	/** Taps an event row and starts the screen its intent names. */
	static EventDetailsFragment openEvent(int position, String id, String title) throws Exception {
		Main_Screen activity = launch();
		ListFragment events = (ListFragment) tapRow(activity, 4);
		assertEquals(List.of("Diwali Sabha", "Annakut"), rows(events));
		// The view argument may be null because the fragment's click handler uses only the
		// position.
		events.getListView().performItemClick(null, position, position);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(id, intent.getStringExtra("id"));
		assertEquals(title, intent.getStringExtra("title"));
		assertEquals(EventDetailsFragment.class.getName(), intent.getComponent().getClassName());
		// The screen is started from the very intent the tap produced, so it receives the same
		// extras.
		EventDetailsFragment details = Robolectric.buildActivity(EventDetailsFragment.class, intent).setup().get();
		waitFor(() -> !details.pbarDialog.isShowing());
		// The event's title becomes the details screen's action bar title.
		assertEquals(title, details.getActionBar().getTitle());
		return details;
	}

	@Test
	public void eventRowOpensItsPhotosInAPagerTheIndicatorFollows() throws Exception {
		EventDetailsFragment details = openEvent(0, "1", "Diwali Sabha");
		// Event 1 has two photos, so the pager has two pages.
		assertEquals(2, details.viewpager.getAdapter().getCount());
		waitFor(() -> ((ImageView) details.viewpager.getChildAt(0)).getDrawable() != null);
		// A one-element array lets the anonymous listener record the page it is given.
		int[] selected = { -1 };
		details.indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selected[0] = position;
			}
		});
		details.viewpager.setCurrentItem(1);
		// The assertion runs immediately, so it relies on the indicator passing the page change on
		// during setCurrentItem.
		assertEquals(1, selected[0]);
		shadowOf(details).clickMenuItem(android.R.id.home);
		assertTrue(details.isFinishing());
	}

	@Test
	public void eventWithoutPhotosLeavesThePagerEmpty() throws Exception {
		// Event 2 has no photos, and its pager never gets an adapter.
		assertNull(openEvent(1, "2", "Annakut").viewpager.getAdapter());
	}
}
