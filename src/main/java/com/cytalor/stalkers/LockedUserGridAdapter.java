/*
 * Binds TipData entries to numbered grid cells, reusing cells through a holder tag. Local entries
 * show a lock image with an Unlock label instead of their own content. Remote entries show their
 * subtitle and an image Glide loads from their URL.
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

public class LockedUserGridAdapter extends BaseAdapter {
	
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

	public LockedUserGridAdapter(Activity activity, ArrayList<TipData> items) {
		System.out.println("adapter initializing");
		session = new UserPreferences(activity);
		// Keeps the caller's list by reference.
		this.items = items;
		this.activity = activity;
       System.out.println("size ad "+items.size());
		inflater = LayoutInflater.from(this.activity);
		imageLoader = new ImageLoader(activity);
		System.out.println("adapter initialized");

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
		System.out.println("view initialized");
		
		GridLockHolder holder;

		if (row == null) {

			holder = new GridLockHolder();

			row = inflater.inflate(R.layout.grid_list, null);
			holder.label = (TextView) row
					.findViewById(R.id.textview);
			holder.image = (ImageView) row
					.findViewById(R.id.imageview);
			holder.secondaryImage = (ImageView) row
					.findViewById(R.id.imageview1);
			

			row.setTag(holder);

		} else {
			holder = (GridLockHolder) row.getTag();

		}
		
		if (items.size() > 0) {
			
			{
				// Reset on every bind; the second image stays hidden.
				holder.image.setVisibility(View.VISIBLE);
				holder.secondaryImage.setVisibility(View.GONE);

				// Unlike GridUserAdapter, pos stays zero-based here and only the label adds one.
				if(!items.get(pos).isRemote())
				{
					
					
						// pos+1 is summed before the string join, so position 2 shows "3 Unlock",
						// not "21 Unlock".
						holder.label.setText(pos+1 + " Unlock");
						// Local entries always show the bundled lock image.
						holder.image.setImageResource(R.drawable.lock_image);
					
					
					}
				else
				{
					
					
						// Same numbering, e.g. position 0 shows "1 " and then the subtitle.
						holder.label.setText(pos+1 + " "
								+ items.get(pos).getSubtitle()
								);
						
						// The default user icon shows until the image arrives.
						Glide.with(activity).load(items.get(pos).getImageUrl())
								.placeholder(R.drawable.icon_default_user)
								.into(holder.image);
					}

			}
		}

		return row;
	}

	private class GridLockHolder {
		TextView label;
		ImageView image;
		ImageView secondaryImage;
	}
}
