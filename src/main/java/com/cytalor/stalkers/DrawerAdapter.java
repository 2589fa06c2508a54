/*
 * Supplies navigation drawer rows from a list of DrawerItem, reusing row views through a holder
 * kept as the view tag. Row 0 also shows a header with the stored user's Graph profile picture,
 * loaded by Glide, over the item's bitmap, and other rows hide that header. Each row takes its
 * title and icon from its item and the user name from UserPreferences.
 */
package com.cytalor.stalkers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.WhoViewedMyFacebook.app.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ads.ActivityAdsHelper;

@SuppressLint("ResourceAsColor")
public class DrawerAdapter extends BaseAdapter {
	private ArrayList<DrawerItem> items;
	private Activity activity;
	boolean selected = false;
	UserPreferences session;
	ImageLoader imageLoader;
	ActivityAdsHelper adsHelper;
	ThumbnailLoader thumbnailLoader;

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public Object getItem(int i) {
		return getItemAt(i);
	}

	/**
	 * Keeps the caller's list itself, so later changes to it show after notifyDataSetChanged.
	 */
	public DrawerAdapter(ArrayList<DrawerItem> items, Activity activity) {

		session = new UserPreferences(activity);
		imageLoader = new ImageLoader(activity);
		adsHelper = new ActivityAdsHelper(activity);
		thumbnailLoader = new ThumbnailLoader(activity);
		this.items = items;
		this.activity = activity;

	}

	@Override
	public int getCount() {

		return items.size();
	}

	public DrawerItem getItemAt(int i) {
		return items.get(i);
	}

	@Override
	public View getView(int pos, View row, ViewGroup parent) {

		DrawerHolder holder;

		// Only a new row is inflated and searched for views; a recycled row brings its holder from
		// the tag.
		if (row == null) {

			holder = new DrawerHolder();
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			row = inflater.inflate(R.layout.drawer_list_item, null);
			holder.userImage = (ImageView) row
					.findViewById(R.id.navigation_imageview_user);
			holder.blurImage = (ImageView) row
					.findViewById(R.id.imageview_blur);
			holder.icon = (ImageView) row.findViewById(R.id.drawer_icon);
			holder.titleText = (TextView) row.findViewById(R.id.titlemain);
			holder.name = (TextView) row
					.findViewById(R.id.navigation_textview_user_name);

			holder.mainLayout = (RelativeLayout) row
					.findViewById(R.id.layout_main);
			holder.childLayout = (LinearLayout) row
					.findViewById(R.id.layout_child);

			row.setTag(holder);

		} else {
			holder = (DrawerHolder) row.getTag();

		}

		// Only the first row shows the user header
		 if (pos > 0) {
			// Set on every bind, since a recycled row that was once row 0 would otherwise keep its
			// header.
			holder.mainLayout.setVisibility(View.GONE);
		} else {
			holder.mainLayout.setVisibility(View.VISIBLE);
			// For a stored id of 42 the path ends in /42/picture?type=large.
			String userId = String.valueOf(session.getUserId());
			final String path = "http://graph.facebook.com/" + userId
					+ "/picture?type=large";
			System.out.println("bitmap load path " + path);
			// The default user icon shows until the picture arrives.
			Glide.with(activity).load(path).placeholder(R.drawable.icon_default_user)
					.into(holder.userImage);
			// A null bitmap on the item leaves the background image empty.
			holder.blurImage.setImageBitmap(items.get(pos).getBitmap());
			// Even empty, the listener makes the header clickable, so taps on it stay with the
			// header.
			holder.mainLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
		}

		holder.titleText.setText(items.get(pos).getTitle());
		holder.name.setText(session.getUsername());

		String userId = String.valueOf(session.getUserId());
		String path = "http://graph.facebook.com/" + userId
				+ "/picture?type=large";
		System.out.println("id whatsapp" + path);

		// Set on every bind, replacing the recycled row's previous icon.
		holder.icon.setImageResource(items.get(pos).getIconRes());
		return row;

	}

	private class DrawerHolder {
		RelativeLayout mainLayout;
		LinearLayout childLayout;
		TextView titleText;
		ImageView userImage;
		ImageView blurImage;
		ImageView icon;
		TextView name;

	}
}
