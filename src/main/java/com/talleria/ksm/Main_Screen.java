/*
 * Drives the app's main screen: a navigation drawer whose rows swap fragments into the content
 * frame, plus loading five feeds (photos, tithi dates, events, social links and sabha locations)
 * into the shared lists held by Global. With a network, Download_data fetches each feed off the UI
 * thread, saves the raw response to SharedPreferences and then parses it on the UI thread.
 * Offline, updateView parses the saved responses instead. Both paths clear the Global lists first
 * and then fill them with the same parse steps, so fragments see whichever copy was loaded last.
 */
package com.talleria.ksm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.talleria.ksm.Object.Event_Object;
import com.talleria.ksm.Object.Photo_Object;
import com.talleria.ksm.Object.Sabha_Location_Object;
import com.talleria.ksm.Object.Social_Object;
import com.talleria.ksm.Object.Tithi_Object;
import com.talleria.ksm.Object.WebService_Call;
import com.talleria.ksm.constant.Global;
import com.talleria.ksm.custom.SnTextView;
import com.talleria.ksm.fragment.ContentFragment;
import com.talleria.ksm.fragment.EventFragment;
import com.talleria.ksm.fragment.SabhaLocationFragment;
import com.talleria.ksm.fragment.SocialFragment;
import com.talleria.ksm.fragment.TithiFragment;
import com.google.gson.Gson;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParsePush;
import com.parse.SaveCallback;

import java.util.List;

import org.json.JSONObject;

public class Main_Screen extends Base_Screen {
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private int selectedPosition;
	private String mTitle = "Navigation Drawer";
	private String[] items;
	SlideMenu_Adapter slideMenu_adapter;
	ContentFragment contentFragment;
	/**
	 * Static, so one handle is shared by every instance of this screen; it is assigned in onCreate
	 * before any save or get helper runs.
	 */
	static SharedPreferences sharedPref;
	/**
	 * Non-cancellable spinner shown for the whole download; only onPostExecute dismisses it.
	 */
	ProgressDialog pbarDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Preferences file named after the app_name string; every cached feed response lives here
		// under its own key.
		sharedPref = getSharedPreferences(getResources().getString(R.string.app_name), Activity.MODE_PRIVATE);
		items = getResources().getStringArray(R.array.menu_arr);
		
		pbarDialog = new ProgressDialog(this);
		pbarDialog.setMessage("Please Wait");
		pbarDialog.setCancelable(false);

		// Photo fragment built ahead of time; it only reaches the screen once photo data has
		// loaded, through onPostExecute or updateView.
		contentFragment = ContentFragment.newInstance(1);
		slideMenu_adapter = new SlideMenu_Adapter(items);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.drawer_list);
		mDrawerList.setAdapter(slideMenu_adapter);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		getSupportActionBar().setDisplayShowTitleEnabled(true);
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedPosition = position;
				mDrawerLayout.closeDrawer(mDrawerList);
			}
		});

		// The empty open and close callbacks keep the toggle's default behaviour; the toggle
		// exists to drive the home-button drawer icon.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {

			/** Called when a drawer has settled in a completely closed state. */
			public void onDrawerClosed(View view) {
			}

			/** Called when a drawer has settled in a completely open state. */
			public void onDrawerOpened(View drawerView) {
			}
		};

		// Lets the toggle follow drawer slides so the icon state matches the drawer.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		

		
		ParseInstallation installation = ParseInstallation.getCurrentInstallation();
		installation.saveInBackground(new SaveCallback() {
			public void done(ParseException e) {
			}
		});
		
		ParsePush.subscribeInBackground("", new SaveCallback() {
			@Override
			public void done(ParseException e) {
			}
		});
		
		// With no network, the cached responses are parsed after a one-second delay on the main
		// thread instead of downloading.
		if(isNetworkAvailable()){
			new Download_data().execute();
		}else{
			// Offline: fall back to the cached responses
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					updateView();
					
				}
			}, 1000);

		}

	}
	
	/**
	 * These are the fields the AsyncTask generic types describe. params is ignored. All five
	 * requests run one after another on a single background thread, and each response is parsed on
	 * the UI thread in onPostExecute, unless this screen was destroyed meanwhile (a rotation starts
	 * a new screen with its own task).
	 */
	public class Download_data extends AsyncTask<String, Void, Void>{
		/**
		 * Raw responses, one per feed; each stays null if its request returns null, and that feed
		 * is then skipped in onPostExecute.
		 */
		String xmlString = null,xmlTithi,xmlEvent,xmlSocial,xmlSabha;
		@Override
		protected Void doInBackground(String... params) {
			// The five requests run in sequence, so the total wait is the sum of all five.
			xmlString = WebService_Call.getResponse(WebService_Call.url_Get_Photos);
			xmlTithi = WebService_Call.getResponse(WebService_Call.url_Get_Tithi);
			xmlEvent = WebService_Call.getResponse(WebService_Call.url_Get_Event);
			xmlSocial = WebService_Call.getResponse(WebService_Call.url_Get_SocialFeed);
			xmlSabha = WebService_Call.getResponse(WebService_Call.url_Get_SabhaLocation);
			return null;
		}
		
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the download, so any fragment reading Global during the
			// wait sees empty lists rather than stale data.
			Global.arrPhoto_Object.clear();
			Global.arrEvent_Object.clear();
			Global.arrTithi_Object.clear();
			Global.arrSocial_Object.clear();
			Global.arrSabhaLocation_Object.clear();
			pbarDialog.show();
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Stops before touching the dialog or fragments of a screen that has already been torn
			// down.
			if (isDestroyed()) {
				return;
			}
			pbarDialog.dismiss();
			// Each feed is handled in its own try block, so a bad or unparsable response in one
			// feed still lets the others load.
			if (xmlString != null) {

				try {
					// A true status means the response is cached first and then parsed; a false
					// status shows the server's alert message as a toast.
					Boolean response = WebService_Call.getValidStatus(xmlString);
					if (response == true) {
						saveSatsang(xmlString);
						// The JSON body is pulled out of the response, and the array under the
						// feed's key ("Photo" here) is mapped by Gson into a list of Photo_Object.
						List<Photo_Object> photos_array = WebService_Call.getGSONList(Photo_Object[].class, new JSONObject(WebService_Call.getJSONResponse(xmlString)).getJSONArray("Photo").toString());
						Global.arrPhoto_Object.addAll(photos_array);
						
										
						// The first menu entry is shown only when at least one photo arrived; an
						// empty photo list leaves the content frame unchanged.
						if(Global.arrPhoto_Object.size() > 0){
							contentFragment = ContentFragment.newInstance(1);
							setTitle(items[0]);
							updateFragment(contentFragment);
						}
						

					}else{
						openToast(WebService_Call.getAlertMessage(xmlString));
					}

				} catch (Exception e) {
					System.out.print("Exception-" + e);
				}

			}
			
			if (xmlTithi != null) {

				try {
					Boolean response = WebService_Call.getValidStatus(xmlTithi);
					if (response == true) {
						saveTithi(xmlTithi);
						List<Tithi_Object> tithi_array = WebService_Call.getGSONList(Tithi_Object[].class, new JSONObject(WebService_Call.getJSONResponse(xmlTithi)).getJSONArray("Date").toString());
						Global.arrTithi_Object.addAll(tithi_array);
					}else{
						openToast(WebService_Call.getAlertMessage(xmlTithi));
					}
					

				} catch (Exception e) {
					System.out.print("Exception-" + e);
				}

			}
			
			if (xmlEvent != null) {

				try {
					Boolean response = WebService_Call.getValidStatus(xmlEvent);
					if (response == true) {
						saveEvent(xmlEvent);
						List<Event_Object> event_array = WebService_Call.getGSONList(Event_Object[].class, new JSONObject(WebService_Call.getJSONResponse(xmlEvent)).getJSONArray("Event").toString());
						Global.arrEvent_Object.addAll(event_array);
					}else{
						openToast(WebService_Call.getAlertMessage(xmlEvent));
					}
					

				} catch (Exception e) {
					System.out.print("Exception-" + e);
				}

			}
			
			if (xmlSocial != null) {

				try {
					Boolean response = WebService_Call.getValidStatus(xmlSocial);
					if (response == true) {
						saveSocial(xmlSocial);
						List<Social_Object> social_array = WebService_Call.getGSONList(Social_Object[].class, new JSONObject(WebService_Call.getJSONResponse(xmlSocial)).getJSONArray("Social Links").toString());
						Global.arrSocial_Object.addAll(social_array);
					}else{
						openToast(WebService_Call.getAlertMessage(xmlSocial));
					}
					

				} catch (Exception e) {
					System.out.print("Exception-" + e);
				}

			}
			
			if (xmlSabha != null) {

				try {
					Boolean response = WebService_Call.getValidStatus(xmlSabha);
					if (response == true) {
						saveLocation(xmlSabha);
						// Sabha locations follow the same steps, but a false status shows no
						// toast.
						List<Sabha_Location_Object> location_array = WebService_Call.getGSONList(Sabha_Location_Object[].class, new JSONObject(WebService_Call.getJSONResponse(xmlSabha)).getJSONArray("Sabha").toString());
						Global.arrSabhaLocation_Object.addAll(location_array);
					}
				} catch (Exception e) {
					System.out.print("Exception-" + e);
				}

			}
			
			
		}
	}
	
	/**
	 * Offline path: it refills the Global lists from the last saved responses and uses the same
	 * validity check, parse and array keys as onPostExecute. Each cached value is saved again
	 * before it is parsed.
	 */
	public void updateView(){
		Global.arrTithi_Object.clear();
		Global.arrPhoto_Object.clear();
		Global.arrEvent_Object.clear();
		Global.arrSocial_Object.clear();
		Global.arrSabhaLocation_Object.clear();
		// A feed that has never been saved is skipped by the null checks below.
		String xmlString = getSatsang();
		String xmlTithi = getTithi();
		String xmlEvent = getEvent();
		String xmlSocial = getSocial();
		String xmlSabha = getLocation();
		if (xmlString != null) {

			try {
				Boolean response = WebService_Call.getValidStatus(xmlString);
				if (response) {
					saveSatsang(xmlString);
					List<Photo_Object> photos_array = WebService_Call.getGSONList(Photo_Object[].class, new JSONObject(WebService_Call.getJSONResponse(xmlString)).getJSONArray("Photo").toString());
					Global.arrPhoto_Object.addAll(photos_array);
					
									
					if(Global.arrPhoto_Object.size() > 0){
						contentFragment = ContentFragment.newInstance(1);
						// Commits the replace directly rather than through updateFragment; unlike
						// the online path, the title is not set here.
						getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, contentFragment).commit();
					}
					

				}else{
					openToast(WebService_Call.getAlertMessage(xmlString));
				}

			} catch (Exception e) {
				System.out.print("Exception-" + e);
			}

		}
		
		if (xmlTithi != null) {

			try {
				Boolean response = WebService_Call.getValidStatus(xmlTithi);
				if (response) {
					saveTithi(xmlTithi);
					List<Tithi_Object> tithi_array = WebService_Call.getGSONList(Tithi_Object[].class, new JSONObject(WebService_Call.getJSONResponse(xmlTithi)).getJSONArray("Date").toString());
					Global.arrTithi_Object.addAll(tithi_array);

				}else{
					openToast(WebService_Call.getAlertMessage(xmlTithi));
				}
				

			} catch (Exception e) {
				System.out.print("Exception-" + e);
			}

		}
		
		if (xmlEvent != null) {

			try {
				Boolean response = WebService_Call.getValidStatus(xmlEvent);
				if (response) {
					saveEvent(xmlEvent);
					List<Event_Object> event_array = WebService_Call.getGSONList(Event_Object[].class, new JSONObject(WebService_Call.getJSONResponse(xmlEvent)).getJSONArray("Event").toString());
					Global.arrEvent_Object.addAll(event_array);

				}else{
					openToast(WebService_Call.getAlertMessage(xmlEvent));
				}
				

			} catch (Exception e) {
				System.out.print("Exception-" + e);
			}

		}
		
		if (xmlSocial != null) {

			try {
				Boolean response = WebService_Call.getValidStatus(xmlSocial);
				if (response) {

					saveSocial(xmlSocial);
					List<Social_Object> social_array = WebService_Call.getGSONList(Social_Object[].class, new JSONObject(WebService_Call.getJSONResponse(xmlSocial)).getJSONArray("Social Links").toString());
					Global.arrSocial_Object.addAll(social_array);
					

				}else{
					openToast(WebService_Call.getAlertMessage(xmlSocial));
				}
				

			} catch (Exception e) {
				System.out.print("Exception-" + e);
			}

		}
		
		try {
			if (xmlSabha != null) {
				Boolean response = WebService_Call.getValidStatus(xmlSabha);
				if (response) {
					saveLocation(xmlSabha);
					List<Sabha_Location_Object> location_array = WebService_Call.getGSONList(Sabha_Location_Object[].class, new JSONObject(WebService_Call.getJSONResponse(xmlSabha)).getJSONArray("Sabha").toString());
					Global.arrSabhaLocation_Object.addAll(location_array);
				}
			}

		} catch (Exception e) {
			System.out.print("Exception-" + e);
		}

	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The toggle consumes the home button tap to open or close the drawer; other items fall
		// through to the default handling.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);

	}

	/**
	 * Drawer list adapter: one row per menu string, with an icon and a destination chosen by row
	 * position.
	 */
	public class SlideMenu_Adapter extends BaseAdapter {
		String[] arrMenu;
		public SlideMenu_Adapter(String[] arrOptions) {
			this.arrMenu = arrOptions;
		}

		/**
		 * Swaps the backing array and asks the list to redraw; getCount follows the new array's
		 * length.
		 */
		public void updateListView(String[] mArray) {
			this.arrMenu = mArray;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return arrMenu.length;
		}

		/**
		 * Rows carry no data object or id; everything a row needs comes from its position and
		 * arrMenu.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Caches the two child views on the row through setTag, so a recycled row skips
		 * findViewById.
		 */
		public class ViewHolder {
			SnTextView tvName;
			ImageView imgIcon;
		}


		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A new row is inflated only when the list has none to recycle; otherwise the holder
			// stored on the recycled view is reused.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.navigation_list_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tvName = (SnTextView) convertView.findViewById(R.id.tvName);
				viewHolder.imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final String menuText = arrMenu[position];
			viewHolder.tvName.setText(menuText);

			// Icons are chosen by position, so the menu_arr order must match these cases; a
			// position above 6 gets no icon set.
			switch (position) {
			case 0:
				viewHolder.imgIcon.setBackgroundResource(R.drawable.murti_darshan);
				break;

			case 1:
				viewHolder.imgIcon.setBackgroundResource(R.drawable.bapa_vicharan);
				break;
			case 2:
				viewHolder.imgIcon.setBackgroundResource(R.drawable.maharaj_pravachan);
				break;
			case 3:
				viewHolder.imgIcon.setBackgroundResource(R.drawable.tithi_listing);
				break;
			case 4:
				viewHolder.imgIcon.setBackgroundResource(R.drawable.kuwait_sabha);
				break;
			case 5:
				viewHolder.imgIcon.setBackgroundResource(R.drawable.social_feed);
				break;
				
			case 6:
				viewHolder.imgIcon.setBackgroundResource(R.drawable.sabha_location);
				break;
			

			default:
				break;
			}
			// The click listener is set again on every bind, so a recycled row always opens the
			// destination for its current position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					mDrawerLayout.closeDrawers();
					// The row's own text becomes the action bar title; for example, tapping row 3
					// shows the tithi list titled with menu_arr[3].
					setTitleActionBar(menuText);

					switch (position) {
					case 0:
						// Rows 0 to 2 share ContentFragment and differ only in the number given to
						// newInstance: 1 for row 0, 0 for row 1, 2 for row 2.
						ContentFragment contentFragment = ContentFragment.newInstance(1);
						updateFragment(contentFragment);
						break;
					case 1:
						ContentFragment bapaFragment = ContentFragment.newInstance(0);
						updateFragment(bapaFragment);
						break;
						
					case 2:
						ContentFragment maharajFragment = ContentFragment.newInstance(2);
						updateFragment(maharajFragment);
						break;
					
					case 3:
						TithiFragment tithiFragment = TithiFragment.newInstance(0);
						updateFragment(tithiFragment);
						break;
						
					case 4:
						EventFragment eventFragment = EventFragment.newInstance(0);
						updateFragment(eventFragment);
						break;
						
					case 5:
						SocialFragment socialFragment = SocialFragment.newInstance(0);
						updateFragment(socialFragment);
						break;

					case 6:
						SabhaLocationFragment sabhaFragment = SabhaLocationFragment.newInstance(0);
						updateFragment(sabhaFragment);
						break;
						

					default:
						break;
					}

				}
			});
			// Reset on every bind because a recycled view may have carried another background.
			convertView.setBackgroundColor(Color.TRANSPARENT);

			return convertView;
		}
	}

	/**
	 * Replaces whatever fragment is in content_frame with the given one. The transaction is
	 * committed without a back stack entry, so Back goes to onBackPressed rather than to the
	 * previous fragment.
	 */
	public void updateFragment(Fragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		Bundle data = new Bundle();
		fragment.setArguments(data);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.content_frame, fragment);
		ft.commit();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Called after restore so the drawer icon matches whether the drawer was left open.
		mDrawerToggle.syncState();
	}


	/**
	 * The response is JSON-encoded with Gson before storing; getTithi reverses this with fromJson.
	 * The same pattern is used under the "satsang", "Social", "Event" and "Location" keys.
	 */
	public void saveTithi(String value) {
		SharedPreferences.Editor prefsEditor = sharedPref.edit();
		Gson gson = new Gson();
		String json = gson.toJson(value);
		prefsEditor.putString("Tithi", json);
		// Written with commit(), which is synchronous, so the saved value can be read back at
		// once.
		prefsEditor.commit();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open start drawer; only with the drawer closed is the exit prompt
		// shown.
		boolean drawerOpened = mDrawerLayout.isDrawerOpen(Gravity.START);
		if (drawerOpened) {
			mDrawerLayout.closeDrawers();
		} else {
			ConfirmAlert();
		}

	}

	private void ConfirmAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		// The dialog cannot be dismissed by tapping outside it or by Back, so the user must choose
		// Yes, which finishes the screen, or No.
		builder.setMessage("Do you want to close the application?").setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						dialog.dismiss();
						finish();

					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	public String getTithi() {
		Gson gson = new Gson();
		// Reads the value saveTithi stored under "Tithi", or the default when nothing was saved.
		String json = sharedPref.getString("Tithi", "");
		String value = gson.fromJson(json, String.class);
		return value;
	}

	public void saveSatsang(String value) {
		SharedPreferences.Editor prefsEditor = sharedPref.edit();
		Gson gson = new Gson();
		String json = gson.toJson(value);
		prefsEditor.putString("satsang", json);
		prefsEditor.commit();
	}

	public String getSatsang() {
		Gson gson = new Gson();
		String json = sharedPref.getString("satsang", "");
		String value = gson.fromJson(json, String.class);
		return value;
	}

	public void saveSocial(String value) {
		SharedPreferences.Editor prefsEditor = sharedPref.edit();
		Gson gson = new Gson();
		String json = gson.toJson(value);
		prefsEditor.putString("Social", json);
		prefsEditor.commit();
	}

	public String getSocial() {
		Gson gson = new Gson();
		String json = sharedPref.getString("Social", "");
		String value = gson.fromJson(json, String.class);
		return value;
	}

	public void saveEvent(String value) {
		SharedPreferences.Editor prefsEditor = sharedPref.edit();
		Gson gson = new Gson();
		String json = gson.toJson(value);
		prefsEditor.putString("Event", json);
		prefsEditor.commit();
	}

	public String getEvent() {
		Gson gson = new Gson();
		String json = sharedPref.getString("Event", "");
		String value = gson.fromJson(json, String.class);
		return value;
	}
	
	public void saveLocation(String value) {
		SharedPreferences.Editor prefsEditor = sharedPref.edit();
		Gson gson = new Gson();
		String json = gson.toJson(value);
		prefsEditor.putString("Location", json);
		prefsEditor.commit();
	}

	public String getLocation() {
		Gson gson = new Gson();
		String json = sharedPref.getString("Location", "");
		String value = gson.fromJson(json, String.class);
		return value;
	}
}
