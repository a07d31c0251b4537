/*
 * Unit tests, run under Robolectric, for the app's helper code: the checkArticleModel rule on
 * three activities, the article and category databases, and the search history kept in
 * preferences. Each test builds its own objects on the application context and checks what they
 * return. The activities are only built, not set up, because only their comparison method is
 * called.
 */
package ma.fassetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BiPredicate;

import ma.fassetv.Activities.HomeActivity;
import ma.fassetv.Activities.NewCatWisePaginationActivity;
import ma.fassetv.Activities.SearchActivity;
import ma.fassetv.Models.CategoryModel;
import ma.fassetv.Models.NewsArticleModel;
import ma.fassetv.UtilClasses.CatNewsManagementDatabase;
import ma.fassetv.UtilClasses.HistorySharedPreference;
import ma.fassetv.UtilClasses.NewsManagementDatabase;

@RunWith(RobolectricTestRunner.class)
public class UtilClassesTest {

    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Subtitle, photo and link are all derived from the id, so article("2", ...) gets the photo
     * "/photos/2.jpg".
     */
    static NewsArticleModel article(String id, String title, String pubDate, String categoryid, String content) {
        return new NewsArticleModel(1, "Home", id, title, "subtitle " + id, "/photos/" + id + ".jpg", "link " + id,
                pubDate, categoryid, "category " + categoryid, "article", content, "false");
    }

    @Test
    public void anArticleIsKnownByItsIdAloneAsItIsLookedUpAndUpdated() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
        NewCatWisePaginationActivity category = Robolectric.buildActivity(NewCatWisePaginationActivity.class).get();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).get();
        NewsArticleModel known = article("1", "title", "2026-01-01 10:00", "1", "content");
        // The same four cases run against each activity's rule. An article that shares only the
        // title, only the pubDate or only the content with the known one counts as different. An
        // article with the same id counts as the same, even when every other field differs.
        for (BiPredicate<NewsArticleModel, NewsArticleModel> rule : List.<BiPredicate<NewsArticleModel, NewsArticleModel>>of(
                home::checkArticleModel, category::checkArticleModel, search::checkArticleModel)) {
            assertFalse(rule.test(known, article("2", "title", "2026-01-02 10:00", "1", "other")));
            assertFalse(rule.test(known, article("2", "other", "2026-01-01 10:00", "1", "other")));
            assertFalse(rule.test(known, article("2", "other", "2026-01-02 10:00", "1", "content")));
            assertTrue(rule.test(known, article("1", "other", "2026-01-02 10:00", "1", "other")));
        }
    }

    @Test
    public void theDatabaseSelectsByCategoryAndByTitleOrContentNewestFirst() {
        NewsManagementDatabase database = new NewsManagementDatabase(context);
        database.addNewArticle(article("1", "Fes news", "2026-01-01 10:00", "1", "about sport"));
        database.addNewArticle(article("2", "Rabat news", "2026-01-03 10:00", "2", "about Fes"));
        database.addNewArticle(article("3", "Tanger news", "2026-01-02 10:00", "1", "about trade"));

        // Category "1" holds articles 1 and 3, and newest first puts Tanger (01-03) ahead of Fes
        // (01-01).
        assertEquals(List.of("Tanger news", "Fes news"), TestApp.titlesOf(database.getAllNewsCatwise("1")));
        // "Fes" matches article 2 by its content and article 1 by its title, so Rabat, the newest,
        // comes first.
        assertEquals(List.of("Rabat news", "Fes news"), TestApp.titlesOf(database.getAllNewsCatwiseSearch("Fes")));
        // The lower-case query finds nothing, which shows the search matches case as written.
        assertEquals(List.of(), TestApp.titlesOf(database.getAllNewsCatwiseSearch("fes")));
    }

    @Test
    public void theCategoriesStartWithTheHomeEntry() {
        CatNewsManagementDatabase database = new CatNewsManagementDatabase(context);
        database.addNewCategory(new CategoryModel(1, "7", "رياضة", "/icons/7.png"));
        List<CategoryModel> categories = database.getAllCats();
        // One category was added but two come back, because the list starts with the home entry,
        // id "0".
        assertEquals(2, categories.size());
        assertEquals("0", categories.get(0).getId());
        assertEquals("الصفحة الرئيسية", categories.get(0).getName());
        assertEquals("7", categories.get(1).getId());
    }

    @Test
    public void theSearchHistoryListsTheNewestFirstAfterARemoval() {
        HistorySharedPreference history = new HistorySharedPreference(context);
        for (String search : new String[]{"a", "b", "c"}) history.addFavorite(search);
        assertEquals(List.of("c", "b", "a"), history.getFavorites());
        // Index 0 is the newest search, "c", since the list shows the newest first. Adding "d"
        // then leaves d, b, a.
        history.removeFavorite(0);
        history.addFavorite("d");
        assertEquals(List.of("d", "b", "a"), history.getFavorites());
    }
}
