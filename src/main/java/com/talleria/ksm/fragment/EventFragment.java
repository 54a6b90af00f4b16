/*
 * Shows the global event list by title; a tap starts EventDetailsFragment as an activity, passing
 * the event's id and title as extras.
 */
package com.talleria.ksm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talleria.ksm.Object.Event_Object;
import com.talleria.ksm.constant.Global;

/**
 * The events; a tap opens the event's photos.
 */
public class EventFragment extends ListFragment {

	/**
	 * The position is ignored; every call returns a plain new fragment.
	 */
	public static EventFragment newInstance(int position) {
		return new EventFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter uses Global.arrEvent_Object itself as its backing list, so row positions and
		// list indexes match.
		setListAdapter(new ArrayAdapter<Event_Object>(getActivity(), android.R.layout.simple_list_item_1, Global.arrEvent_Object));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Indexing the global list by the tapped position is only correct while the adapter is
		// backed by that same list.
		Event_Object event = Global.arrEvent_Object.get(position);
		Intent intent = new Intent(getActivity(), EventDetailsFragment.class);
		// SectionsTest reads these "id" and "title" extras back from the started intent.
		intent.putExtra("id", event.getId());
		intent.putExtra("title", event.getTitle());
		startActivity(intent);
	}
}
