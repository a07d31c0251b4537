/*
 * Robolectric tests of the search box on the home and category screens and of the search results
 * screen. Helpers type a query and tap search, read the query handed to a started search screen,
 * and run checkSearchBox, which the home and category tests call on their own screens. The tests
 * cover English and Arabic queries and how they enter the history, paging with a failed page, a
 * query with no match, unregistering the network receiver on destroy, and offline search over
 * stored articles by title or content.
 */
package ma.fassetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import ma.fassetv.Activities.HomeActivity;
import ma.fassetv.Activities.SearchActivity;
import ma.fassetv.UtilClasses.HistorySharedPreference;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /** The user types the query into the screen's search box and taps the search button. */
    static SearchActivity search(Activity from, String query) {
        ((AutoCompleteTextView) from.findViewById(R.id.mSearchBoxView)).setText(query, false);
        // The text was set with filtering off, so no suggestion list opens before the search
        // button is tapped.
        from.findViewById(R.id.mSearchVideo).performClick();
        return TestApp.startNext(from, SearchActivity.class);
    }

    static String searchStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        // The query travels in the searchstring extra.
        return intent.getStringExtra("searchstring");
    }

    /** The search box of a screen opened with twelve earlier searches ("search 1" to "search 12"). */
    static void checkSearchBox(Activity screen) {
        AutoCompleteTextView box = screen.findViewById(R.id.mSearchBoxView);
        List<String> suggested = new ArrayList<>();
        // Reads the box's adapter, which holds every suggestion while nothing typed filters them.
        for (int i = 0; i < box.getAdapter().getCount(); i++) suggested.add((String) box.getAdapter().getItem(i));
        List<String> lastTen = new ArrayList<>();
        // The expected suggestions run newest first, from search 12 down to search 3; the two
        // oldest fall outside the ten.
        for (int i = 12; i > 2; i--) lastTen.add("search " + i);
        assertEquals(lastTen, suggested);

        View rel1 = screen.findViewById(R.id.rel1), rel2 = screen.findViewById(R.id.rel2);
        // The search button hides rel1 and shows rel2, and the back button swaps them back.
        screen.findViewById(R.id.searchbutton).performClick();
        assertEquals(View.GONE, rel1.getVisibility());
        assertEquals(View.VISIBLE, rel2.getVisibility());
        screen.findViewById(R.id.mBackButton).performClick();
        assertEquals(View.VISIBLE, rel1.getVisibility());
        assertEquals(View.GONE, rel2.getVisibility());

        screen.findViewById(R.id.searchbutton).performClick();
        box.setText("فاس", false);
        // The keyboard's search action also starts a search and brings rel1 back into view.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, rel1.getVisibility());
        assertEquals("فاس", searchStarted(screen));
        box.setText("Festival", false);
        screen.findViewById(R.id.mSearchVideo).performClick();
        assertEquals("Festival", searchStarted(screen));

        HistorySharedPreference history = new HistorySharedPreference(screen);
        // Delete asks first. Cancel keeps all twelve searches, while yes clears the history and
        // empties the suggestions at once.
        screen.findViewById(R.id.deleteSearch).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.canceltv).performClick();
        assertEquals(12, history.getFavorites().size());
        screen.findViewById(R.id.deleteSearch).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yestv).performClick();
        assertEquals(0, history.getFavorites().size());
        assertEquals(0, box.getAdapter().getCount());
    }

    @Test
    public void listsTheMatchesOfAnEnglishAndAnArabicQueryAndRecordsEachOnce() throws Exception {
        HomeActivity home = HomeActivityTest.startOnline();
        for (String query : new String[]{"Festival", "مجلس النواب"}) {
            SearchActivity screen = search(home, query);
            // The same query is searched a second time, so the history check below shows that each
            // query is recorded once.
            search(home, query);
            assertEquals(query, ((TextView) screen.findViewById(R.id.newscattv)).getText().toString());
            // The query is URL-encoded into the served path, which the Arabic one needs, and it
            // has exactly one match.
            List<String> matches = TestApp.served("searchallarticles.xml/pages/" + Uri.encode(query) + "/0", "title");
            assertEquals(1, matches.size());
            assertEquals(matches, TestApp.titles(screen.findViewById(R.id.recyclerView)));
            assertEquals(View.GONE, screen.findViewById(R.id.searchlayout).getVisibility());
        }
        // The history lists newest first, so the Arabic query, searched last, leads, and each
        // query appears once despite two searches.
        assertEquals(List.of("مجلس النواب", "Festival"), new HistorySharedPreference(home).getFavorites());
    }

    @Test
    public void aQueryWithManyMatchesPagesAndReadsAFailedPageAgain() throws Exception {
        HomeActivity home = HomeActivityTest.startOnline();
        // An Arabic query with more than a page of matches; the screen must end up listing pages 0
        // and 1.
        String path = "searchallarticles.xml/pages/" + Uri.encode("فاس") + "/";
        List<String> pages01 = TestApp.served(path + "0", "title");
        pages01.addAll(TestApp.served(path + "1", "title"));
        TestApp.failAPageThenReadIt(search(home, "فاس"), pages01);
    }

    @Test
    public void leavingTheScreenUnregistersItsNetworkReceiver() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Counting receivers before creating the screen and after destroying it shows that the
        // screen unregisters what it registered.
        int registered = app.getRegisteredReceivers().size();
        Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("searchstring", "فاس")).setup().destroy();
        assertEquals(registered, app.getRegisteredReceivers().size());
    }

    @Test
    public void aQueryWithNoMatchShowsTheNoResultBlock() throws Exception {
        SearchActivity screen = search(HomeActivityTest.startOnline(), "nothing matches this");
        // No match shows the searchlayout block and an empty list.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.searchlayout).getVisibility());
        assertEquals(0, TestApp.titles(screen.findViewById(R.id.recyclerView)).size());
    }

    @Test
    public void offlineFindsTheCachedArticlesByTitleOrContent() throws Exception {
        HomeActivity home = HomeActivityTest.startOnline();
        List<String> titles = TestApp.served(HomeActivityTest.PAGE0, "title");
        List<String> contents = TestApp.served(HomeActivityTest.PAGE0, "content");
        String query = "جديد";
        List<String> expected = new ArrayList<>();
        boolean byTitle = false, byContentOnly = false;
        for (int i = 0; i < titles.size(); i++) {
            if (titles.get(i).contains(query) || contents.get(i).contains(query)) expected.add(titles.get(i));
            byTitle |= titles.get(i).contains(query);
            byContentOnly |= !titles.get(i).contains(query) && contents.get(i).contains(query);
        }
        // The query must hit at least one article by title and one by content alone, so both
        // offline matching paths are covered.
        assertTrue(byTitle && byContentOnly);

        // The search goes offline after the home load, so it runs over the stored articles and
        // lists the matches in page order.
        TestApp.setOnline(false);
        SearchActivity screen = search(home, query);
        assertEquals(expected, TestApp.titles(screen.findViewById(R.id.recyclerView)));
        assertEquals(screen.getString(R.string.noInternet), TestApp.snackbar(screen));
    }
}
