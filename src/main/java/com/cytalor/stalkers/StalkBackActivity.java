package com.cytalor.stalkers;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.WhoViewedMyFacebook.app.R;

/**
 * Four tabs of Facebook searches about one profile. All four pages are kept alive, so each
 * fragment gets its view and loads its search for currentName.
 */
public class StalkBackActivity extends android.support.v7.app.AppCompatActivity {

	// Read by StalkPagerAdapter for the tab titles.
	public static String currentName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stalk_back);
		TipData profile = (TipData) getIntent().getExtras().getSerializable("profile");
		currentName = profile.getSubtitle();
		final StalkPagerAdapter adapter = new StalkPagerAdapter(getSupportFragmentManager(), profile.getName(), this);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setOffscreenPageLimit(3);
		pager.setAdapter(adapter);
		// Posted, so it runs after the pager's first layout has given the fragments their views.
		pager.post(new Runnable() {
			@Override
			public void run() {
				adapter.postLikeFragment.loadLikedPosts(currentName);
				adapter.postCommentFragment.loadPostComments(currentName);
				adapter.photoLikeFragment.loadLikedPhotos(currentName);
				adapter.photoCommentFragment.loadCommentedPhotos(currentName);
			}
		});
	}
}
