/*
 * Robolectric tests that start the stub video service before each test, point api.url at it, open
 * MainActivity through Launch and check the page count and titles, the ranked rows, the empty
 * state when no service answers, and what tapping a row starts.
 */
package kr.melmemex.hottube;

import static kr.melmemex.hottube.Launch.await;
import static kr.melmemex.hottube.Launch.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import kr.melmemex.hottube.data.AppController;
import stubs.VideoService;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Before
    public void startService() throws Exception {
        // Port 0 lets the system choose a free port, read back from the running server; the
        // trailing slash is needed because fetch appends the query directly.
        System.setProperty("api.url", "http://127.0.0.1:" + VideoService.start(0, "stubs/videos.tsv").getAddress().getPort() + "/");
    }

    @After
    public void close() {
        // Launch.controller holds the activity from the latest open(), so each test calls open
        // before this runs.
        Launch.controller.destroy();
    }

    /**
     * Finds a page's fragment by the tag "android:switcher:<pager id>:<position>" and casts its
     * root view; a page not yet created gives null and this throws.
     */
    RecyclerView page(MainActivity activity, int position) {
        return (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    /**
     * Joins the rank and title text of the i-th shown row, e.g. "1 Night Drive".
     */
    String row(RecyclerView page, int i) {
        return ((TextView) page.getChildAt(i).findViewById(R.id.rank_TV)).getText() + " "
                + ((TextView) page.getChildAt(i).findViewById(R.id.title_TV)).getText();
    }

    @Test
    public void openingShowsOnePagePerCategoryWithItsTitle() {
        ViewPager pager = open().findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Music", pager.getAdapter().getPageTitle(0));
    }

    @Test
    public void pagesShowTheirCategorysVideosRankedByViewsOrNoneWithoutAChart() {
        MainActivity activity = open();
        RecyclerView music = page(activity, 0);
        assertEquals(3, music.getChildCount());
        assertEquals("1 Night Drive", row(music, 0));
        assertEquals("2 Spring Song", row(music, 1));
        assertEquals("3 Old Tune", row(music, 2));
        assertEquals("1 Final Goal", row(page(activity, 1), 0));
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(3, false);
        await(() -> !AppController.getInstance().getCategoryDatas().get(2).videoDatas.isEmpty());
        // The stub answers 404 for a category with no videos, and fetch turns that into an empty
        // list.
        assertEquals(0, page(activity, 3).getAdapter().getItemCount());
        assertEquals("1 Boss Fight", row(page(activity, 2), 0));
    }

    @Test
    public void unreachableServiceShowsNoPages() {
        // Nothing is expected to listen on port 1, so the download fails, the category list ends
        // empty and open() waits its full 200 rounds.
        System.setProperty("api.url", "http://127.0.0.1:1/");
        ViewPager pager = open().findViewById(R.id.view_pager);
        assertEquals(0, pager.getAdapter().getCount());
    }

    @Test
    public void tappingARowPlaysItsVideo() {
        MainActivity activity = open();
        // The click is expected to start VideoActivity for result with code 200 and raise the
        // shared playCount by one.
        page(activity, 0).getChildAt(1).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VideoActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("m1", started.intent.getStringExtra("VOD_KEY"));
        assertEquals(200, started.requestCode);
        assertEquals(1, AppController.getInstance().playCount);
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, started.intent).setup().get();
        // VideoActivity set the WebView as its content view, so it is the first child of the
        // content frame.
        WebView webView = (WebView) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.youtube.com/embed/m1", shadowOf(webView).getLastLoadedUrl());
    }
}
