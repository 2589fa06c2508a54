/*
 * Robolectric checks of the profile screen, the four-tab search screen and the profile web page,
 * all built from the same TipData intent. Fragment loads arrive through a timer thread and a
 * posted runnable. The tests therefore idle the main looper in short sleeps until a URL or a
 * dismissed dialog appears. They also call the WebView clients' onPageFinished by hand in place of
 * a real page load.
 */
package com.cytalor.stalkers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.WhoViewedMyFacebook.app.R;
import com.synetro.progressviews.CircleSegmentBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileAndStalkBackTest {

    /**
     * Name "4" is the id in the profile URL, subtitle "Ann" is the name shown and searched, and
     * description "Bob" is the mutual friend; selected decides whether the mutual text shows.
     */
    static Intent intent(Class<?> c, boolean selected) {
        TipData p = new TipData();
        p.setName("4");
        p.setMasterId("Ann");
        p.setSubtitle("Ann");
        p.setDescription("Bob");
        p.setSelected(selected);
        return new Intent(RuntimeEnvironment.getApplication(), c)
                .putExtra("profile", p).putExtra("x", 10f).putExtra("y", 20f);
    }

    // Runs the fragments' posted loads until the WebView has a URL (at most ~5 s).
    static String awaitUrl(WebView w) throws InterruptedException {
        // 100 rounds of 50 ms, about 5 s at most; idle runs what the timer thread posted.
        for (int i = 0; i < 100 && shadowOf(w).getLastLoadedUrl() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return shadowOf(w).getLastLoadedUrl();
    }

    @Test
    public void profileShowsNameMutualFriendAndOpensStalkBack() throws Exception {
        RulesAndInfo a = Robolectric.buildActivity(RulesAndInfo.class, intent(RulesAndInfo.class, true)).setup().get();
        assertEquals("Ann", a.nameText.getText().toString());
        assertEquals(View.VISIBLE, a.mutualText.getVisibility());
        assertEquals("Bob is a mutual friend", a.mutualText.getText().toString());
        assertEquals("Check activity of Ann", a.likeText.getText().toString());
        // Shown while the picture loads; Glide's listener dismisses it when the load fails here.
        assertTrue(ShadowDialog.getShownDialogs().contains(a.loadingDialog));
        // Up to 200 rounds of 50 ms, about 10 s.
        for (int i = 0; i < 200 && a.loadingDialog.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(a.loadingDialog.isShowing());
        for (View v : new View[]{a.findViewById(R.id.rules_imageview_like), a.findViewById(R.id.rules_textview_like)}) {
            v.performClick();
            // Each call takes the next started intent off the queue, so each click is checked on
            // its own intent.
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(StalkBackActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("Ann", ((TipData) started.getSerializableExtra("profile")).getMasterId());
        }

        RulesAndInfo b = Robolectric.buildActivity(RulesAndInfo.class, intent(RulesAndInfo.class, false)).setup().get();
        assertEquals(View.GONE, b.mutualText.getVisibility());
    }

    @Test
    public void stalkBackLoadsFourSearchesAndDetachedFragmentGivesUp() throws Exception {
        StalkBackActivity a = Robolectric.buildActivity(StalkBackActivity.class, intent(StalkBackActivity.class, true)).setup().get();
        StalkPagerAdapter ad = (StalkPagerAdapter) ((ViewPager) a.findViewById(R.id.pager)).getAdapter();
        String[] titles = {"Posts liked by Ann", "Posts commented by Ann", "Photos liked by Ann", "Photos commented by Ann"};
        String q = "https://m.facebook.com/search/top/?q=";
        String[] urls = {q + "posts liked by Ann", q + "posts commented by Ann", q + "photos liked by Ann", q + "photos comment by Ann"};
        WebView[] webs = {ad.postLikeFragment.webView, ad.postCommentFragment.webView,
                ad.photoLikeFragment.webView, ad.photoCommentFragment.webView};
        Dialog[] dialogs = {ad.postLikeFragment.dialog, ad.postCommentFragment.dialog,
                ad.photoLikeFragment.dialog, ad.photoCommentFragment.dialog};
        assertEquals(4, ad.getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ad.getPageTitle(i).toString());
            assertEquals(urls[i], awaitUrl(webs[i]));
            assertTrue(dialogs[i].isShowing());
            // Calls onPageFinished directly, as a finished load would; the activity is not
            // finishing, so the dialog is dismissed.
            shadowOf(webs[i]).getWebViewClient().onPageFinished(webs[i], urls[i]);
            assertFalse(dialogs[i].isShowing());
        }

        // Never attached: getActivity() stays null, so 15 tries pass without a load.
        LikedPostsFragment f = new LikedPostsFragment();
        // Set by hand because onCreateView never runs, so only the null activity blocks the load.
        f.dialog = new Dialog(a);
        f.loadLikedPosts("Ann");
        // Ticks land at 0, 200, ... 3000 ms, sixteen in all, within 3.5 s.
        Thread.sleep(3500);
        // Fifteen ticks fail the activity check and are counted. The sixteenth finds attempts at
        // 15, cancels the timer and is still counted.
        assertEquals(16, f.attempts);
        assertFalse(f.dialogShown);
    }

    @Test
    public void profilePageLoadsDesktopPageBehindDialog() {
        RulesAndInfoWebview a = Robolectric.buildActivity(RulesAndInfoWebview.class, intent(RulesAndInfoWebview.class, true)).setup().get();
        assertEquals("https://m.facebook.com/4", shadowOf(a.webView).getLastLoadedUrl());
        // The WebView is set up with a desktop user agent string.
        assertTrue(a.webView.getSettings().getUserAgentString().contains("Windows NT"));
        assertTrue(a.loadingDialog.findViewById(R.id.segment_bar) instanceof CircleSegmentBar);
        assertTrue(a.loadingDialog.isShowing());
        // The same direct page-finish call as above, which dismisses the loading dialog.
        shadowOf(a.webView).getWebViewClient().onPageFinished(a.webView, "https://m.facebook.com/4");
        assertFalse(a.loadingDialog.isShowing());
    }
}
