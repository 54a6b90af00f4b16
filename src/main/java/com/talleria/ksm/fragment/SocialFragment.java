/*
 * Lists the global social links by title; tapping a row opens the link in whatever app handles an
 * ACTION_VIEW of that URI.
 */
package com.talleria.ksm.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talleria.ksm.Object.Social_Object;
import com.talleria.ksm.constant.Global;

/**
 * The social links; a tap opens the link.
 */
public class SocialFragment extends ListFragment {

	/**
	 * The position is unused.
	 */
	public static SocialFragment newInstance(int position) {
		return new SocialFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListAdapter(new ArrayAdapter<Social_Object>(getActivity(), android.R.layout.simple_list_item_1, Global.arrSocial_Object));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The link is looked up by row position in the same list that backs the adapter; if no
		// installed app handles the URI, startActivity throws ActivityNotFoundException.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Global.arrSocial_Object.get(position).getLink())));
	}
}
