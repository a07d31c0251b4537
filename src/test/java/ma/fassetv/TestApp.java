package ma.fassetv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

import ma.fassetv.Adapters.NewsArticleAdapter;
import ma.fassetv.Models.NewsArticleModel;
import ma.fassetv.UtilClasses.Constant;
import xmlapi.FeedServer;

/**
 * Starts activities as Android does. Android hands a new receiver the sticky CONNECTIVITY_ACTION once onCreate
 * has returned; Robolectric would call it inside registerReceiver, so the broadcast is sent after the build.
 * AsyncTasks run on the calling thread, their results on the main looper, so settle() sees them through.
 */
public class TestApp {

    /**
     * One server serves every test in this JVM. backend() starts it only once and never stops it.
     */
    private static FeedServer backend;

    /** Starts the backend stand-in (once) and points the app at it. */
    public static void backend() throws Exception {
        if (backend == null) {
            backend = new FeedServer(0);
        }
        // This is reassigned on every call, because a test may have left Constant.baseurl pointing
        // elsewhere.
        Constant.baseurl = backend.baseUrl();
    }

    /** The text of every element of that tag in what the backend stand-in serves at that path. */
    public static List<String> served(String path, String tag) throws Exception {
        // This fetches over real HTTP, so backend() must have run first.
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new URL(Constant.baseurl + path).openStream()).getElementsByTagName(tag);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) texts.add(nodes.item(i).getTextContent());
        return texts;
    }

    public static void setOnline(boolean online) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null network info means no active network. Receivers learn of it only from the
        // broadcast that is sent separately.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * The device's network changes, and every registered receiver hears of it. A screen's snackbar that waits
     * behind one from a screen below is held by material's SnackbarManager only weakly, so a GC would drop it:
     * the test holds it until the screens have settled.
     */
    public static void networkChange(boolean online) {
        setOnline(online);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // nextSnackbar and callback are private fields of material's SnackbarManager. If either
        // name changes, these reflective reads fail.
        Object manager = ReflectionHelpers.callStaticMethod(snackbarManager(), "getInstance");
        List<Object> waiting = new ArrayList<>();
        // Tasks run one at a time rather than through idle(), so each snackbar is caught while it
        // is still the next one.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Object next = ReflectionHelpers.getField(manager, "nextSnackbar");
            if (next != null) waiting.add(ReflectionHelpers.<WeakReference<?>>getField(next, "callback").get());
        }
        settle();
        // Without this fence, the captured callbacks could become unreachable before settle() has
        // finished.
        Reference.reachabilityFence(waiting);
    }

    private static Class<?> snackbarManager() {
        return ReflectionHelpers.loadClass(TestApp.class.getClassLoader(), "com.google.android.material.snackbar.SnackbarManager");
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // material's SnackbarManager outlives a test: a snackbar still current from an earlier test, whose
        // timeout Robolectric dropped with the looper, would hold every new one back
        ReflectionHelpers.setStaticField(snackbarManager(), "snackbarManager", null);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        return activity;
    }

    /** Starts the activity that the last one asked for, checking its class. */
    public static <T extends Activity> T startNext(Activity from, Class<T> type) {
        // The intent is taken off Robolectric's list, so a second call gives the following intent
        // or null. A null here fails on getComponent().
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The user pulls the list down. */
    public static void pullToRefresh(Activity activity) {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        // mListener is SwipeRefreshLayout's private listener. Only the listener runs; the refresh
        // spinner is never started.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        settle();
    }

    /** The user scrolls the list to its last row. */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    /** A page that the server fails to give (404) is reported, and the next scroll reads it again. */
    public static void failAPageThenReadIt(Activity screen, List<String> pages01) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        String base = Constant.baseurl;
        Constant.baseurl = base + "gone/";
        scrollToEnd(list);
        // The base is restored straight after the scroll, so only that one page fetch fails.
        Constant.baseurl = base;
        assertEquals(screen.getString(R.string.pleasecheckInternet), snackbar(screen));
        // Only the first page of 10 rows stays in the list.
        assertEquals(pages01.subList(0, 10), titles(list));
        // Going back to the top and down again makes the list request the failed page anew.
        list.scrollToPosition(0);
        settle();
        scrollToEnd(list);
        assertEquals(pages01, titles(list));
        // the snackbar runs out, so the screen goes on with none showing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Runs what the main looper has, the app's short delays (500 ms) included. */
    public static void settle() {
        // After idleFor, idle() runs whatever became due during it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles that a list of articles shows. */
    public static List<String> titles(RecyclerView list) {
        return titlesOf(((NewsArticleAdapter) list.getAdapter()).arrayList);
    }

    public static List<String> titlesOf(List<NewsArticleModel> articles) {
        List<String> titles = new ArrayList<>();
        for (NewsArticleModel article : articles) titles.add(article.getTitle());
        return titles;
    }

    public static String snackbar(Activity activity) {
        TextView text = activity.findViewById(R.id.snackbar_text);
        // This is null when no snackbar is on screen.
        return text == null ? null : text.getText().toString();
    }
}
