/*
 * Reads the tip's master id from the intent, then a TipImagesTask shows a progress dialog and
 * fetches and parses the tip's pages off the UI thread. When it is done, it hands the two filled
 * lists to ImagePagerAdapter. A failed request or bad JSON leaves fewer or no pages rather than an
 * error.
 */
package com.cytalor.stalkers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.WhoViewedMyFacebook.app.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages of one tip, opened from TipScreen with "master", "Clicked_Item" and "count". The pages are
 * fetched from the tips server in the background, then shown by ImagePagerAdapter.
 */
public class Single_View extends android.support.v7.app.AppCompatActivity {

	/**
	 * Parallel lists: index i of each belongs to the same page. They are written only in
	 * doInBackground and read in onPostExecute.
	 */
	ArrayList<String> imageUrls = new ArrayList<String>();
	ArrayList<String> tipTexts = new ArrayList<String>();
	ViewPager pager;
	ProgressDialog progressDialog;
	String masterId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_view);
		masterId = getIntent().getStringExtra("master");
		getSupportActionBar().setTitle(getIntent().getStringExtra("Clicked_Item"));
		pager = (ViewPager) findViewById(R.id.pager);
		new TipImagesTask().execute();
	}

	/**
	 * Runs on the background thread. It parses {"Tips":[{image_path, tip_text}, ...]}; bad JSON
	 * stops at the failing entry and keeps the pages before it.
	 */
	public void loadTipImages() {
		String response = null;
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(
					"http://tips-server.example/facebooktips/index.php?do=get_tip_images&tip_master_id=" + masterId).openConnection();
			con.setRequestMethod("POST");
			// Reads the whole body as UTF-8. On IOException, response stays null and the pager
			// gets no pages.
			response = org.apache.commons.io.IOUtils.toString(new BufferedInputStream(con.getInputStream()), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (con != null)
				con.disconnect();
		}
		if (response != null) {
			try {
				JSONArray pages = new JSONObject(response).getJSONArray("Tips");
				for (int i = 0; i < pages.length(); i++) {
					JSONObject page = pages.getJSONObject(i);
					// Read into a local before either add, so a missing tip_text throws before
					// anything is added and both lists keep the same length.
					String imagePath = page.getString("image_path");
					tipTexts.add(page.getString("tip_text"));
					imageUrls.add(imagePath);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public class TipImagesTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Single_View.this);
			progressDialog.setMessage("Please wait");
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			loadTipImages();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismissed on the UI thread before the adapter is set; onPreExecute and this method
			// both run there.
			progressDialog.dismiss();
			pager.setAdapter(new ImagePagerAdapter(Single_View.this, imageUrls, tipTexts));
		}
	}
}
