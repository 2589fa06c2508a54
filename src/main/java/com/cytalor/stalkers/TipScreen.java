/*
 * Shows a list of tips fetched from a server. An AsyncTask shows a progress dialog and runs
 * loadTips on a worker thread, which POSTs to the tips endpoint and parses the JSON "Tips" array
 * into the tips list. Back on the UI thread it dismisses the dialog and attaches a TipAdapter over
 * that same list. Tapping a row opens Single_View with that tip's master id, name and image count,
 * read from tips by the clicked position.
 */
package com.cytalor.stalkers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.WhoViewedMyFacebook.app.R;
import com.splunk.mint.Mint;
import com.twotoasters.jazzylistview.JazzyListView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TipScreen extends android.support.v7.app.AppCompatActivity {

	/**
	 * Filled only on the worker thread and read after the task completes. The adapter and the
	 * click handler share this list.
	 */
	ArrayList<TipSummary> tips;

	private JazzyListView tipList;

	protected int delayMillis = 4000;

	ProgressDialog progressDialog;
	final TipScreen self = this;
	private int columnCount = 8;

	TipAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tiplistview);

		Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");

		tips = new ArrayList<TipSummary>();
		tipList = (JazzyListView) findViewById(android.R.id.list);

		getSupportActionBar().setTitle("Facebook Tips");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(android.support.v4.content.ContextCompat.getColor(
						getApplicationContext(), R.color.app_green)));

		// The position indexes tips directly, which works because the adapter was built over the
		// same list.
		tipList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(TipScreen.this, Single_View.class);

				intent.putExtra("master", tips.get(position).getMasterId());
				intent.putExtra("Clicked_Item", tips.get(position).getName());
				intent.putExtra("count", tips.get(position).getImageCount());
				startActivity(intent);

			}
		});

		new TipLoadTask().execute();

	}

	/**
	 * Any menu item, including the action-bar up arrow, acts as back.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		onBackPressed();
		return true;
	}

	public void loadTips() {
		BufferedInputStream in;
		String dataResponse = null;
		HttpURLConnection con = null;

		try {
			URL url = new URL(
					"http://tips-server.example/facebooktips/index.php?do=get_tips");
			con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("POST");
			// getResponseCode sends the POST request; the body is then read as UTF-8.
			System.out.println("Response Code: " + con.getResponseCode());

			in = new BufferedInputStream(con.getInputStream());
			dataResponse = org.apache.commons.io.IOUtils.toString(in, "UTF-8");
			in.close();

		} catch (MalformedURLException e) {
			e.printStackTrace();
			// A malformed URL or protocol error leaves "", which fails to parse as JSON below.
			// That JSONException is caught, so no tips are added.
			dataResponse = "";
		} catch (ProtocolException e) {
			e.printStackTrace();
			dataResponse = "";
		} catch (IOException e) {
			e.printStackTrace();
			// null skips parsing entirely, so a network failure leaves the list empty.
			dataResponse = null;
		} finally {
			if (con != null)
				con.disconnect();
		}

		if (dataResponse != null) {

			try {
				JSONObject jsonObj = new JSONObject(dataResponse);

				System.out.println("tip json" + jsonObj);

				// Each element needs the keys name, tip_master_id and image_count. A missing key
				// throws and stops the loop, but the tips added before it stay in the list.
				JSONArray tipSummaryJson = jsonObj.getJSONArray("Tips");
				for (int i = 0; i < tipSummaryJson.length(); i++) {
					JSONObject tipJson = tipSummaryJson.getJSONObject(i);

					TipSummary tipSummaryModel = new TipSummary();
					tipSummaryModel.setName(tipJson.getString("name"));
					tipSummaryModel.setMasterId(tipJson.getString("tip_master_id"));
					tipSummaryModel.setImageCount(tipJson.getString("image_count"));
					tips.add(tipSummaryModel);
				}
				System.out.println("tip size " + tips.size());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public class TipLoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			loadTipsInBackground(params);
			return null;
		}

		@Override
		protected void onPostExecute(Void arg) {
			onTipsLoaded(arg);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the background work, so the dialog is showing while
			// loadTips runs.
			progressDialog = new ProgressDialog(TipScreen.this);
			progressDialog.setMessage("Please wait");
			progressDialog.show();
		}

		protected Void loadTipsInBackground(Void... params) {
			loadTips();
			return null;
		}

		protected void onTipsLoaded(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// The adapter is created only after loading, so an empty list gives an empty screen
			// with no error message.
			adapter = new TipAdapter(TipScreen.this, tips);
			tipList.setAdapter(adapter);

		}

	}

}
