/*
 * Fetches a list of other apps from a remote JSON endpoint, shows them in a list and opens the
 * store page of the one tapped. onCreate wires up the views and starts LoadAppsTask. That task's
 * background step runs loadApps, which fills the shared apps list. Its post step then hands that
 * same list to a MoreAppsListAdapter on the main thread. The click listener reads the same list by
 * position, so the list's order must match the adapter's rows.
 */
package com.cytalor.stalkers;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.WhoViewedMyFacebook.app.R;
import com.splunk.mint.Mint;
import com.twotoasters.jazzylistview.JazzyListView;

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

public class MoreAppScreen extends android.support.v7.app.AppCompatActivity {
    ProgressDialog progressDialog;
    /**
     * Filled from the background thread in loadApps and read on the main thread once onPostExecute
     * has attached the adapter. Positions in this list double as row indices for the click
     * handler.
     */
    ArrayList<AppItem> apps;
    final MoreAppScreen activity = this;
    TextView titleText;
    private JazzyListView listView;
    private int effectStyle = 8;
    protected int timeoutMillis = 4000;
    MoreAppsListAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tiplistview);
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        titleText=(TextView)findViewById(R.id.text_main);
        titleText.setText("More Apps");
        apps=new ArrayList<>();
        listView=(JazzyListView)findViewById(android.R.id.list);
        getSupportActionBar().setTitle("More Apps");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.app_green)));

        listView.setTransitionEffect(new com.twotoasters.jazzylistview.a.b());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row position indexes straight into apps, which works because the
                // adapter was built over this same list.
                String packageId = apps.get(position).getPackageId();
                try {
                    // Tries the https store URL first. If no activity can handle it,
                    // ActivityNotFoundException falls back to the market: scheme with the same
                    // package id.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageId)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId)));
                }
            }
        });
        // Loading runs off the main thread because loadApps does blocking network I/O.
        new LoadAppsTask().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every action bar item, including the up arrow enabled above, just goes back.
        onBackPressed();
        return true;
    }

    /**
     * Runs loadApps in the background. A progress dialog is shown in onPreExecute and dismissed in
     * onPostExecute, and both of these run on the main thread.
     */
    public class LoadAppsTask extends AsyncTask<Void,Void,Void>
    {
        @Override
        protected Void doInBackground(Void... params) {
            loadApps();
            return null;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog=new ProgressDialog(MoreAppScreen.this);
            progressDialog.setMessage("Please wait");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // The adapter is created only after loading ends, so the list has no rows until then.
            // If loading failed, apps is still empty and the list stays empty.
            adapter = new MoreAppsListAdapter(MoreAppScreen.this, apps);
            listView.setAdapter(adapter);
        }
    }


    /**
     * Blocking call that must stay off the main thread. It POSTs to the endpoint, reads the whole
     * body as UTF-8, parses its "apps" array and appends one AppItem per element to apps.
     */
    public void loadApps() {

        HttpURLConnection urlConnection =null;
        String response="";
        try {
            urlConnection = (HttpURLConnection) new URL("http://vendor.example/applications/action.php?do=getApplications_new").openConnection();
            urlConnection.setRequestMethod("POST");
            System.out.println( "Response Code: " + urlConnection.getResponseCode());
            // getInputStream throws an IOException for HTTP error statuses, which nulls response
            // below and skips parsing.
            InputStream in=new BufferedInputStream(urlConnection.getInputStream());
            response= org.apache.commons.io.IOUtils.toString(in, "UTF-8");
            in.close();
        }
        catch(MalformedURLException e)
        {
            e.printStackTrace();
        }

        catch (ProtocolException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // Only this catch nulls the response. The two catches above leave it as "", which the
            // JSONObject constructor rejects, so that case ends in the JSONException catch.
            response=null;
        }
        finally
        {
            // Disconnect runs on every path, whether the request succeeded or failed.
            if(urlConnection!=null)
                urlConnection.disconnect();
        }

        if(response!=null)
        {
            try
            {
                JSONObject json=new JSONObject(response);
                System.out.println("tip json"+json);
                JSONArray array=json.getJSONArray("apps");
                // Each element must carry all six string keys. getString throws on the first
                // missing key, which ends the loop and keeps the items added so far. "play_url" is
                // stored as the package id, and the click handler appends it to a store URL.
                for(int i=0;i<array.length();i++)
                {
                    JSONObject obj=array.getJSONObject(i);
                    AppItem item=new AppItem();
                    item.setAppId(obj.getString("app_id"));
                    item.setName(obj.getString("name"));
                    item.setPackageId(obj.getString("play_url"));
                    item.setImageUrl(obj.getString("image_path"));
                    item.setAppName(obj.getString("app_name"));
                    item.setStarsText(obj.getString("ratings"));
                    apps.add(item);

                }
                System.out.println("tip size "+apps.size());
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

        }

    }
}
