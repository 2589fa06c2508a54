/*
 * Tests the screens that load JSON over HTTP: the app catalogue as a grid and as a list, the tip
 * list, and the paged tip view. serve writes each response body to host/path under a temporary
 * folder. On its first call in a test it starts one WebServerStub on that folder and sets the JVM
 * proxy properties for HTTP and HTTPS to its port, so the app's requests go to it. tearDown clears
 * those properties and stops the server. Each test builds its activity, waits with await until an
 * adapter appears, and checks that a progress dialog was shown and then closed.
 */
package com.cytalor.stalkers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.WhoViewedMyFacebook.app.R;
import java.nio.file.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import webstub.WebServerStub;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    /**
     * JUnit deletes the folder after each test, so served files never carry over between tests.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    WebServerStub stub;
    /**
     * Host and port alternate at even and odd indexes; the loop in serve relies on this pairing.
     */
    static final String[] PROXY = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};
    static final String APPS = "{\"apps\":[" + app(1) + "," + app(2) + "," + app(3) + "]}";
    static final String CATALOG = "applications/action.php?do=getApplications_new";
    static final String TIPS = "facebooktips/index.php?do=";

    /**
     * For example app(2) gives app_id "2", name Name2, play_url pkg2, image_path i2.png, app_name
     * App2 and ratings "2.5".
     */
    static String app(int i) {
        return "{\"app_id\":\"" + i + "\",\"name\":\"Name" + i + "\",\"play_url\":\"pkg" + i
                + "\",\"image_path\":\"i" + i + ".png\",\"app_name\":\"App" + i + "\",\"ratings\":\"" + i + ".5\"}";
    }

    /** Stores body (null: nothing, so 404) as host/path for the stand-in and points the app at it. */
    void serve(String host, String path, String body) throws Exception {
        Path root = tmp.getRoot().toPath();
        if (body != null) {
            // The host becomes the first folder level, so the same path can be served under
            // different hosts.
            Path f = root.resolve(host).resolve(path);
            Files.createDirectories(f.getParent());
            Files.writeString(f, body);
        }
        // Only the first call starts the server; later calls only add files, which lets one test
        // serve a second response.
        if (stub == null) {
            stub = new WebServerStub(root, 0);
            String port = String.valueOf(stub.port());
            // i takes the values 0 and 2, setting the HTTP pair and then the HTTPS pair.
            for (int i = 0; i < 4; i += 2) { System.setProperty(PROXY[i], "127.0.0.1"); System.setProperty(PROXY[i + 1], port); }
        }
    }

    @After public void tearDown() {
        for (String p : PROXY) System.clearProperty(p);
        // stub is still null if the test never called serve.
        if (stub != null) stub.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 polls 50 ms apart, about 10 seconds; each poll runs the main looper so results
        // posted by a background load reach the views.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The loading dialog was shown and, once loaded, is gone. */
    static void assertLoadingDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog must be a ProgressDialog that Robolectric saw shown and that is now
        // closed.
        assertTrue(d instanceof ProgressDialog && ShadowDialog.getShownDialogs().contains(d));
        assertFalse(d.isShowing());
    }

    static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    RecyclerView loadGrid() throws Exception {
        MoreAppActivity a = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        await(() -> a.recyclerView.getAdapter() != null);
        assertLoadingDialog();
        return a.recyclerView;
    }

    @Test public void moreAppGridListsCatalogAndOpensMarket() throws Exception {
        serve("catalog.example", CATALOG, APPS);
        RecyclerView rv = loadGrid();
        // A RecyclerView creates its cells only during layout, so it is measured and laid out at
        // 1080 by 4000 pixels to fit all three; otherwise findViewHolderForAdapterPosition would
        // return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        assertEquals(3, rv.getChildCount());
        for (int i = 0; i < 3; i++) {
            View cell = rv.findViewHolderForAdapterPosition(i).itemView;
            assertEquals("App" + (i + 1), text(cell, R.id.moreapp_textscreen));
            assertEquals((i + 1) + ".5", text(cell, R.id.moreapp_textscreen_star));
        }
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.moreapp_imagescreen_relative).performClick();
        Intent in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, in.getAction());
        assertEquals("market://details?id=pkg2", in.getDataString());
    }

    @Test public void moreAppGridEmptyOnMissingOrBrokenCatalog() throws Exception {
        serve("catalog.example", "other", "x"); // nothing at the catalog path: 404
        // A 404 must still produce an adapter, with no items, so await finishes.
        assertEquals(0, loadGrid().getAdapter().getItemCount());
        // Truncated JSON must also give an empty grid; this second response is read by a second
        // grid.
        serve("catalog.example", CATALOG, "{\"apps\":[{");
        assertEquals(0, loadGrid().getAdapter().getItemCount());
    }

    @Test public void moreAppListShowsVendorAppsAndOpensStore() throws Exception {
        // This list reads the same path from vendor.example rather than catalog.example.
        serve("vendor.example", CATALOG, APPS);
        MoreAppScreen a = Robolectric.buildActivity(MoreAppScreen.class).setup().get();
        ListView list = a.findViewById(android.R.id.list);
        await(() -> list.getAdapter() != null);
        assertLoadingDialog();
        ListAdapter ad = list.getAdapter();
        assertEquals(3, ad.getCount());
        View row = ad.getView(2, null, list);
        // The list shows name (Name3), while the grid showed app_name (App3).
        assertEquals("Name3", text(row, R.id.text));
        assertEquals("3.5", text(row, R.id.text_star));
        list.performItemClick(row, 2, 2);
        assertEquals("https://play.google.com/store/apps/details?id=pkg3",
                shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test public void tipScreenListsTipsAndOpensSingleView() throws Exception {
        // The third tip has no image_count and must be left out, which gives two rows.
        serve("tips-server.example", TIPS + "get_tips", "{\"Tips\":["
                + "{\"name\":\"First\",\"tip_master_id\":\"7\",\"image_count\":\"3\"},"
                + "{\"name\":\"Second\",\"tip_master_id\":\"9\",\"image_count\":\"5\"},"
                + "{\"name\":\"NoCount\",\"tip_master_id\":\"11\"}]}");
        TipScreen a = Robolectric.buildActivity(TipScreen.class).setup().get();
        ListView list = a.findViewById(android.R.id.list);
        await(() -> list.getAdapter() != null);
        assertLoadingDialog();
        ListAdapter ad = list.getAdapter();
        assertEquals(2, ad.getCount());
        assertEquals("First", text(ad.getView(0, null, list), R.id.text));
        assertEquals("Second", text(ad.getView(1, null, list), R.id.text));
        // Row 1 must pass its tip_master_id, name and image_count as string extras.
        list.performItemClick(null, 1, 1);
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals(Single_View.class.getName(), in.getComponent().getClassName());
        assertEquals("9", in.getStringExtra("master"));
        assertEquals("Second", in.getStringExtra("Clicked_Item"));
        assertEquals("5", in.getStringExtra("count"));
    }

    @Test public void singleViewPagesTipsWithAndWithoutText() throws Exception {
        serve("tips-server.example", TIPS + "get_tip_images&tip_master_id=7", "{\"Tips\":["
                + "{\"image_path\":\"http://tips-server.example/a.png\",\"tip_text\":\"Tip one\"},"
                + "{\"image_path\":\"http://tips-server.example/b.png\",\"tip_text\":\"\"},"
                + "{\"image_path\":\"\",\"tip_text\":\"x\"}]}");
        // Extras are passed as strings, as TipScreen sends them.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Single_View.class)
                .putExtra("master", "7").putExtra("Clicked_Item", "My tip").putExtra("count", "3");
        Single_View a = Robolectric.buildActivity(Single_View.class, start).setup().get();
        assertEquals("My tip", a.getSupportActionBar().getTitle());
        ViewPager pager = a.findViewById(R.id.pager);
        await(() -> pager.getAdapter() != null);
        assertLoadingDialog();
        PagerAdapter ad = pager.getAdapter();
        assertEquals(3, ad.getCount());
        // For each page, the visibility of withtips and withouttips: non-empty text shows
        // withtips, empty text shows withouttips, and an empty image_path hides both.
        int[][] shown = {{View.VISIBLE, View.GONE}, {View.GONE, View.VISIBLE}, {View.GONE, View.GONE}};
        for (int i = 0; i < 3; i++) {
            View page = (View) ad.instantiateItem(pager, i);
            assertEquals(shown[i][0], page.findViewById(R.id.withtips).getVisibility());
            assertEquals(shown[i][1], page.findViewById(R.id.withouttips).getVisibility());
            if (i == 0) assertEquals("Tip one", text(page, R.id.image_tips));
        }
    }
}
