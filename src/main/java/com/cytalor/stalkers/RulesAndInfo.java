/*
 * Shows a large profile picture and details for one TipData passed in the launching intent under
 * "profile". The content zooms in from a pivot given by the "x" and "y" float extras. A progress
 * dialog stays up until the image loader reports success or failure. Tapping the like icon or its
 * text opens StalkBackActivity with the same profile. A timed analytics event starts in onCreate
 * and ends in onDestroy.
 */
package com.cytalor.stalkers;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.WhoViewedMyFacebook.app.R;
import com.bumptech.glide.Glide;
import com.splunk.mint.Mint;

public class RulesAndInfo extends Activity{
    TextView nameText,mutualText,likeText;
    LinearLayout fullscreenLayout;
    RelativeLayout mainLayout,animLayout;
    ImageView fullImage,likeIcon;
    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rules_and_info);
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY_2");
        AnalyticsHelper.logEvent("fullscreen", null, true);

        fullscreenLayout=(LinearLayout)findViewById(R.id.rules_linear_fullscreen);
        mainLayout=(RelativeLayout)findViewById(R.id.main_layout);
        // The launching intent must carry extras, because getExtras returns null without them and
        // this line would then throw.
        final TipData profile=(TipData)getIntent().getExtras().getSerializable("profile");
        nameText=(TextView)findViewById(R.id.rules_textview_name);
        mutualText=(TextView)findViewById(R.id.rules_textview_mutual);
        fullImage=(ImageView)findViewById(R.id.rules_image_full);
        likeIcon=(ImageView)findViewById(R.id.rules_imageview_like);
        likeText=(TextView)findViewById(R.id.rules_textview_like);
        // ProgressDialog.show displays the dialog at once, and its content is then replaced with a
        // custom layout.
        loadingDialog=ProgressDialog.show(this,getResources().getString(R.string.download_files),getResources().getString(R.string.wait));
        loadingDialog.setContentView(R.layout.progress_rules);
        animLayout=(RelativeLayout)findViewById(R.id.layout_anim);
        // getFloat returns 0 for a missing key, which puts the zoom pivot at the top-left corner.
        float x=getIntent().getExtras().getFloat("x");
        float y=getIntent().getExtras().getFloat("y");
        System.out.println("x "+x);
        System.out.println("y "+y);
        // Scales both axes from zero to full size over one second. The pivot (x, y) is in pixels
        // relative to animLayout.
        ScaleAnimation sa = new ScaleAnimation(
                0,1, //Start and end values for the X axis scaling
                0, 1, //Start and end values for the Y axis scaling
                x, //Pivot point of X scaling
                y); //Pivot point of Y scaling

        sa.setDuration(1000);
        animLayout.startAnimation(sa);
        // The picture URL uses profile.getName() as the path segment, while the visible name text
        // comes from getMasterId.
        String fullImageUrl="https://graph.facebook.com/" + profile.getName() + "/picture?width=300&height=300";
        nameText.setText(profile.getMasterId());
        // The mutual-friend line keeps its layout default unless the profile is selected. When
        // selected, it names the profile's description.
        if(profile.isSelected()) {
            mutualText.setVisibility(View.VISIBLE);
            mutualText.setText(profile.getDescription() + " is a mutual friend");
        }
        loadingDialog.show();
        // Both callbacks dismiss the dialog and return false, so the loader still updates
        // fullImage itself.
        Glide.with(this).load(fullImageUrl).placeholder(R.drawable.icon_default_user).listener(new com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>()
        {

            @Override
            public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                loadingDialog.dismiss();
                return false;
            }

            @Override
            public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
             loadingDialog.dismiss();
                return false;
            }
        }).into(fullImage);
        // check_activity is a format string that is filled with the profile's subtitle.
        likeText.setText(getResources().getString(R.string.check_activity, profile.getSubtitle()));

        likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The icon and the text below run the same action, passing the profile on to
                // StalkBackActivity.
                Intent intent=new Intent(getApplicationContext(),StalkBackActivity.class);
                intent.putExtra("profile",profile);
                startActivity(intent);
            }
        });
        likeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),StalkBackActivity.class);
                intent.putExtra("profile",profile);
                startActivity(intent);
            }
        });
        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        fullscreenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.logPageView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here closes a dialog that is still up when the activity ends, for example
        // before the image arrived.
        loadingDialog.dismiss();
        AnalyticsHelper.endTimedEvent("fullscreen");
    }



}
