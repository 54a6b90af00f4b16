/*
 * Lists the photos whose category equals the fragment's, one NetworkImageView per row. Images load
 * through the application's shared ImageLoader, and the rows come from the static Global photo
 * list.
 */
package com.talleria.ksm.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.talleria.ksm.Object.Photo_Object;
import com.talleria.ksm.application.BAPSApplication;
import com.talleria.ksm.constant.Global;

import java.util.ArrayList;

/**
 * The photos of one category: 1 Murti Darshan, 0 Bapa Vicharan, 2 Maharaj Pravachan.
 */
public class ContentFragment extends ListFragment {
	// Kept in the fragment itself, as Main_Screen.updateFragment replaces the arguments Bundle.
	int category;

	public static ContentFragment newInstance(int category) {
		ContentFragment fragment = new ContentFragment();
		fragment.category = category;
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This filtered copy is made once per activity creation, so photos added to the global
		// list afterwards appear only when the fragment is created again.
		ArrayList<Photo_Object> photos = new ArrayList<Photo_Object>();
		for (Photo_Object photo : Global.arrPhoto_Object) {
			if (photo.getCategory() == category) {
				photos.add(photo);
			}
		}
		// Resource id 0 is never inflated, because getView builds its own views.
		setListAdapter(new ArrayAdapter<Photo_Object>(getActivity(), 0, photos) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The cast holds because this adapter never returns any view other than a
				// NetworkImageView.
				NetworkImageView imageView = convertView == null ? new NetworkImageView(getContext()) : (NetworkImageView) convertView;
				imageView.setImageUrl(getItem(position).getImage(), BAPSApplication.getInstance().getImageLoader());
				return imageView;
			}
		});
	}
}
