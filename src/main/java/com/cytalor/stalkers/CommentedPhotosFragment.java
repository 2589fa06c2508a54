/*
 * Shows a mobile Facebook search for photos commented on by a user name in a WebView, under a
 * progress dialog. onCreateView builds the dialog and finds the WebView. loadCommentedPhotos then
 * polls from a Timer thread until an activity and a dialog exist, and posts the dialog show and
 * the page load to the UI thread. The inner client keeps links in the WebView and dismisses the
 * dialog when a page finishes.
 */
package com.cytalor.stalkers;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.WhoViewedMyFacebook.app.R;
import com.synetro.progressviews.CircleSegmentBar;
import com.synetro.progressviews.utils.ProgressStartPoint;

import java.util.Timer;
import java.util.TimerTask;

public class CommentedPhotosFragment extends android.support.v4.app.Fragment {

	/**
	 * Set right after the dialog in onCreateView, so a non-null dialog means this is set too.
	 */
	WebView webView;
	Dialog dialog;
	boolean dialogShown = false;
	/**
	 * Reset by each load call; timers from earlier calls share the same field.
	 */
	int attempts = 0;
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
	  
	    super.onCreate(savedInstanceState);
	   
	}
	  @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		   // Inflate the layout for this fragment
		  View v = inflater.inflate(R.layout.rules_and_info_webview, null);
		  dialogShown = false;
		  // Needs getActivity() at this point, because the dialog is constructed from it.
		  dialog = createProgressDialog();
		  webView = (WebView) v.findViewById(R.id.web_user); 
		  return v;
	  }
	  
	  public void loadCommentedPhotos(final String userName)

		{
		  attempts = 0;
			final Timer timer = new Timer();
			// Retries every 200 ms, at most 15 times, until the activity is available
			timer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					System.out.println("call timer 4");
					// Ticks fire at 0, 200, ... 2800 ms for attempts 0 to 14, and the tick at 3000
					// ms sees 15 and cancels, about three seconds in all.
					if (attempts < 15) {
						// dialogShown is set on this timer thread before posting, so later ticks
						// post no second load.
						if (dialog != null && !dialogShown && getActivity() != null) {
							dialogShown = true;
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dialog.show();
									webView.setWebViewClient(new CommentedPhotosWebViewClient());
									System.out.println("post web https://www.facebook.com/search/top/?q=photos comment by " + userName);
									webView.loadUrl("https://m.facebook.com/search/top/?q=photos comment by " + userName);
									// Until this runs on the UI thread, the timer keeps ticking
									// and counting attempts.
									timer.cancel();
								}
							});

						}
					} else
						timer.cancel();
					attempts++;
				}
			}, 0, 200);

		}
	  
	  
	  
	  /**
	   * Builds an untitled dialog with a transparent window and a circular bar in indeterminate
	   * animation.
	   */
	  public Dialog createProgressDialog() {
		  	Dialog dialog=new Dialog(getActivity());
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		    // Must come before setContentView, or Android rejects the feature request.
		    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    dialog.setContentView(R.layout.progress2);
			CircleSegmentBar bar= (CircleSegmentBar) dialog.findViewById(R.id.segment_bar);
			bar.setCircleViewPadding(2);
			bar.setWidth(250);
			bar.setWidthProgressBackground(25);
			bar.setWidthProgressBarLine(25);
			bar.setStartPositionInDegrees(ProgressStartPoint.BOTTOM);
			bar.setProgressIndeterminateAnimation(2000);
		  return dialog;
	  }
	  
	  /**
	   * Inner class, so it can reach the fragment's dialog and getActivity().
	   */
	  public class CommentedPhotosWebViewClient extends WebViewClient {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				System.out.println("dialog dismiss");
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets this WebView load every link itself.
				return false;
			}

			

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				
				// Dismisses only while getActivity() is non-null and not finishing, and only if a dialog
				// exists.
				if (getActivity() != null && !getActivity().isFinishing() && dialog != null) 
				{
					
					dialog.dismiss();
					
				
				}

			}
		}
}
