/*
 * Lists Global.arrTithi_Object through an adapter backed by that list, one row per date.
 */
package com.talleria.ksm.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import com.talleria.ksm.Object.Tithi_Object;
import com.talleria.ksm.constant.Global;

/**
 * The tithi dates, one row a date.
 */
public class TithiFragment extends ListFragment {

	/**
	 * The position is unused; each call gives a new fragment.
	 */
	public static TithiFragment newInstance(int position) {
		return new TithiFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListAdapter(new ArrayAdapter<Tithi_Object>(getActivity(), android.R.layout.simple_list_item_1, Global.arrTithi_Object));
	}
}
