/*
 * Binds TipData entries to grid cells with a numbered label and an image, reusing cells through a
 * holder tag. Cells are numbered from one. Local entries show their text and a bundled image
 * resource, and remote ones show their subtitle and an image Glide loads from their URL.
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

import ads.ActivityAdsManager;

public class GridUserAdapter extends BaseAdapter {
	ActivityAdsManager adManager;
	ArrayList<TipData> items = new ArrayList<TipData>();
	UserPreferences session;
	Activity activity;
	LayoutInflater inflater;
	String emptyText = "";
	ImageLoader imageLoader;
   
	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public Object getItem(int i) {
		return getItemAt(i);
	}

	public GridUserAdapter(Activity activity, ArrayList<TipData> items) {
		System.out.println("adapter initializing");
		session = new UserPreferences(activity);
		// Replaces the initial empty list with the caller's list, kept by reference.
		this.items = items;
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
		imageLoader = new ImageLoader(activity);
		adManager=new ActivityAdsManager(activity);

	}

	@Override
	public int getCount() {
		
		return items.size();
	}

	public TipData getItemAt(int i) {
		return items.get(i);
	}

	@Override
	public View getView(int pos, View row, ViewGroup parent) {

		GridItemHolder holder;

		if (row == null) {

			holder = new GridItemHolder();

			row = inflater.inflate(R.layout.grid_list, null);
			holder.label = (TextView) row
					.findViewById(R.id.textview);
			holder.image = (ImageView) row
					.findViewById(R.id.imageview);
			holder.secondaryImage = (ImageView) row
					.findViewById(R.id.imageview1);
			

			row.setTag(holder);

		} else {
			holder = (GridItemHolder) row.getTag();

		}
		// Tagged before the shift below, so the tag holds the zero-based position.
		holder.label.setTag(pos); // onclick tag

		if (items.size() > 0) {
			
			items.get(pos).getImageCount();
			// From here pos is one-based for the label and list reads use pos-1, e.g. position 0
			// reads items.get(0) and shows "1. ".
			pos=pos+1;
				// Reset on every bind so recycled cells look alike; the second image is always
				// hidden.
				holder.image.setVisibility(View.VISIBLE);
				holder.secondaryImage.setVisibility(View.GONE);

				if(!items.get(pos-1).isRemote())
				{
					
					
						holder.label.setText(pos + ". "
								+ items.get(pos-1).getText()
								);
						holder.image.setImageResource(items.get(pos-1).getImageResId());
					
					
					}
				else
				{
					
					
						holder.label.setText(pos + ". "
								+ items.get(pos-1).getSubtitle()
								);
						
						// Glide shows the default user icon until the image arrives.
						Glide.with(activity).load(items.get(pos - 1).getImageUrl())
								.placeholder(R.drawable.icon_default_user)
								.into(holder.image);
					}

			}

		return row;
	}

	private class GridItemHolder {
		TextView label;
		ImageView image;
		ImageView secondaryImage;
	}
}
