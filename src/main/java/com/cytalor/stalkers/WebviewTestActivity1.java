package com.cytalor.stalkers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.WhoViewedMyFacebook.app.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashSet;

public class WebviewTestActivity1 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rules_and_info_webview);

		final WebView webView = (WebView) findViewById(R.id.web_user);

		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setLoadsImagesAutomatically(false);

		WebViewClient client = new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean ret = false;
				if (url.startsWith("source://")) {
					try {
						final String scheme = "source://";
						// encodeURI keeps "+", so it is escaped first to survive the form decoding.
						final String decoded = URLDecoder.decode(url.replace("+", "%2B"), "UTF-8");

						// Strips the scheme after decoding, leaving only the HTML. indexOf gives
						// -1 when the marker is absent, and then nothing is stored.
						String source = decoded.substring(scheme.length());
						// Only the length is logged: the page is the user's own, signed in.
						System.out.println("source length " + source.length());

						int begin = source.indexOf("InitialChatFriendsList");

						System.out.println("begin " + begin);

						// After the marker, the first "list":[...] holds "ID-N" entries in rank
						// order; each ID is stored once, in that order, under FBIDs.
						int start = begin < 0 ? -1 : source.indexOf("\"list\":[", begin);
						if (start >= 0) {
							start += "\"list\":[".length();
							LinkedHashSet<String> ids = new LinkedHashSet<String>();
							for (String entry : source.substring(start, source.indexOf("]", start)).split(",")) {
								String id = entry.replace("\"", "").split("-")[0].trim();
								if (id.length() > 0)
									ids.add(id);
							}
							PreferenceManager.getDefaultSharedPreferences(WebviewTestActivity1.this).edit()
									.putString("FBIDs", TextUtils.join(",", ids)).commit();
						}

					} catch (UnsupportedEncodingException e) {
						Log.e("example", "failed to decode source", e);
					}
					finish();
					ret = true;
				}
				return ret;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Scripting must be on for the javascript: URL below to run.
				webView.getSettings().setJavaScriptEnabled(true);
				// Hand the page source back through a source:// navigation
				webView.loadUrl("javascript:"
						+ "this.document.location.href = 'source://' + encodeURI(document.documentElement.outerHTML);");

			}
		};

		webView
				.getSettings()
				.setUserAgentString(
						"Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");

		webView.setWebViewClient(client);

		webView.loadUrl("https://facebook.com");

	}

}
