/*
 * A RecyclerView adapter that shows a numbered list of TipData items from grid_list rows. Each row
 * has a label and an avatar. Local items show their text and a drawable resource. Remote items
 * show their subtitle and an image loaded by Glide from a URL, with a default-user placeholder.
 * items and tipItems point to the same list, so the item count and the bound data stay in step.
 */
package com.cytalor.stalkers;

import ads.ActivityAdsManager;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.WhoViewedMyFacebook.app.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class StalkerListAdapter extends RecyclerView.Adapter {

        Activity activity;
        ActivityAdsManager adsManager;
        LayoutInflater inflater;
        Context context;
        ArrayList<TipData> tipItems = new ArrayList<TipData>();
        String label = "";
        ImageLoader imageLoader;
        UserPreferences session;
        private ArrayList<TipData> items;


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createItemViewHolder only creates ItemViewHolder instances.
            bindItem((ItemViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }


    public StalkerListAdapter(Activity activity, ArrayList<TipData> items)
    {
        this.items = items;
        this.context = activity;
        this.session = new UserPreferences(activity);
        this.tipItems = items;
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.imageLoader = new ImageLoader(activity);
        this.adsManager = new ActivityAdsManager(activity);
    }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView label;
            ImageView avatar;
            ImageView secondaryImage;

            public ItemViewHolder(View convertView) {
                super(convertView);

                label = (TextView) convertView.findViewById(R.id.textview);
                avatar = (ImageView) convertView.findViewById(R.id.imageview);
                secondaryImage = (ImageView) convertView.findViewById(R.id.imageview1);
            }
        }

        public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_list, parent, false);
            return new ItemViewHolder(itemView);
        }

        public void bindItem(ItemViewHolder holder, int position) {
            // Binding is skipped for an empty list or an out-of-range position, which leaves the
            // recycled row showing its old content.
            if(tipItems.size() > 0 && position < tipItems.size()) {
                int count = tipItems.get(position).getImageCount();
                // Visibility is reset on every bind because holders are recycled between rows.
                holder.avatar.setVisibility(View.VISIBLE);
                holder.secondaryImage.setVisibility(View.GONE);

                if (!tipItems.get(position).isRemote()) {
                    // Labels are 1-based: position 2 with text "Foo" shows "3. Foo".
                    holder.label.setText((position + 1) + ". " + tipItems.get(position).getText());
                    holder.avatar.setImageResource(tipItems.get(position).getImageResId());

                } else {
                    holder.label.setText((position + 1) + ". " + tipItems.get(position).getSubtitle());
                    // Glide displays the placeholder until the URL loads.
                    Glide.with(this.activity)
                            .load(tipItems.get(position).getImageUrl())
                            .placeholder(R.drawable.icon_default_user)
                            .into(holder.avatar);
                }
            }

        }

        @Override
        public int getItemCount() {
            // Counts items, the same list that bindItem reads as tipItems.
            return items.size();
        }
    }
