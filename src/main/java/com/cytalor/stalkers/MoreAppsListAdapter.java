/*
 * Fills a list of other apps from AppItem entries. Each row shows the name, the stars text and an
 * icon that Glide loads from a base URL string resource joined with the item's image path. Row
 * views are reused through a holder in the view tag.
 */
package com.cytalor.stalkers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.WhoViewedMyFacebook.app.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

class MoreAppsListAdapter extends BaseAdapter {
	LayoutInflater inflater;
	Activity activity;
	ArrayList<AppItem> apps;

	public MoreAppsListAdapter(Activity ctx, ArrayList<AppItem> apps) {

		inflater = ctx.getLayoutInflater();
		this.activity = ctx;
		// Keeps the caller's list by reference.
		this.apps = apps;

	}

	@Override
	public int getCount() {

		return apps.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the boxed position, not the AppItem.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View mainView, ViewGroup parent) {
		MoreAppListHolder holder;

		if (mainView == null) {
			mainView = inflater.inflate(R.layout.more_app_item, null);
			holder = new MoreAppListHolder();
			holder.title = (TextView) mainView.findViewById(R.id.text);
			holder.starText = (TextView) mainView.findViewById(R.id.text_star);
			holder.image = (ImageView) mainView.findViewById(R.id.number);
			mainView.setTag(holder);

		} else {
			holder = (MoreAppListHolder) mainView.getTag();

		}
		
		holder.title.setText(apps.get(position).getName());
		holder.starText.setText(apps.get(position).getStarsText());
		// The two strings are joined with nothing between them, so any slash must be in one of
		// them; the app icon placeholder shows until the load ends.
		Glide.with(activity)
				.load(activity.getResources().getString(
						R.string.more_app_image_url)

				+ apps.get(position).getImageUrl())
				.placeholder(R.drawable.app_icon_change).into(holder.image);

		return mainView;

	}

	class MoreAppListHolder {
		TextView title;
		TextView starText;
		ImageView image;

	}
}
