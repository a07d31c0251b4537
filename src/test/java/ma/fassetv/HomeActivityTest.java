package ma.fassetv;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ma.fassetv.Activities.HomeActivity;
import ma.fassetv.Models.CategoryModel;
import ma.fassetv.Models.NewsArticleModel;
import ma.fassetv.UtilClasses.NewsManagementDatabase;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startsOfflineWithItsLayoutAndTheNoInternetSnackbar() {
        TestApp.setOnline(false);
        HomeActivity home = TestApp.start(HomeActivity.class);
        assertEquals(home.getString(R.string.noInternet), TestApp.snackbar(home));
    }

    @Test
    public void listsAndStoresTheFeedsFirstPageAndTheCategoriesUnderTheHomeEntry() throws Exception {
        TestApp.backend();
        TestApp.setOnline(true);
        HomeActivity home = TestApp.start(HomeActivity.class);

        List<String> page0 = TestApp.served("getlastcontenthomepage.xml/pages/0", "title");
        assertEquals(10, page0.size());
        assertEquals(page0, TestApp.titles(home.findViewById(R.id.recyclerView)));
        List<String> stored = new ArrayList<>();
        for (NewsArticleModel article : new NewsManagementDatabase(home).getAllNewsHome()) stored.add(article.getTitle());
        assertEquals(page0, stored);

        List<String> drawer = new ArrayList<>();
        RecyclerView categories = home.findViewById(R.id.recyclerViewCategories);
        for (CategoryModel category : ((HomeActivity.CategoriesAdapter) categories.getAdapter()).arrayList) drawer.add(category.getName());
        List<String> expected = TestApp.served("getallcategories.xml", "name");
        expected.add(0, home.getString(R.string.hometext));
        assertEquals(expected, drawer);
    }
}
