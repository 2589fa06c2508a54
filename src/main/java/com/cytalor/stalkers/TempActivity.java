/*
 * A full-screen overlay whose inner layout grows from its top-left corner over one second. A tap
 * on the background, or the back key, runs the reverse shrink animation, and the activity finishes
 * when that animation ends. On creation it also starts a background HTTP GET that reads a page
 * into a string.
 */
package com.cytalor.stalkers;

import helpers.ShareHelper;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.WhoViewedMyFacebook.app.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class TempActivity extends Activity {

	LinearLayout fullscreenLayout;
	ImageView fullImage;
	RelativeLayout animLayout;
	ShareHelper shareHelper;

	ImageView likeImage;

	TextView nameText;

	TextView likeText;

	ScaleAnimation shrinkAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rules_and_info);

		fullscreenLayout = (LinearLayout) findViewById(R.id.rules_linear_fullscreen);
		shareHelper = new ShareHelper(TempActivity.this, TempActivity.this);
		nameText = (TextView) findViewById(R.id.rules_textview_name);
		fullImage = (ImageView) findViewById(R.id.rules_image_full);
		likeImage = (ImageView) findViewById(R.id.rules_imageview_like);

		likeText = (TextView) findViewById(R.id.rules_textview_like);

		animLayout = (RelativeLayout) findViewById(R.id.layout_anim);

		float x = 0, y = 0;
		System.out.println("x " + x);
		System.out.println("y " + y);

		// Pivot (0, 0) uses absolute pixels, so the scaling is anchored at the layout's top-left
		// corner.
		ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 0, 0);
		anim.setDuration(1000);
		animLayout.startAnimation(anim);

		// Shrinks the layout to its top-left corner, then closes the screen
		shrinkAnimation = new ScaleAnimation(1.0f, 0f, 1.0f, 0f, 0, 0);
		shrinkAnimation.setDuration(1000);

		// finish is called only after the shrink animation ends, so the closing animation is
		// visible before the screen goes away.
		shrinkAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				finish();
			}
		});

		likeImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		likeText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		nameText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		// A tap anywhere on the full-screen layout closes the overlay through the shrink
		// animation.
		fullscreenLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				animLayout.startAnimation(shrinkAnimation);

			}
		});

		new PageFetchTask().execute("https://facebook.com");

	}

	@Override
	public void onBackPressed() {

		// super is not called here. Back starts the shrink animation instead, and its end listener
		// finishes the activity.
		animLayout.startAnimation(shrinkAnimation);

	}

	private class PageFetchTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return fetchPage(params);
		}

		@Override
		protected void onPostExecute(String fetchedPage) {
			onPageLoaded(fetchedPage);
		}

		/**
		 * Fetches each URL in turn and returns the body of the last one read successfully. If a
		 * request fails, the exception is printed and the previous value is kept, so with one URL
		 * a failure returns "".
		 */
		protected String fetchPage(String... params) {
			String fetchedPage = "";
			for (String url : params) {
				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(url);
				try {
					InputStream instream = httpclient.execute(httpget).getEntity().getContent();

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(instream, "iso-8859-1"),
							8);
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = reader.readLine()) != null) {
						// readLine removes line terminators, so "\n" is added back to keep the
						// line breaks.
						sb.append(line + "\n");
					}
					System.out.println(sb);
					fetchedPage = sb.toString();
					instream.close();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Runs on success and on failure, shutting down the client created for this
					// URL.
					httpclient.getConnectionManager().shutdown();
				}
			}
			return fetchedPage;
		}

		protected void onPageLoaded(String fetchedPage) {

		}
	}

}
