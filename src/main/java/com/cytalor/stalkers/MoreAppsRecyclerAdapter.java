/*
 * Feeds a RecyclerView of other apps from AppItem entries. onCreateViewHolder delegates to
 * createHolder, which inflates one item and looks its views up once. onBindViewHolder delegates to
 * bindItem, which sets app name, stars text, icon and a tap handler. Tapping opens the store
 * details page for the item's package id.
 */
package com.cytalor.stalkers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.WhoViewedMyFacebook.app.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Raw adapter type: onBindViewHolder casts, so every holder must come from createHolder. The title
 * view shows the app name field, not the name.
 */
public class MoreAppsRecyclerAdapter extends RecyclerView.Adapter {
	Context context;
	ArrayList<AppItem> appItems = new ArrayList<AppItem>();

	public MoreAppsRecyclerAdapter(Context context, ArrayList<AppItem> appItems) {
		// Replaces the initial empty list with the caller's list, kept by reference.
		this.appItems = appItems;
		this.context = context;

	}

	/**
	 * Static, so it holds no adapter reference; the constructor finds each view once for reuse
	 * across binds.
	 */
	public static class MoreAppViewHolder extends RecyclerView.ViewHolder {
		public TextView titleView;
		public TextView starView;
		public ImageView imageView;
		public ImageView centerStarView;
		public RelativeLayout itemLayout;

		public MoreAppViewHolder(View v) {
			super(v);

			titleView = (TextView) v.findViewById(R.id.moreapp_textscreen);
			starView = (TextView) v.findViewById(R.id.moreapp_textscreen_star);
			centerStarView = (ImageView) v
					.findViewById(R.id.kodiapp_maintext_center_star);
			imageView = (ImageView) v.findViewById(R.id.moreapp_imagescreen);
			itemLayout = (RelativeLayout) v
					.findViewById(R.id.moreapp_imagescreen_relative);
		}

	}

	public MoreAppViewHolder createHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the view itself, while the parent still
		// supplies layout parameters.
		View v = LayoutInflater.from(context).inflate(
				R.layout.listsmore, parent, false);
		return new MoreAppViewHolder(v);
	}

	@Override
	public int getItemCount() {

		return appItems.size();
	}

	// Replace the contents of a view (invoked by the layout manager)
	public void bindItem(final MoreAppViewHolder holder, final int position) {
		// - replace the contents of the view with that element
		holder.titleView.setText(appItems.get(position).getAppName());
		System.out.println("app name " + appItems.get(position).getAppName());
		holder.starView.setText(appItems.get(position).getStarsText());
		System.out.println("app name " + appItems.get(position).getStarsText());

		// A new listener replaces the old one on each bind; it reads appItems at tap time with the
		// position captured now.
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(Intent.ACTION_VIEW);
				// Joining the parsed prefix with + uses its string form, so package
				// com.example.app gives the prefix followed by com.example.app.
				in.setData(Uri.parse(Uri.parse("market://details?id=")
						+ appItems.get(position).getPackageId()));
				// Needed because the context may not be an activity, and starting an activity from
				// any other context requires a new task.
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(in);
				System.out.println("app name "
						+ appItems.get(position).getPackageId());
			}
		});

		Log.e("image", "URL image" + appItems.get(position).getImageUrl());

		// The icon URL is the base string resource followed directly by the item's image path; the
		// placeholder shows until it loads.
		Glide.with(context)
				.load(context.getResources().getString(R.string.more_app_image_url)
						+

						appItems.get(position).getImageUrl())
				.placeholder(R.drawable.app_icon_change).into(holder.imageView);

		// Opaque white, applied on every bind, overrides whatever colour the layout sets.
		holder.titleView.setTextColor(Color.WHITE);
		holder.starView.setTextColor(Color.WHITE);

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((MoreAppViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

}
