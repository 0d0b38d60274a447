/*
 * Backs the overlay gallery: getView shows the row's drawable id in a recycled or freshly inflated
 * view.
 */
package com.evnonex.instaphotofx;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Overlay gallery adapter: each cell shows an overlay thumbnail.
 */
public class CustomListViewAdapter_one extends ArrayAdapter<RowItem_one> {

	private final int layout;

	public CustomListViewAdapter_one(Context context, int layout, List<RowItem_one> items) {
		super(context, layout, items);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The inflated root is cast straight to ImageView, so the layout passed in must be a
			// bare ImageView, not a container that holds one.
			convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
		}
		((ImageView) convertView).setImageResource(getItem(position).imageId);
		return convertView;
	}
}
