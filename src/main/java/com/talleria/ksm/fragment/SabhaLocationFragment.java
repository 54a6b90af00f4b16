/*
 * Lists Global.arrSabhaLocation_Object, one row per sabha, with the name and address on two lines.
 */
package com.talleria.ksm.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import com.talleria.ksm.Object.Sabha_Location_Object;
import com.talleria.ksm.constant.Global;

/**
 * The sabha locations, one row a sabha.
 */
public class SabhaLocationFragment extends ListFragment {

	/**
	 * The position is unused.
	 */
	public static SabhaLocationFragment newInstance(int position) {
		return new SabhaLocationFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is backed by the global list, so each row's text is that object's toString.
		setListAdapter(new ArrayAdapter<Sabha_Location_Object>(getActivity(), android.R.layout.simple_list_item_1, Global.arrSabhaLocation_Object));
	}
}
