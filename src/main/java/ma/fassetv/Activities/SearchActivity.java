/*
 * Shows search results for the query passed in the "searchstring" intent extra, and records that
 * query in the search history. Connectivity callbacks decide where results come from. When online,
 * the list is reset and runTask fetches numbered XML pages from the server. Each page is merged
 * into the local article database and then appended to news_list on the main thread. When offline,
 * news_list and the adapter are replaced with the database's matches for the query. Scrolling to
 * the end fetches the next page, and swipe-to-refresh restarts from page 0; all paths share
 * news_list, adapter, currentPage and isLoading.
 */
package ma.fassetv.Activities;

import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import ma.fassetv.Adapters.NewsArticleAdapter;
import ma.fassetv.Models.NewsArticleModel;
import ma.fassetv.NetworkStateReceiver;
import ma.fassetv.R;
import ma.fassetv.UtilClasses.ConnectionDetector;
import ma.fassetv.UtilClasses.Constant;
import ma.fassetv.UtilClasses.HistorySharedPreference;
import ma.fassetv.UtilClasses.NewsManagementDatabase;
import ma.fassetv.UtilClasses.PaginationScrollListener;
import ma.fassetv.UtilClasses.XMLParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SearchActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    NewsManagementDatabase newsManagementDatabase;
    NewsArticleAdapter adapter;
    RecyclerView recyclerView;
    ConnectionDetector connectionDetector;
    LinearLayoutManager linearLayoutManager;
    /**
     * Set true just before a scroll-triggered fetch and cleared in onPostExecute; the pagination
     * listener reads it through isLoading().
     */
    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * Zero-based page index used in the request URL. It is incremented before each scroll fetch,
     * reset to 0 on refresh and reconnect, and stepped back when a fetch fails.
     */
    public int currentPage = 0;
    /**
     * The list the adapter displays; getOfflineDatas replaces this reference, so later fetches
     * append to whichever list is current.
     */
    ArrayList<NewsArticleModel> news_list = new ArrayList<>();
    String searchstring;
    TextView newscattv;
    private NetworkStateReceiver networkStateReceiver;
    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayout loaderlayout;
    HistorySharedPreference historySharedPreference;
    LinearLayout line1;
    ImageView backic;
    Typeface typeface;

    @Override
    protected void onResume() {
        super.onResume();
        // The same locale call is made in onCreate; repeating it here applies it again every time
        // the activity returns to the foreground.
        LocaleHelper.setLocale(this, "ar");
    }

    /**
     * Clears and notifies the old adapter, then installs a fresh list from the database and a new
     * adapter bound to it.
     */
    private void getOfflineDatas(String searchstring) {
        if (!news_list.isEmpty()) {
            news_list.clear();
            adapter.notifyDataSetChanged();
        }
        news_list = newsManagementDatabase.getAllNewsCatwiseSearch(searchstring);
        Log.e("SearchActivity", news_list.size() + "");
        adapter = new NewsArticleAdapter(SearchActivity.this, news_list);
        recyclerView.setAdapter(adapter);
    }

    public void showLoader() {
        loaderlayout.setVisibility(View.VISIBLE);
        loaderlayout.setClickable(true);
    }

    public void hideLoader() {
        loaderlayout.setVisibility(View.GONE);
        loaderlayout.setClickable(false);
    }
    /**
     * Updated only by the connectivity callbacks; the refresh listener reads it before trying to
     * fetch.
     */
    Boolean isonline = true;
    /**
     * Lets the first networkAvailable call skip the "back online" snackbar; every later call shows
     * it.
     */
    Boolean firstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // font
        typeface = Typeface.createFromAsset(getAssets(), "aljaxeerabold.ttf");
        line1 = findViewById(R.id.line1);

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Paired with the unregisterReceiver call in onDestroy.
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        LocaleHelper.setLocale(this, "ar");
        loaderlayout = findViewById(R.id.loaderlayout);
        hideLoader();

        //dbase
        historySharedPreference = new HistorySharedPreference(SearchActivity.this);
        newscattv = findViewById(R.id.newscattv);
        newsManagementDatabase = new NewsManagementDatabase(this);
        connectionDetector = new ConnectionDetector(this);
        newscattv.setText(getIntent().getStringExtra("searchstring"));
        searchstring = getIntent().getStringExtra("searchstring");

        // Adds the query to history only if no stored entry matches it ignoring case. For example,
        // with "Sport" stored, searching "sport" adds nothing.
        if (!checkSearchItem(searchstring)) {
            historySharedPreference.addFavorite(searchstring);
        }

        backic = findViewById(R.id.backic);
        backic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        news_list = new ArrayList<>();
        adapter = new NewsArticleAdapter(SearchActivity.this, news_list);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Offline scrolls do nothing. isLoading is raised before the page advances, and
                // onPostExecute clears it again.
                if (connectionDetector.isConnectingToInternet()) {
                    isLoading = true;
                    currentPage += 1;
                    new SearchActivity.runTask().execute();
                }
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public int getTotalPageCount() {
                return 1000;
            }
        });

        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Uses the flag from the connectivity callbacks; after the 500 ms delay the
                // Runnable checks the connection again with connectionDetector.
                if (isonline) {
                    mSwipeRefreshLayout.setRefreshing(true);
                    // Fetching data from server
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!news_list.isEmpty()) {
                                news_list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (connectionDetector.isConnectingToInternet() == true) {
                                news_list.clear();
                                // Restarts paging at page 0 so the new fetch replaces the cleared
                                // list instead of continuing from the last page.
                                currentPage = 0;
                                new SearchActivity.runTask().execute();
                                // The swipe spinner stops as soon as the task starts; the task's
                                // own loader shows progress from then on.
                                mSwipeRefreshLayout.setRefreshing(false);
                            } else {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                        }
                    }, 500);
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    // The false flag keeps the snackbar's default background.
                    showSnackBar(getResources().getString(R.string.pleasecheckInternet), false);

                }
            }
        });
    }


    /**
     * Scans every stored article and stops at the first one whose id matches ignoring case; a null
     * list gives false.
     */
    public Boolean checkArticleExists(NewsArticleModel newsArticleModel) {
        Boolean res = false;
        List<NewsArticleModel> totallist = newsManagementDatabase.getAllNews();
        if (totallist != null) {
            for (NewsArticleModel newsArticleModel1 : totallist) {
                if (checkArticleModel(newsArticleModel1, newsArticleModel)) {
                    res = checkArticleModel(newsArticleModel1, newsArticleModel);
                    break;
                }
            }
        }
        return res;
    }

    public Boolean checkArticleModel(NewsArticleModel hnewsArticleModel, NewsArticleModel newsArticleModel) {
        // Ids are compared without case, so "A12" and "a12" count as the same article.
        if (hnewsArticleModel.getArticleId().equalsIgnoreCase(newsArticleModel.getArticleId())) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Scans the stored history, and a null history gives false; an entry matches the query when
     * checkSearch reports equality ignoring case.
     */
    public Boolean checkSearchItem(String searchtext) {
        Boolean res = false;
        List<String> totallist = historySharedPreference.getFavorites();
        if (totallist != null) {
            for (String search : totallist) {
                if (checkSearch(search, searchtext)) {
                    res = checkSearch(search, searchtext);
                    break;
                }
            }
        }
        return res;
    }

    public Boolean checkSearch(String storedSearch, String searchtext) {
        if (storedSearch.equalsIgnoreCase(searchtext)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void networkAvailable() {
        isonline = true;
        showLoader();
        currentPage = 0;
        if (!news_list.isEmpty()) {
            news_list.clear();
            adapter.notifyDataSetChanged();
        }
        new SearchActivity.runTask().execute();

        if (firstTime) {
            firstTime = false;
        } else {
            showSnackBar(getResources().getString(R.string.backOnline),isonline);

        }
    }

    /**
     * The online flag only chooses the background. When true, a fixed background color is set;
     * otherwise the Snackbar default stays. The text is centered using textAlignment on API 23 and
     * above, and horizontal gravity below that.
     */
    public void showSnackBar(String message,Boolean online) {
        Snackbar snackbar = Snackbar
                .make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        TextView textView = (TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        textView.setTypeface(typeface);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        if (online){
            layout.setBackgroundColor(Color.parseColor("#2ca641"));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        snackbar.show();
    }

    @Override
    public void networkUnavailable() {
        isonline = false;
        if (!news_list.isEmpty()) {
            news_list.clear();
            adapter.notifyDataSetChanged();
        }
        hideLoader();
        getOfflineDatas(searchstring);
        showSnackBar(getResources().getString(R.string.noInternet),isonline);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, balancing the registerReceiver call in onCreate.
        unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

    /**
     * Fetches and stores one page, using the current value of currentPage. doInBackground returns
     * "" on success and null when any exception occurs, and onPostExecute uses that result to
     * decide what to do with the page.
     */
    private class runTask extends AsyncTask<String, String, String> {
        // the page read on the worker thread; the list the adapter shows is changed on the main thread only
        ArrayList<NewsArticleModel> page_list = new ArrayList<>();
        @Override
        protected void onPreExecute() {
            showLoader();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                XMLParser parser = new XMLParser();
                // For the query "a b" on page 2, the path ends in
                // "searchallarticles.xml/pages/a%20b/2", because Uri.encode escapes the space.
                URL url = new URL(Constant.baseurl + "searchallarticles.xml/pages/" + Uri.encode(searchstring) + "/" + currentPage);
                Log.e("urlurlSearch" , url + "");
                DocumentBuilderFactory dbf = DocumentBuilderFactory
                        .newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                // Network and parse errors both land in the catch below, which makes the task's
                // result null.
                Document doc = db.parse(new InputSource(url.openStream()));
                doc.getDocumentElement().normalize();
                // Collects every "article" element at any depth, in document order.
                NodeList nodelist = doc.getElementsByTagName("article");
                // An empty first page reveals the no-results layout; an empty later page only adds
                // nothing.
                if (nodelist.getLength() == 0 && currentPage == 0) {
                    // views may only be changed on the main thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayout container = findViewById(R.id.searchlayout);
                            container.setVisibility(View.VISIBLE);
                            TextView textView3 = findViewById(R.id.textView3);
                            textView3.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
                        }
                    });
                }

                for (int i = 0; i < nodelist.getLength(); i++) {
                    NewsArticleModel newsArticleModel;
                    Element e = (Element) nodelist.item(i);
                    // The article id comes from XMLParser, while every other field uses this
                    // class's getValue.
                    String articleid = "" + parser.getValue(e, "articleid");
                    String title = "" + getValue(e, "title");
                    String subtitle = "" + getValue(e, "subtitle");
                    String photo = "" + getValue(e, "photo");
                    String link = "" + getValue(e, "link");
                    String pubDate = "" + getValue(e, "pubDate");
                    String categoryid = "" + getValue(e, "categoryid");
                    String category = "" + getValue(e, "category");
                    String articletype = "" + getValue(e, "articletype");
                    String content = "" + getValue(e, "content");
                    newsArticleModel = new NewsArticleModel(1, "Home", articleid, title, subtitle, photo, link, pubDate, categoryid, category, articletype, content, "false");

                    // A known article keeps its stored id and favorite flag and takes every other
                    // field from the server. The same values go both to the list and to
                    // updateArticle, so the row is refreshed.
                    if (checkArticleExists(newsArticleModel)) {
                        NewsArticleModel singlesModel = newsManagementDatabase.getSingleNewsArticle(articleid);
                        page_list.add(
                                new NewsArticleModel(
                                        singlesModel.getId(),
                                        "Home",
                                        singlesModel.getArticleId(),
                                        title,
                                        subtitle,
                                        photo,
                                        link,
                                        pubDate,
                                        categoryid,
                                        category,
                                        articletype,
                                        content,
                                        singlesModel.getFavorite()
                                )
                        );
                        newsManagementDatabase.updateArticle(
                                new NewsArticleModel(
                                        singlesModel.getId(),
                                        "Home",
                                        singlesModel.getArticleId(),
                                        title,
                                        subtitle,
                                        photo,
                                        link,
                                        pubDate,
                                        categoryid,
                                        category,
                                        articletype,
                                        content,
                                        singlesModel.getFavorite()
                                )
                        );


                    } else {
                        // A new article is shown as parsed, with id 1 and favorite "false", and an
                        // equal model is inserted through addNewArticle.
                        page_list.add(newsArticleModel);
                        newsArticleModel = new NewsArticleModel(
                                1,
                                "Home",
                                articleid,
                                title,
                                subtitle,
                                photo,
                                link,
                                pubDate,
                                categoryid,
                                category,
                                articletype,
                                content,
                                "false"
                        );
                        newsManagementDatabase.addNewArticle(newsArticleModel);
                    }

                }
            } catch (Exception e) {
                return null;
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            hideLoader();
            try {
                // For example, if page 3 fails, currentPage returns to 2, so the next scroll asks
                // for page 3 again. Page 0 is never decremented.
                if (result == null) {
                    // the page failed: the next scroll reads it again
                    if (currentPage > 0) currentPage--;
                    showSnackBar(getResources().getString(R.string.pleasecheckInternet), false);
                } else {
                    // Appended only here, on the main thread, after the whole page has been read.
                    news_list.addAll(page_list);
                }
                // The adapter is notified on both paths, and clearing isLoading lets the scroll
                // listener trigger the next fetch.
                adapter.notifyDataSetChanged();
                isLoading = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the text of the first descendant with the given tag name, or "" when there is none.
     * For example, an article containing a title element with text X gives "X" for "title".
     */
    private static String getValue(Element item, String str) {
        NodeList n = item.getElementsByTagName(str);
        return n.getLength() == 0 ? "" : n.item(0).getTextContent();
    }
}
