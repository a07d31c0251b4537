package ma.fassetv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ma.fassetv.Activities.HomeActivity;
import ma.fassetv.Activities.NewCatWisePaginationActivity;
import ma.fassetv.Models.CategoryModel;
import ma.fassetv.Models.NewsArticleModel;
import ma.fassetv.UtilClasses.HistorySharedPreference;
import ma.fassetv.UtilClasses.NewsManagementDatabase;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    static final String PAGE0 = "getlastcontenthomepage.xml/pages/0";

    static HomeActivity startOnline() throws Exception {
        TestApp.backend();
        TestApp.setOnline(true);
        return TestApp.start(HomeActivity.class);
    }

    static List<String> drawer(HomeActivity home) {
        List<String> names = new ArrayList<>();
        RecyclerView categories = home.findViewById(R.id.recyclerViewCategories);
        for (CategoryModel category : ((HomeActivity.CategoriesAdapter) categories.getAdapter()).arrayList) names.add(category.getName());
        return names;
    }

    static void clickDrawerEntry(HomeActivity home, int position) {
        RecyclerView categories = home.findViewById(R.id.recyclerViewCategories);
        categories.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestApp.settle();
    }

    @Test
    public void startsOfflineWithItsLayoutAndTheNoInternetSnackbar() {
        TestApp.setOnline(false);
        HomeActivity home = TestApp.start(HomeActivity.class);
        assertEquals(home.getString(R.string.noInternet), TestApp.snackbar(home));
    }

    @Test
    public void listsAndStoresTheFeedsFirstPageAndTheCategoriesUnderTheHomeEntry() throws Exception {
        HomeActivity home = startOnline();

        List<String> page0 = TestApp.served(PAGE0, "title");
        assertEquals(10, page0.size());
        assertEquals(page0, TestApp.titles(home.findViewById(R.id.recyclerView)));
        List<String> stored = new ArrayList<>();
        for (NewsArticleModel article : new NewsManagementDatabase(home).getAllNewsHome()) stored.add(article.getTitle());
        assertEquals(page0, stored);

        List<String> expected = TestApp.served("getallcategories.xml", "name");
        expected.add(0, home.getString(R.string.hometext));
        assertEquals(expected, drawer(home));
    }

    @Test
    public void scrollingAppendsTheNextPageAndRefreshReadsPage0AgainOrAsksForTheInternet() throws Exception {
        HomeActivity home = startOnline();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        List<String> page0 = TestApp.served(PAGE0, "title");
        List<String> pages01 = new ArrayList<>(page0);
        pages01.addAll(TestApp.served("getlastcontenthomepage.xml/pages/1", "title"));

        TestApp.scrollToEnd(list);
        assertEquals(pages01, TestApp.titles(list));
        TestApp.pullToRefresh(home);
        assertEquals(page0, TestApp.titles(list));
        TestApp.scrollToEnd(list);
        home.findViewById(R.id.refreshic).performClick();
        TestApp.settle();
        assertEquals(page0, TestApp.titles(list));

        TestApp.networkChange(false);
        TestApp.pullToRefresh(home);
        assertEquals(home.getString(R.string.pleasecheckInternet), TestApp.snackbar(home));
    }

    @Test
    public void drawersHomeEntryReloadsTheFeedAndAnotherOpensItsCategory() throws Exception {
        HomeActivity home = startOnline();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        TestApp.scrollToEnd(list);
        clickDrawerEntry(home, 0);
        assertEquals(TestApp.served(PAGE0, "title"), TestApp.titles(list));

        clickDrawerEntry(home, 2);
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals(NewCatWisePaginationActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(TestApp.served("getallcategories.xml", "name").get(1), category.getStringExtra("catName"));
        assertEquals(TestApp.served("getallcategories.xml", "id").get(1), category.getStringExtra("catId"));
    }

    @Test
    public void offlineListsTheCacheAndBackOnlineReadsPage0AgainEachArticleOnce() throws Exception {
        HomeActivity home = startOnline();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        List<String> page0 = TestApp.served(PAGE0, "title");
        List<String> categories = drawer(home);

        TestApp.networkChange(false);
        assertEquals(home.getString(R.string.noInternet), TestApp.snackbar(home));
        assertEquals(page0, TestApp.titles(list));
        assertEquals(categories, drawer(home));

        TestApp.networkChange(true);
        assertEquals(home.getString(R.string.backOnline), TestApp.snackbar(home));
        assertEquals(page0, TestApp.titles(list));
    }

    @Test
    public void searchBoxSuggestsTheLastTenSearchesAndStartsTheSearch() throws Exception {
        HistorySharedPreference history = new HistorySharedPreference(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 12; i++) history.addFavorite("search " + i);
        HomeActivity home = startOnline();
        SearchActivityTest.checkSearchBox(home);
    }
}
