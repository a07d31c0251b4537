/*
 * Robolectric tests of the home screen, started online or offline through TestApp helpers. Shared
 * helpers start the screen, read the drawer's category names from its adapter, click a drawer row,
 * read the next started intent, and unwrap the intent held in a chooser. The category, adapter and
 * search tests reuse them. The tests cover the offline start, the about dialog and social links,
 * the storage permission flow, cache clearing after an update more than a week old, scrolling,
 * paging and refresh, the drawer, the offline fallback to stored articles, and the search box.
 */
package ma.fassetv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import ma.fassetv.Activities.HomeActivity;
import ma.fassetv.Activities.NewCatWisePaginationActivity;
import ma.fassetv.Models.CategoryModel;
import ma.fassetv.UtilClasses.HistorySharedPreference;
import ma.fassetv.UtilClasses.NewsManagementDatabase;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Key of the home feed's first page, passed to TestApp.served with an element name to get the
     * values that page holds.
     */
    static final String PAGE0 = "getlastcontenthomepage.xml/pages/0";
    /**
     * The app's store page, which the rate, play, share and exit-dialog entries all point to.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=ma.fassetv";
    /**
     * Milliseconds in a day, 24 × 60 × 60 × 1000 = 86,400,000. The 1000L keeps products such as 8
     * * DAY and their subtraction from currentTimeMillis in long arithmetic.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * The backend and the online state are set before the screen starts, so it loads from the
     * network.
     */
    static HomeActivity startOnline() throws Exception {
        TestApp.backend();
        TestApp.setOnline(true);
        return TestApp.start(HomeActivity.class);
    }

    /**
     * The names come from the drawer adapter's list, not from its views, so rows that are not laid
     * out still count.
     */
    static List<String> drawer(HomeActivity home) {
        List<String> names = new ArrayList<>();
        RecyclerView categories = home.findViewById(R.id.recyclerViewCategories);
        for (CategoryModel category : ((HomeActivity.CategoriesAdapter) categories.getAdapter()).arrayList) names.add(category.getName());
        return names;
    }

    /**
     * The row at this position must already be bound, because findViewHolderForAdapterPosition
     * returns null for an unbound position.
     */
    static void clickDrawerEntry(HomeActivity home, int position) {
        RecyclerView categories = home.findViewById(R.id.recyclerViewCategories);
        categories.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestApp.settle();
    }

    @Test
    public void startsOfflineWithItsLayoutAndTheNoInternetSnackbar() {
        HomeActivity home = startOffline();
        assertEquals(home.getString(R.string.noInternet), TestApp.snackbar(home));
        // The screen's configuration puts Arabic first among its locales.
        assertEquals("ar", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Exactly one Tracker log line is sent at start, and it is a screen view.
        assertEquals(1, ShadowLog.getLogsForTag("Tracker").size());
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("screenview"));
    }

    static HomeActivity startOffline() {
        TestApp.setOnline(false);
        return TestApp.start(HomeActivity.class);
    }

    /**
     * Each call takes the next started intent off the queue, so successive calls read intents in
     * the order they were started.
     */
    static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Chooser entries wrap their real intent in EXTRA_INTENT; this helper asserts the chooser and
     * returns the wrapped intent.
     */
    static Intent chosen(Activity from) {
        Intent chooser = started(from);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void aboutDialogShowsTheVersionNameAndEachEntryStartsItsIntent() {
        HomeActivity home = startOffline();
        home.findViewById(R.id.aboutll).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        // The dialog shows the package's version name, which is 1.0 here.
        assertEquals("1.0", ((TextView) about.findViewById(R.id.versionnametv)).getText().toString());
        about.findViewById(R.id.websitell).performClick();
        assertEquals("https://fassetv.sahafi.ma/", started(home).getDataString());
        about.findViewById(R.id.authorll).performClick();
        assertEquals("https://www.developer.example/", started(home).getDataString());
        about.findViewById(R.id.phonenumbercall).performClick();
        assertEquals("tel:" + home.getString(R.string.callusphonenumber), started(home).getDataString());
        about.findViewById(R.id.contactusll).performClick();
        assertEquals("mailto:" + home.getString(R.string.appemailvalue), started(home).getDataString());
        about.findViewById(R.id.rateustv).performClick();
        // Rating goes through a chooser, so chosen() unwraps the store intent.
        assertEquals(STORE, chosen(home).getDataString());
        about.findViewById(R.id.shareapp).performClick();
        Intent share = chosen(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text only needs to contain the store address, not equal it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));
    }

    @Test
    public void socialIconsTheStoreEntryAndTheBackKeysDialogStartTheirIntents() {
        HomeActivity home = startOffline();
        home.findViewById(R.id.facebookiv).performClick();
        // With activity checks off, Robolectric starts any intent, so the first tap starts the
        // app-scheme page intent.
        assertEquals("fb://page/" + home.getString(R.string.appfacebookuserid), started(home).getDataString());
        // with no app for fb:// the web page opens
        ShadowPackageManager packages = shadowOf(home.getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);
        shadowOf(home.getApplication()).checkActivities(true);
        home.findViewById(R.id.facebookiv).performClick();
        assertEquals("https://www.facebook.com/fassetv", started(home).getDataString());
        // Turned off again so the remaining intents start without needing a handler.
        shadowOf(home.getApplication()).checkActivities(false);

        home.findViewById(R.id.twitteriv).performClick();
        assertEquals("https://twitter.com/fassetv", started(home).getDataString());
        home.findViewById(R.id.youtubeiv).performClick();
        assertEquals("https://www.youtube.com/fassetv", started(home).getDataString());
        home.findViewById(R.id.whatsappiv).performClick();
        Intent whatsapp = chosen(home);
        assertEquals("smsto:" + home.getString(R.string.appwhatsappnumber), whatsapp.getDataString());
        // The messaging intent is pinned to its app's package and still goes through a chooser.
        assertEquals("com.whatsapp", whatsapp.getPackage());
        home.findViewById(R.id.instagramiv).performClick();
        Intent instagram = started(home);
        assertEquals("http://instagram.com/_u/fassetv", instagram.getDataString());
        assertEquals("com.instagram.android", instagram.getPackage());
        home.findViewById(R.id.playll).performClick();
        assertEquals(STORE, chosen(home).getDataString());

        // Back opens a dialog instead of leaving. Its yes button starts the store chooser, and its
        // not-now button finishes the screen.
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_yes_sure).performClick();
        assertEquals(STORE, chosen(home).getDataString());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_not_now).performClick();
        assertTrue(home.isFinishing());
    }

    /** The user answers the pending permission request, the platform hands the answer back. */
    static void answer(Activity activity, String[] permissions, int result) {
        // Robolectric records the pending permission request as the next activity started for
        // result. The answer is fed back as that request's result, with the names and results
        // extras filled in.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
    }

    @Test
    public void theStoragePermissionIsAskedForWithItsExplanationOnceRefused() {
        HomeActivity home = startOffline();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The storage permission is requested at start, with request code 0.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(storage, asked.requestedPermissions);
        assertEquals(0, asked.requestCode);

        // With the rationale flag set, a denial answers with one toast text and a later grant with
        // another.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
        answer(home, storage, PackageManager.PERMISSION_DENIED);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("يرجى الموافقة"));
        answer(home, storage, PackageManager.PERMISSION_GRANTED);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("هنيئا لكم"));
        // refused for good ("don't ask again"): the next start asks once, and the refusal asks no more
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], false);
        HomeActivity again = startOffline();
        answer(again, storage, PackageManager.PERMISSION_DENIED);
        // No further request follows the permanent refusal.
        assertNull(shadowOf(again).getNextStartedActivityForResult());
    }

    @Test
    public void cachedFilesAreClearedWhenTheLastUpdateIsOverAWeekOldAndTheNetworkIsThere() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric's package info is mutable, so lastUpdateTime can be moved back to drive the
        // week rule.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        File cached = new File(app.getCacheDir(), "photo.jpg");
        assertTrue(cached.createNewFile());
        // A stored search, which the clearing must keep along with the article database.
        new HistorySharedPreference(app).addFavorite("kept");

        // Two days is under a week, so an online start keeps the file.
        info.lastUpdateTime = System.currentTimeMillis() - 2 * DAY;
        startOnline();
        assertTrue(cached.exists());
        info.lastUpdateTime = System.currentTimeMillis() - 8 * DAY;
        // Eight days old, but offline, so nothing is cleared.
        startOffline();
        assertTrue(cached.exists());
        // Eight days old and online, so the cache file is deleted while the database file and the
        // stored searches stay.
        startOnline();
        assertFalse(cached.exists());
        assertTrue(app.getDatabasePath("NewsArticleDBB").exists());
        assertEquals(List.of("kept"), new HistorySharedPreference(app).getFavorites());
    }

    @Test
    public void theScrollToTopButtonScrollsTheListToItsTop() throws Exception {
        HomeActivity home = startOnline();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        TestApp.scrollToEnd(list);
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        // After the scroll to the end, the first visible row is past 0, so reaching 0 later shows
        // that the button acted.
        assertTrue(rows.findFirstVisibleItemPosition() > 0);
        home.findViewById(R.id.fab).performClick();
        // Three seconds of looper time let the smooth scroll back to the top finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, rows.findFirstVisibleItemPosition());
    }

    @Test
    public void listsAndStoresTheFeedsFirstPageAndTheCategoriesUnderTheHomeEntry() throws Exception {
        TestApp.backend();
        List<String> page0 = TestApp.served(PAGE0, "title");
        // a stored article that shares only its title with one of the page is another one
        new NewsManagementDatabase(RuntimeEnvironment.getApplication()).addNewArticle(
                UtilClassesTest.article("99", page0.get(2), "2020-01-01 10:00", "9", "other"));
        HomeActivity home = startOnline();

        assertEquals(10, page0.size());
        assertEquals(page0, TestApp.titles(home.findViewById(R.id.recyclerView)));
        List<String> stored = new ArrayList<>(page0);
        stored.add(page0.get(2));
        // The database holds the ten page articles followed by the earlier article with the same
        // title. The page's copy did not replace it, so articles are matched by id and not by
        // title.
        assertEquals(stored, TestApp.titlesOf(new NewsManagementDatabase(home).getAllNewsHome()));

        List<String> expected = TestApp.served("getallcategories.xml", "name");
        // The drawer's first entry is the home entry, placed ahead of the served categories.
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
        // Scrolling to the end appends page 1 after page 0.
        assertEquals(pages01, TestApp.titles(list));
        TestApp.pullToRefresh(home);
        // Pull-to-refresh drops the later pages and lists page 0 only.
        assertEquals(page0, TestApp.titles(list));
        TestApp.scrollToEnd(list);
        // The refresh icon does the same after another scroll.
        home.findViewById(R.id.refreshic).performClick();
        TestApp.settle();
        assertEquals(page0, TestApp.titles(list));
        // The helper is given pages 0 and 1, the list the screen must end with.
        TestApp.failAPageThenReadIt(home, pages01);

        // Once offline, a pull-to-refresh shows the check-internet snackbar instead of loading.
        TestApp.networkChange(false);
        TestApp.pullToRefresh(home);
        assertEquals(home.getString(R.string.pleasecheckInternet), TestApp.snackbar(home));
    }

    @Test
    public void drawersHomeEntryReloadsTheFeedAndAnotherOpensItsCategory() throws Exception {
        HomeActivity home = startOnline();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        TestApp.scrollToEnd(list);
        // Entry 0 is the home entry, and it reloads page 0 in place.
        clickDrawerEntry(home, 0);
        assertEquals(TestApp.served(PAGE0, "title"), TestApp.titles(list));

        // Entry 2 is the second served category, because entry 0 is home. It starts the category
        // screen with that category's name and id.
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

        // Going offline keeps the list and the drawer from the last load and shows the no-internet
        // snackbar.
        TestApp.networkChange(false);
        assertEquals(home.getString(R.string.noInternet), TestApp.snackbar(home));
        assertEquals(page0, TestApp.titles(list));
        assertEquals(categories, drawer(home));

        // Back online, the list is read again and equals page 0 exactly, so no article appears
        // twice.
        TestApp.networkChange(true);
        assertEquals(home.getString(R.string.backOnline), TestApp.snackbar(home));
        assertEquals(page0, TestApp.titles(list));
    }

    @Test
    public void searchBoxSuggestsTheLastTenSearchesAndStartsTheSearch() throws Exception {
        HistorySharedPreference history = new HistorySharedPreference(RuntimeEnvironment.getApplication());
        // Twelve stored searches, more than the ten the box suggests.
        for (int i = 1; i <= 12; i++) history.addFavorite("search " + i);
        HomeActivity home = startOnline();
        SearchActivityTest.checkSearchBox(home);
    }
}
