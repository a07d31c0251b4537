package ma.fassetv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ma.fassetv.Activities.HomeActivity;
import ma.fassetv.UtilClasses.Constant;
import xmlapi.FeedServer;

/**
 * The start (README): does what Android does for the app, against the backend stand-in, and prints the home screen.
 * Left out of the test run; run it alone with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 takes any free port, so read the URL from baseUrl() only after the server is
        // built.
        FeedServer backend = new FeedServer(0);
        // This is set before the activity is built, so every request the activity makes goes to
        // this base.
        Constant.baseurl = backend.baseUrl();
        TestApp.setOnline(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Android hands the new receiver the sticky broadcast once onCreate has returned
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        RecyclerView feed = home.findViewById(R.id.recyclerView);
        RecyclerView drawer = home.findViewById(R.id.recyclerViewCategories);
        // The loop runs at most 300 rounds, which is 30 s of looper time and at least 15 s of real
        // sleep for work off the main thread. The drawer needs more than one row because its list
        // always starts with the home entry.
        for (int tries = 0; tries < 300; tries++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (feed.getAdapter().getItemCount() > 0 && drawer.getAdapter().getItemCount() > 1
                    && home.findViewById(R.id.loaderlayout).getVisibility() == View.GONE) break;
            Thread.sleep(50);
        }
        System.out.println("== Fasse TV home screen, fed by " + Constant.baseurl);
        for (String title : TestApp.titles(feed)) System.out.println("article:  " + title);
        for (String name : HomeActivityTest.drawer(home)) System.out.println("category: " + name);
        backend.stop();
    }
}
