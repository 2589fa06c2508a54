/*
 * Provides the four tabs of a FragmentPagerAdapter. Each tab shows a different kind of activity
 * list: post likes, post comments, photo likes and photo comments. The four fragments and their
 * titles are created once in the constructor. getItem and getPageTitle then look them up by
 * position, so the two must stay in the same order.
 */
package com.cytalor.stalkers;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.WhoViewedMyFacebook.app.R;

public class StalkPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    String[] tabTitles;
    LikedPostsFragment postLikeFragment;
    PostCommentsFragment postCommentFragment;
    LikedPhotosFragment photoLikeFragment;
    CommentedPhotosFragment photoCommentFragment;
    Activity activity;

    String profileId = "";

    public StalkPagerAdapter(FragmentManager fm, String profileId, Activity activity) {
        super(fm);
        this.profileId = profileId;
        this.activity = activity;
        // Titles append StalkBackActivity.currentName as it is at construction. A later change to
        // that name is not reflected until a new adapter is built.
        tabTitles = new String[]{
                activity.getResources().getString(R.string.post_like) + " " + StalkBackActivity.currentName,
                activity.getResources().getString(R.string.post_commnet) + " " + StalkBackActivity.currentName,
                activity.getResources().getString(R.string.photo_like) + " " + StalkBackActivity.currentName,
                activity.getResources().getString(R.string.photo_comment) + " " + StalkBackActivity.currentName

        };

        // The same fragment instances are handed out on every getItem call. FragmentPagerAdapter
        // calls getItem only when the FragmentManager has no fragment for that position yet.
        postLikeFragment = new LikedPostsFragment();
        postCommentFragment = new PostCommentsFragment();
        photoLikeFragment = new LikedPhotosFragment();
        photoCommentFragment = new CommentedPhotosFragment();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment stalkFragment = null;
        switch (position) {
            case 0:
                stalkFragment = postLikeFragment;
                break;

            case 1:
                stalkFragment = postCommentFragment;
                break;

            case 2:
                stalkFragment = photoLikeFragment;
                break;

            case 3:
                stalkFragment = photoCommentFragment;
                break;

            // Any position outside 0..3 falls back to the post-like tab.
            default:
                stalkFragment = postLikeFragment;
                break;
        }

        return stalkFragment;
    }

    @Override
    public int getCount() {
        // 4 Pages
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Has no fallback: a position outside 0..3 throws ArrayIndexOutOfBoundsException.
        return tabTitles[position];
    }
}
