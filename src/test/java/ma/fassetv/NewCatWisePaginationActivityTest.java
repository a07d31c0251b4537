/*
 * Robolectric tests of the category screen, opened by clicking the first category in the home
 * drawer. They check that the heading shows the category's name, that the list pages and refreshes
 * as the home feed does, that offline it keeps the category's cached articles and back online
 * lists page 0 once, and that its search box behaves as the home one does.
 */
package ma.fassetv;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ma.fassetv.Activities.HomeActivity;
import ma.fassetv.Activities.NewCatWisePaginationActivity;
import ma.fassetv.UtilClasses.HistorySharedPreference;

@RunWith(RobolectricTestRunner.class)
public class NewCatWisePaginationActivityTest {

    /** Opens the first category from the home screen's drawer. */
    static NewCatWisePaginationActivity openFirstCategory() throws Exception {
        HomeActivity home = HomeActivityTest.startOnline();
        // Position 1 is used because position 0 is the home entry, which reloads the feed instead
        // of opening a category.
        HomeActivityTest.clickDrawerEntry(home, 1);
        return TestApp.startNext(home, NewCatWisePaginationActivity.class);
    }

    @Test
    public void showsItsCategoryAndPagesAndRefreshesItsArticles() throws Exception {
        NewCatWisePaginationActivity screen = openFirstCategory();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Category 0 of the served list is the one at drawer position 1.
        assertEquals(TestApp.served("getallcategories.xml", "name").get(0), ((TextView) screen.findViewById(R.id.newscattv)).getText().toString());
        List<String> page0 = TestApp.served("getlastcontentcategory1.xml/pages/0", "title");
        // The category's first page serves ten articles.
        assertEquals(10, page0.size());
        assertEquals(page0, TestApp.titles(list));

        List<String> pages01 = new ArrayList<>(page0);
        pages01.addAll(TestApp.served("getlastcontentcategory1.xml/pages/1", "title"));
        TestApp.scrollToEnd(list);
        assertEquals(pages01, TestApp.titles(list));
        // After the list has reached page 1, the refresh icon returns it to page 0.
        screen.findViewById(R.id.refreshic).performClick();
        TestApp.settle();
        assertEquals(page0, TestApp.titles(list));
        TestApp.scrollToEnd(list);
        TestApp.pullToRefresh(screen);
        assertEquals(page0, TestApp.titles(list));
        TestApp.failAPageThenReadIt(screen, pages01);
    }

    @Test
    public void offlineListsTheCategorysCachedArticlesAndBackOnlineEachOnce() throws Exception {
        NewCatWisePaginationActivity screen = openFirstCategory();
        List<String> page0 = TestApp.served("getlastcontentcategory1.xml/pages/0", "title");
        // Offline, the category's page 0 stays on screen under the no-internet snackbar.
        TestApp.networkChange(false);
        assertEquals(screen.getString(R.string.noInternet), TestApp.snackbar(screen));
        assertEquals(page0, TestApp.titles(screen.findViewById(R.id.recyclerView)));
        // Back online, the list is exactly page 0 again, with no duplicates.
        TestApp.networkChange(true);
        assertEquals(page0, TestApp.titles(screen.findViewById(R.id.recyclerView)));
    }

    @Test
    public void searchBoxSuggestsTheLastTenSearchesAndStartsTheSearch() throws Exception {
        HistorySharedPreference history = new HistorySharedPreference(RuntimeEnvironment.getApplication());
        // Twelve searches, so the box must cut them down to the last ten.
        for (int i = 1; i <= 12; i++) history.addFavorite("search " + i);
        SearchActivityTest.checkSearchBox(openFirstCategory());
    }
}
