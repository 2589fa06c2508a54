/*
 * Loads a web profile page for the TipData in the "profile" extra inside an embedded WebView. A
 * non-cancelable spinner dialog stays up until a page finishes loading. PageClient keeps
 * navigation inside the WebView and dismisses the dialog, and createLoadingDialog builds that
 * dialog.
 */
package com.cytalor.stalkers;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.WhoViewedMyFacebook.app.R;
import com.synetro.progressviews.CircleSegmentBar;
import com.synetro.progressviews.utils.ProgressStartPoint;
import com.splunk.mint.Mint;

public class RulesAndInfoWebview extends Activity {
    WebView webView;
    Dialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rules_and_info_webview);
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY_2");
        TipData tip=(TipData)getIntent().getExtras().getSerializable("profile");
        loadingDialog=createLoadingDialog();
        loadingDialog.show();
        webView=(WebView)findViewById(R.id.web_user);
        webView.setWebViewClient(new PageClient());
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new PageClient());
        // Every request from this WebView sends this desktop browser user agent string.
        webView.getSettings().setUserAgentString("Mozilla/6.0 (Windows NT 6.2; WOW64; rv:16.0.1) Gecko/20121011 Firefox/16.0.1");
        // tip.getName() becomes the URL path, so it must hold a value that site accepts as a
        // profile path.
        webView.loadUrl("https://m.facebook.com/"+tip.getName());

    }
    public class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Returning false lets the WebView load every link itself instead of handing it to
            // another app.
            return false;

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for each finished page, including later navigations, and dismissing an already
            // closed dialog has no further effect.
            loadingDialog.dismiss();
        }
    }
    public Dialog createLoadingDialog()
    {
        Dialog dialog=new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.progress2);
        // Back presses and outside touches cannot close this dialog, so only onPageFinished does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final CircleSegmentBar mSegmentBar = (CircleSegmentBar) dialog.findViewById(R.id.segment_bar);

        mSegmentBar.setCircleViewPadding(2);
        mSegmentBar.setWidth(250);
        mSegmentBar.setWidthProgressBackground(25);
        mSegmentBar.setWidthProgressBarLine(25);
        mSegmentBar.setStartPositionInDegrees(ProgressStartPoint.BOTTOM);
        mSegmentBar.setProgressIndeterminateAnimation(2000);

        return dialog;
    }
}
