/*
 * Shows a two-column grid of apps fetched from a remote catalog. onCreate sets up the grid and
 * action bar, then starts AppsLoadTask. Its background step runs loadApps, which POSTs to the
 * catalog, parses the "apps" array into AppItem objects and appends them to apps. onPostExecute
 * then hands the filled list to MoreAppsRecyclerAdapter on the UI thread. The worker thread writes
 * apps, and the UI thread reads it only after that work finishes.
 */
package com.cytalor.stalkers;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.WhoViewedMyFacebook.app.R;
import com.splunk.mint.Mint;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppActivity extends android.support.v7.app.AppCompatActivity {

	RecyclerView recyclerView;
	ProgressDialog progressDialog;
	Context context;
	RecyclerView.Adapter adapter;
	RecyclerView.LayoutManager layoutManager;
	ArrayList<AppItem> apps;
	/**
	 * Span count for the GridLayoutManager created in onCreate.
	 */
	int columns = 2;
	int pageSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_app);
		
		context = getApplicationContext();

		Mint.initAndStartSession(MoreAppActivity.this, "YOUR_MINT_API_KEY");
		
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view1);
		layoutManager = new GridLayoutManager(context, columns);
		recyclerView.setLayoutManager(layoutManager);
		
		apps = new ArrayList<AppItem>();

		getSupportActionBar().setTitle(getString(R.string.more_apps));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.app_green)));

		new AppsLoadTask().execute();
		
		// Never intercepts and handles nothing, so touches reach the grid items as usual.
		recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

			@Override
			public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
				return false;
			}

			@Override
			public void onTouchEvent(RecyclerView rv, MotionEvent e) {
			}

			@Override
			public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item, including the Up arrow enabled in onCreate, acts as Back.
		onBackPressed();
		return true;
	}
	
	public void loadApps(){
		String jsonUrlPublic = "https://catalog.example/applications/action.php?do=getApplications_new";
		
		URL url;
		String output = "";
		HttpURLConnection conn = null;
		
		try {
		    url = new URL(jsonUrlPublic);
		    conn = (HttpURLConnection) url.openConnection();
		    conn.setRequestMethod("POST");

		    System.out.println("Response Code: " + conn.getResponseCode());

		    // For HTTP error statuses getInputStream throws IOException, which sends control to
		    // the branch that nulls output.
		    InputStream in = new BufferedInputStream(conn.getInputStream());
		    output = org.apache.commons.io.IOUtils.toString(in, "UTF-8");
		    in.close();

		} catch (MalformedURLException e) {
		    e.printStackTrace();
		} catch (ProtocolException e) {
		    e.printStackTrace();
		} catch (IOException e) {
		    e.printStackTrace();
		    // Only IOException skips parsing. After a MalformedURLException or ProtocolException,
		    // output is still "", and new JSONObject("") throws a JSONException that is caught
		    // below, leaving apps unchanged.
		    output = null;
		} finally {
		    if (conn != null)
		        conn.disconnect();
		}

		if(output != null){
			
			try {
				JSONObject json = new JSONObject(output);
				
				System.out.println("tip json"+json);
				
				// Throws if "apps" is missing. A missing string key in any entry also throws and
				// ends the loop, keeping the items already added.
				JSONArray arr = json.getJSONArray("apps");
								
				for(int i=0;i<arr.length();i++){

					JSONObject obj = arr.getJSONObject(i);
					
					AppItem item = new AppItem();

					item.setAppId(obj.getString("app_id"));

					item.setName(obj.getString("name"));
					item.setPackageId(obj.getString("play_url"));
					item.setImageUrl(obj.getString("image_path"));
					item.setAppName(obj.getString("app_name"));
					item.setStarsText(obj.getString("ratings"));

					apps.add(item);
				
				}
				
				System.out.println("tip size "+apps.size());
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public class AppsLoadTask extends AsyncTask<Void, Void, Void> {

		// Executed in UI thread, before the background task is executed
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			progressDialog = new ProgressDialog(MoreAppActivity.this);
			progressDialog.setMessage("Please wait");
			progressDialog.show();
		}

		// doInBackground methods runs on a worker thread, NO UI activity allowed!
		@Override
		protected Void doInBackground(Void... params) {
			loadApps();
			return null;
		}

		// onPostExecute runs in UI thread after doInBackground finishes
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The adapter is built even when apps is empty, which gives an empty grid.
			progressDialog.dismiss();

			// Set adapter for Recycler View.
			
			adapter = new MoreAppsRecyclerAdapter(getApplicationContext(), apps);
			
			recyclerView.setAdapter(adapter);
			
		}

	}

}
