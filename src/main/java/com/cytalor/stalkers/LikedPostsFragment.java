/*
 * Loads a mobile Facebook search for posts liked by a user name into a WebView, showing a progress
 * dialog until the page finishes. onCreateView builds the dialog and finds the WebView.
 * loadLikedPosts polls from a Timer thread until an activity and a dialog exist, then on the UI
 * thread shows the dialog, sets the client and starts the load. The inner client keeps navigation
 * in the WebView and dismisses the dialog on page finish.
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

public class LikedPostsFragment extends android.support.v4.app.Fragment {

/**
 * Assigned just after the dialog, so the timer's non-null dialog check also covers it.
 */
WebView webView;
	Dialog dialog;
	boolean dialogShown = false;
	/**
	 * Shared by every timer loadLikedPosts starts, since each call resets this same field.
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
		  dialogShown=false;
		  // Built here and not earlier because createProgressDialog passes getActivity() to the Dialog
		  // constructor.
		  dialog = createProgressDialog();
		  webView = (WebView) v.findViewById(R.id.web_user); 
		  return v;
	  }
	  
	  public void loadLikedPosts(final String userName)

		{
		  attempts = 0;
			final Timer timer = new Timer();
			// Retries every 200 ms, at most 15 times, until the activity is available
			timer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					System.out.println("call timer");
					// With a 200 ms period starting at 0, attempts 0 to 14 cover 0 to 2800 ms, and
					// the 3000 ms tick cancels.
					if (attempts < 15) {
						// dialogShown is set on this timer thread before posting, so later ticks
						// post no second load.
						if (dialog != null && !dialogShown && getActivity() != null) {
							dialogShown = true;
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dialog.show();
									webView.setWebViewClient(new LikedPostsWebViewClient());
									System.out.println("post web https://www.facebook.com/search/top/?q=posts liked by " + userName);
									webView.loadUrl("https://m.facebook.com/search/top/?q=posts liked by " + userName);
									// Stops the timer from the UI thread once the load has
									// started; ticks before that still count.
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
	  
	  
	  
	  public Dialog createProgressDialog() {
		  	Dialog dialog=new Dialog(getActivity());
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		    // Window features must be requested before setContentView.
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
	   * Created only in the posted load, after the dialog was seen non-null, so onPageFinished has
	   * a dialog to dismiss.
	   */
	  public class LikedPostsWebViewClient extends WebViewClient {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				System.out.println("dialog dismiss");
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Keeps every link inside this WebView.
				return false;
			}

			

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				
				// Skips the dismiss once the activity is gone or finishing, when its window may be
				// leaving.
				if (getActivity() != null && !getActivity().isFinishing()) 
				{
					
					dialog.dismiss();
					
				
				}

			}
		}

	
}
