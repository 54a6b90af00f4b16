/*
 * Shows the photos of one event in a swipeable, zoomable pager with a dot indicator. onCreate
 * reads the event id and title from the launching intent and starts Download_data. Download_data
 * clears the shared Global.arrEventDetails_Object, fetches the photo list off the main thread, and
 * on success fills that list and attaches MyPagerAdapter. The adapter reads the same shared list
 * for its count and items and loads each image asynchronously through the application's Volley
 * ImageLoader. A non-cancelable progress dialog covers the screen from the start of the fetch
 * until its result arrives.
 */
package com.talleria.ksm.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.talleria.ksm.Base_Screen;
import com.talleria.ksm.Object.Event_Object;
import com.talleria.ksm.Object.WebService_Call;
import com.talleria.ksm.R;
import com.talleria.ksm.application.BAPSApplication;
import com.talleria.ksm.constant.Global;
import com.viewpagerindicator.CirclePageIndicator;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventDetailsFragment extends Base_Screen {

	private Bitmap bitmap;
	private View containerView;
	protected ImageView mImageView;
	protected String id;
	ImageViewTouchViewPager viewpager;
	PagerAdapter pagerAdapter;
	CirclePageIndicator indicator;
	TextView tvDescription;
	ProgressDialog pbarDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_details);
		// Non-cancelable, so the user cannot dismiss it before onPostExecute does.
		pbarDialog = new ProgressDialog(EventDetailsFragment.this);
		pbarDialog.setMessage("Please Wait");
		pbarDialog.setCancelable(false);
		viewpager = (ImageViewTouchViewPager) findViewById(R.id.viewpager);

		indicator = (CirclePageIndicator) findViewById(R.id.indicator);

		// This local shadows the id field; the field stays unset, and only this value reaches the
		// task.
		String id = getIntent().getStringExtra("id");
		String title = getIntent().getStringExtra("title");
		ActionBar actionBar = getSupportActionBar();
		actionBar.show();
		actionBar.setDisplayHomeAsUpEnabled(true); // show back button
		actionBar.setDisplayShowTitleEnabled(true);
		setTitleActionBar(title);
		// The id becomes params[0] in doInBackground.
		new Download_data().execute(id);
	}

	/*---------------------------------------------------------------------
	* Master Task to get Event Photo List of particular Event 
	 */
	public class Download_data extends AsyncTask<String, Void, Void> {

		String xmlString = null;
		String xmlTithi, xmlEvent;

		@Override
		protected Void doInBackground(String... params) {

			// For example, id "12" gives the event-details URL ending in "event_id=12".
			String url = WebService_Call.url_Get_EventDetails + params[0];
			xmlString = WebService_Call.getResponse(url);

			return null;
		}

		@Override
		protected void onPreExecute() {
			// Runs on the main thread before the fetch, so the adapter never mixes in photos from
			// an earlier event.
			Global.arrEventDetails_Object.clear();
			pbarDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The result can arrive after the screen is gone; returning here avoids touching its
			// views and dialog.
			if (isDestroyed()) {
				return;
			}
			pbarDialog.dismiss();
			// getResponse returns null on a network failure; nothing is shown then and the pager
			// stays empty.
			if (xmlString != null) {
				try {

					if (WebService_Call.getValidStatus(xmlString)) {
						// If responseData or its Eventphoto array is missing, parsing throws and
						// the catch below swallows it.
						JSONArray json = new JSONObject(WebService_Call.getJSONResponse(xmlString)).getJSONArray("Eventphoto");

						List<Event_Object> listObj = WebService_Call.getGSONList(Event_Object[].class, json.toString());

						Global.arrEventDetails_Object.addAll(listObj);

						// The adapter and indicator are attached only when at least one photo
						// arrived.
						if (Global.arrEventDetails_Object.size() > 0) {
							pagerAdapter = new MyPagerAdapter();
							viewpager.setAdapter(pagerAdapter);
							viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
								private int mPreviousState = ViewPager.SCROLL_STATE_IDLE;

								@Override
								public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

								}

								@Override
								public void onPageSelected(int position) {
								}

								@Override
								public void onPageScrollStateChanged(int state) {

								}
							});
							// Binds the indicator to the inner ViewPager of the custom wrapper,
							// after the adapter is set, so it knows the page count.
							indicator.setViewPager(viewpager.getViewPager());
						}
					}
				} catch (Exception e) {

					System.out.print("Exception-" + e);
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = false;
		switch (item.getItemId()) {
		// The action bar's up button closes this screen.
		case android.R.id.home:
			finish();
			flag = true;
			break;

		default:
			flag = super.onOptionsItemSelected(item);
			break;
		}
		return flag;
	}

	private class MyPagerAdapter extends PagerAdapter {
		private LayoutInflater inflater;

		public MyPagerAdapter() {
			try {
				inflater = getLayoutInflater();
			} catch (Exception ex) {

			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View view) {
		}

		@Override
		public int getCount() {
			// Reads the shared list directly, so the count reflects whatever Download_data has
			// added.
			return Global.arrEventDetails_Object.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// Inflated without attaching, then added explicitly to the pager below.
			View imageLayout = inflater.inflate(R.layout.viewpager_list_item, view, false);
			final ImageViewTouch imageView = (ImageViewTouch) imageLayout.findViewById(R.id.imagePage);
			imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
			imageView.setDuplicateParentStateEnabled(false);

			Event_Object eventObject = Global.arrEventDetails_Object.get(position);

			String imageUrl = eventObject.getImage();

			ImageLoader imageLoader = BAPSApplication.getInstance().getImageLoader();
			imageLoader.get(imageUrl, new ImageLoader.ImageListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Log.e("test", "Image Load Error: " + error.getMessage());
				}

				@Override
				public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
					// Volley may first call back immediately with a null bitmap while loading,
					// then again with the image; the null call is skipped.
					if (response.getBitmap() != null) {
						imageView.setImageBitmap(response.getBitmap());
					}
				}
			});

			((ViewPager) view).addView(imageLayout, 0);
			// The returned view is the key that isViewFromObject compares against.
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No state is saved; pages are rebuilt from the shared list.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager discard and rebuild every page on a data change rather
			// than keep existing views.
			return POSITION_NONE;
		}
	}
}
