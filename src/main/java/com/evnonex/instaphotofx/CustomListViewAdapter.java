/*
 * Backs the effects gallery: getView puts the row's bitmap into the layout's R.id.image view and
 * its title into R.id.title.
 */
package com.evnonex.instaphotofx;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Effects gallery adapter: each cell shows an effect thumbnail and its title.
 */
public class CustomListViewAdapter extends ArrayAdapter<RowItem> {

	private final int layout;

	public CustomListViewAdapter(Context context, int layout, List<RowItem> items) {
		super(context, layout, items);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when the list passes no recycled view. attachToRoot is false because
			// the list adds the returned view itself.
			convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
		}
		// Both views are looked up on every call, so the layout passed in must contain R.id.image
		// and R.id.title.
		RowItem item = getItem(position);
		((ImageView) convertView.findViewById(R.id.image)).setImageBitmap(item.image);
		((TextView) convertView.findViewById(R.id.title)).setText(item.title);
		return convertView;
	}
}
