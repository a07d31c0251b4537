/*
 * Robolectric tests of the video list, the video screen and interstitial pacing. The first test
 * binds RecAdapter to two video ids, taps the second row, and checks that the tap raises
 * Utils.ADS_COUNTER by one and starts DemoWebViewActivity with that id as the VideoId extra. The
 * second drives the video screen's player callbacks: SERVICE_MISSING shows a dialog,
 * INTERNAL_ERROR shows a toast that names it, and a RESULT_OK result cues the video again on a
 * fresh player view. The third counts log lines tagged InterstitialAd to find which taps ask for
 * an ad.
 */
package ma.fassetv.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import ma.fassetv.Adapters.RecAdapter;
import ma.fassetv.R;
import ma.fassetv.TestApp;
import ma.fassetv.UtilClasses.Utils;

@RunWith(RobolectricTestRunner.class)
public class VideoAndAdsTest {

    @After
    public void tearDown() {
        // Glide holds a process-wide instance, so tearing it down after each test keeps one test's
        // requests and contexts out of the next.
        Glide.tearDown();
    }

    @Test
    public void thumbnailsShowARowPerVideoAndATapCountsAndOpensTheVideoScreenOnItsVideo() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Glide.with(host).pauseRequests(); // the thumbnails are YouTube's: nothing is fetched off this machine
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new RecAdapter(host, List.of("video1", "video2")));
        host.setContentView(list);
        TestApp.settle();
        // Both rows are laid out, so child index 1 below is the second video.
        assertEquals(2, list.getChildCount());

        // The counter is static and other tests may have moved it, so it is reset here and the tap
        // must then make it exactly 1.
        Utils.ADS_COUNTER = 0;
        list.getChildAt(1).performClick();
        assertEquals(1, Utils.ADS_COUNTER);
        Intent video = shadowOf(host).getNextStartedActivity();
        assertEquals(DemoWebViewActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("video2", video.getStringExtra("VideoId"));
    }

    @Test
    public void theVideoScreenCuesItsVideoAndRecoversFromAFailedPlayerStart() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DemoWebViewActivity.class).putExtra("VideoId", "video1");
        DemoWebViewActivity screen = Robolectric.buildActivity(DemoWebViewActivity.class, intent).setup().get();
        // The VideoId extra reaches the player as its cued video.
        assertEquals("video1", screen.youTubeView.getVideo());

        screen.onInitializationFailure(screen.youTubeView, YouTubeInitializationResult.SERVICE_MISSING);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screen.onInitializationFailure(screen.youTubeView, YouTubeInitializationResult.INTERNAL_ERROR);
        assertEquals(String.format(screen.getString(R.string.error_player), "INTERNAL_ERROR"), ShadowToast.getTextOfLatestToast());

        // The new player view has no video cued, so the check after the result proves that
        // onActivityResult cued it again.
        screen.youTubeView = new YouTubePlayerView(screen);
        screen.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals("video1", screen.youTubeView.getVideo());
    }

    @Test
    public void anInterstitialIsAskedForOnThe1st13thAnd25thCountedTapAndShownOnceLoaded() {
        Context context = RuntimeEnvironment.getApplication();
        // Starting from zero makes the taps count from 1.
        Utils.ADS_COUNTER = 0;
        List<Integer> asked = new ArrayList<>();
        for (int tap = 1; tap <= 25; tap++) {
            int before = ShadowLog.getLogsForTag("InterstitialAd").size();
            // Taps 1 to 12 go through the conditional call and taps 13 to 25 through the
            // compulsory one. A tap counts as asking when it adds at least one InterstitialAd log
            // line.
            if (tap <= 12) Utils.showInterstitialIfNeed(context);
            else Utils.showInterstitialCompulsory(context);
            // Idling the main looper lets any queued load and show run before the log is counted
            // again.
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowLog.getLogsForTag("InterstitialAd").size() > before) asked.add(tap);
        }
        // Only tap 1 of the conditional calls asks; the compulsory calls ask on taps 13 and 25,
        // twelve taps apart.
        assertEquals(List.of(1, 13, 25), asked);
        List<String> calls = new ArrayList<>();
        // The first word of each logged message names the ad call. Each ask is a load followed by
        // a show, three times over.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) calls.add(item.msg.split(" ")[0]);
        assertEquals(List.of("loadAd", "show", "loadAd", "show", "loadAd", "show"), calls);
    }
}
