/*
 * Builds a navigation drawer and a three-column grid of profiles, then rebuilds the grid from the
 * comma-separated FBIDs preference on every resume. Drawer taps start the screen at the same
 * position in a fixed class array. Grid taps open RulesAndInfo with the tapped profile and the
 * centre of its cell. When the stored list yields no ids, WebviewTestActivity1 is started, at most
 * once per instance of this activity.
 */
package com.cytalor.stalkers;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.WhoViewedMyFacebook.app.R;

import java.util.ArrayList;

/**
 * Main screen: the drawer of screens and the grid of the ranked profile ids stored under FBIDs.
 * With no ids stored it fetches the ranking once through WebviewTestActivity1.
 */
public class MainActivity extends android.support.v7.app.AppCompatActivity {

	DrawerLayout drawerLayout;
	ListView drawerList;
	RecyclerView recyclerView;
	/**
	 * Replaced on each onResume. The grid click listener reads it by position, so it must match
	 * the adapter set alongside it.
	 */
	ArrayList<TipData> profiles = new ArrayList<TipData>();
	/**
	 * Set the first time an empty list starts the ranking screen, so coming back here with the
	 * list still empty does not start it again.
	 */
	boolean rankingRequested = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.drawer_list);
		ArrayList<DrawerItem> items = new ArrayList<DrawerItem>();
		items.add(drawerItem(R.string.home, R.drawable.ic_home));
		items.add(drawerItem(R.string.facebook_tips, R.drawable.ic_tips));
		items.add(drawerItem(R.string.more_apps, R.drawable.app_icon_change));
		items.add(drawerItem(R.string.action_settings, R.drawable.ic_settings));
		drawerList.setAdapter(new DrawerAdapter(items, this));
		drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				drawerLayout.closeDrawer(GravityCompat.START);
				// Indexed by drawer position, in the order the items were added above; position 0
				// (home) is null and only closes the drawer. A new drawer item needs an entry
				// here, or its tap throws ArrayIndexOutOfBoundsException.
				Class<?>[] screens = {null, TipScreen.class, MoreAppActivity.class, Settings.class};
				if (screens[position] != null)
					startActivity(new Intent(MainActivity.this, screens[position]));
			}
		});

		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
		recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this, new RecyclerItemTouchListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				Intent intent = new Intent(MainActivity.this, RulesAndInfo.class);
				intent.putExtra("profile", profiles.get(position));
				// Centre of the tapped cell in the grid's coordinates: for example, x 100 and
				// width 120 give 160.
				intent.putExtra("x", view.getX() + view.getWidth() / 2f);
				intent.putExtra("y", view.getY() + view.getHeight() / 2f);
				startActivity(intent);
			}
		}));

		new AlarmReceiver().scheduleAlarm(this);
	}

	private DrawerItem drawerItem(int title, int icon) {
		DrawerItem item = new DrawerItem();
		item.setTitle(getString(title));
		item.setIconRes(icon);
		return item;
	}

	@Override
	protected void onResume() {
		super.onResume();
		profiles = new ArrayList<TipData>();
		String ids = PreferenceManager.getDefaultSharedPreferences(this).getString("FBIDs", "");
		// Empty pieces are skipped: "12,,34," yields two profiles, and an unset preference ("")
		// yields none.
		for (String id : ids.split(",")) {
			if (id.length() == 0)
				continue;
			TipData profile = new TipData();
			profile.setName(id);
			profile.setMasterId(id);
			profile.setSubtitle(id);
			profile.setRemote(true);
			profile.setImageUrl("http://graph.facebook.com/" + id + "/picture?type=large");
			profiles.add(profile);
		}
		recyclerView.setAdapter(new StalkerListAdapter(this, profiles));
		if (profiles.isEmpty() && !rankingRequested) {
			rankingRequested = true;
			startActivity(new Intent(this, WebviewTestActivity1.class));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		drawerLayout.openDrawer(GravityCompat.START);
		return true;
	}
}
