/*
 * Lists TipSummary items for TipScreen, one row per tip showing its name, backed directly by the
 * list passed in.
 */
package com.cytalor.stalkers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.WhoViewedMyFacebook.app.R;

import java.util.ArrayList;

/**
 * One row per tip, showing its name.
 */
class TipAdapter extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList<TipSummary> tips;

	public TipAdapter(TipScreen screen, ArrayList<TipSummary> tips) {
		inflater = screen.getLayoutInflater();
		this.tips = tips;
	}

	@Override
	public int getCount() {
		return tips.size();
	}

	@Override
	public Object getItem(int position) {
		return tips.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id is not tied to a tip once the list changes.
		return position;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		// A recycled row is reused, and only its text is replaced.
		if (row == null)
			row = inflater.inflate(R.layout.tip_list_item, null);
		((TextView) row.findViewById(R.id.text)).setText(tips.get(position).getName());
		return row;
	}
}
