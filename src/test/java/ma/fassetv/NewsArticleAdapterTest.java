/*
 * Robolectric tests of NewsArticleAdapter as the home and category screens use it. The first test
 * checks a row's texts against its model, that the star stores the favourite flag in
 * NewsManagementDatabase, that a refresh keeps it, that a second tap clears it, and that a row tap
 * views the article's link. The second checks that the favourites icons open FavoritesActivity and
 * that it lists only the marked articles.
 */
package ma.fassetv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ma.fassetv.Activities.FavoritesActivity;
import ma.fassetv.Activities.HomeActivity;
import ma.fassetv.Activities.NewCatWisePaginationActivity;
import ma.fassetv.Adapters.NewsArticleAdapter;
import ma.fassetv.Models.NewsArticleModel;
import ma.fassetv.UtilClasses.NewsManagementDatabase;

@RunWith(RobolectricTestRunner.class)
public class NewsArticleAdapterTest {

    /**
     * Reads a row's TextView by id as a plain string.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aRowShowsItsArticleAndItsFavouriteMarkIsStoredKeptByTheNextReadingAndCleared() throws Exception {
        HomeActivity home = HomeActivityTest.startOnline();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        NewsArticleModel first = ((NewsArticleAdapter) list.getAdapter()).arrayList.get(0);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(first.getTitle(), text(row, R.id.titletv));
        assertEquals(first.getCategory(), text(row, R.id.categorytv));
        assertEquals(first.getPubDate(), text(row, R.id.datetv));

        NewsManagementDatabase database = new NewsManagementDatabase(home);
        row.findViewById(R.id.favoriteiv).performClick();
        // The tap writes "true" to the stored article, which is looked up by its id.
        assertEquals("true", database.getSingleNewsArticle(first.getArticleId()).getFavorite());
        TestApp.pullToRefresh(home);
        // The refresh stores no second copy, so the database still holds ten articles.
        assertEquals(10, database.getAllNews().size());
        // The reloaded first article still carries the mark, so the refresh keeps the stored flag.
        assertEquals("true", ((NewsArticleAdapter) list.getAdapter()).arrayList.get(0).getFavorite());

        // The row is fetched again because the refresh rebound the list, and the old view may no
        // longer sit at position 0.
        row = list.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.favoriteiv).performClick();
        assertEquals("false", database.getSingleNewsArticle(first.getArticleId()).getFavorite());
        row.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(first.getLink(), open.getDataString());
    }

    @Test
    public void theFavouritesIconsOpenTheFavouritesScreenListingTheMarkedArticlesOnly() throws Exception {
        NewCatWisePaginationActivity category = NewCatWisePaginationActivityTest.openFirstCategory();
        category.findViewById(R.id.favic).performClick();
        assertEquals(FavoritesActivity.class.getName(), shadowOf(category).getNextStartedActivity().getComponent().getClassName());

        HomeActivity home = HomeActivityTest.startOnline();
        NewsManagementDatabase database = new NewsManagementDatabase(home);
        List<NewsArticleModel> articles = database.getAllNewsHome();
        // Articles 2 and 5 are marked directly in the database, not through the star.
        for (int i : new int[]{2, 5}) {
            articles.get(i).setFavorite("true");
            database.updateArticle(articles.get(i));
        }
        home.findViewById(R.id.favic).performClick();
        FavoritesActivity favourites = TestApp.startNext(home, FavoritesActivity.class);
        // The favourites screen lists them in reverse of their home order, 5 before 2.
        assertEquals(List.of(articles.get(5).getTitle(), articles.get(2).getTitle()), TestApp.titles(favourites.findViewById(R.id.recyclerView)));
    }
}
