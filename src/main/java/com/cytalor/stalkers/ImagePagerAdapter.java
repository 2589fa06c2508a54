/*
 * Feeds a ViewPager with one zoomable image page per URL, using two parallel lists indexed by page
 * position. Each page holds two alternative layouts. A non-empty tip shows the image beside its
 * text, and an empty tip shows the image alone. The image is fetched asynchronously by Glide and
 * handed to a SubsamplingScaleImageView as a bitmap. The page count comes from imageUrls alone, so
 * tipTexts needs at least as many entries or instantiateItem will throw IndexOutOfBoundsException.
 */
package com.cytalor.stalkers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.WhoViewedMyFacebook.app.R;
import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.cytalor.stalkers.model.GetTips;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    Activity activity;
    /**
     * Read by position together with tipTexts: entry i of each list describes page i.
     */
    ArrayList<String> imageUrls;
    ArrayList<String> tipTexts;
    LayoutInflater inflater;
    GetTips tipsModel = new GetTips();

    public ImagePagerAdapter(Activity activity, ArrayList<String> imageUrls, ArrayList<String> tipTexts) {
        this.activity = activity;
        this.imageUrls = imageUrls;
        this.tipTexts = tipTexts;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the inflated root view itself. This cast and the
        // one in destroyItem assume the root of single_view_in_pager is a RelativeLayout.
        return view == ((RelativeLayout) object);
    }


    @Override
    public int getCount() {
        Log.e("MYDEMO", "images" + imageUrls.size());
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the view is added to the pager explicitly just before it
        // is returned.
        View itemView = inflater.inflate(R.layout.single_view_in_pager, container, false);

        final SubsamplingScaleImageView imageWithTips = (SubsamplingScaleImageView) itemView.findViewById(R.id.imageView);
        final SubsamplingScaleImageView imageWithoutTips = (SubsamplingScaleImageView) itemView.findViewById(R.id.imageView1);

        TextView tipsText = (TextView) itemView.findViewById(R.id.image_tips);

        LinearLayout withTips = (LinearLayout) itemView.findViewById(R.id.withtips);
        LinearLayout withoutTips = (LinearLayout) itemView.findViewById(R.id.withouttips);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // The image height is set to the screen width less 10 px. For example, a 1080 px wide
        // display gives 1070 px images, roughly square for a full-width view.
        int size = width - 10;
        System.out.println("size " + size);

        // Only the height is changed, on the existing layout params. requestLayout makes the new
        // height take effect.
        imageWithTips.getLayoutParams().height = size;
        imageWithTips.requestLayout();

        imageWithoutTips.getLayoutParams().height = size;
        imageWithoutTips.requestLayout();

        // Users can zoom out to 80% and in to 300% of the base scale.
        imageWithTips.setMinScale(0.8f);
        imageWithTips.setMaxScale(3f);

        imageWithoutTips.setMinScale(0.8f);
        imageWithoutTips.setMaxScale(3f);

        
        // An empty tip picks the layout without tips and loads into imageWithoutTips. Otherwise
        // the image goes into imageWithTips beside the text.
        if (tipTexts.get(position).equals(""))
        {
            // Glide decodes on its own schedule, so the bitmap reaches the view only after
            // instantiateItem has already returned.
            Glide.with(activity).load(imageUrls.get(position)).asBitmap().into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
                    imageWithoutTips.setImage(com.davemorrissey.labs.subscaleview.ImageSource.bitmap(bitmap));
                }
            });

            withTips.setVisibility(View.GONE);
            withoutTips.setVisibility(View.VISIBLE);
            Log.e("My_Visibility", "without " + imageUrls.get(position));
        }
        else
        {
            withTips.setVisibility(View.VISIBLE);
            withoutTips.setVisibility(View.GONE);

            Glide.with(activity).load(imageUrls.get(position)).asBitmap().into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
                    imageWithTips.setImage(com.davemorrissey.labs.subscaleview.ImageSource.bitmap(bitmap));
                }
            });
            // The tip text is only set in this branch. In the other branch the text view sits
            // inside the hidden layout.
            tipsText.setText(tipTexts
                    .get(position));

            Log.e("My_Visibility", "with" + tipTexts.size());
        }

        // Runs after either branch. An empty URL hides both layouts and leaves a blank page,
        // although a Glide load for "" was already started above.
        if (imageUrls.get(position).equals(""))
        {
            withTips.setVisibility(View.GONE);
            withoutTips.setVisibility(View.GONE);

            Log.e("My_Visibility", "Both");
        }

        ((ViewPager) container).addView(itemView);

        return itemView;
    }

    // method which needs to be implemented when using view pager
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }


}
