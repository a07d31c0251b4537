/*
 * Shows a paginated list of news articles for one category, whose name and id come in as the
 * "catName" and "catId" intent extras. Pages are read as XML on an AsyncTask worker. Each article
 * is merged into NewsManagementDatabase, keeping a stored row's id and favorite flag, and the page
 * is then appended to news_list on the main thread. NetworkStateReceiver callbacks drive loading:
 * networkAvailable resets to page 0 and fetches, and networkUnavailable shows the category's
 * stored articles instead. currentPage, isLoading and news_list are shared by the scroll listener,
 * the refresh handlers and runTask. The title bar doubles as a search bar that opens
 * SearchActivity and suggests saved search history.
 */
package ma.fassetv.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import javax.xml.parsers.ParserConfigurationException;

import ma.fassetv.Adapters.NewsArticleAdapter;
import ma.fassetv.Models.NewsArticleModel;
import ma.fassetv.NetworkStateReceiver;
import ma.fassetv.R;
import ma.fassetv.SearchStringAdapter;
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

public class NewCatWisePaginationActivity extends AppCompatActivity implements
        NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Both values are read from the launching intent in onCreate; catId is part of every page URL
     * and selects the offline rows.
     */
    String          catName,catId;
    RecyclerView    recyclerView;
    NewsArticleAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Read by PaginationScrollListener through isLoading(); set true when a page is requested and
     * set false in runTask.onPostExecute on success or failure.
     */
    public boolean isLoading = false;
    /**
     * Returned to the scroll listener through isLastPage(); nothing in this class sets it to true.
     */
    public boolean isLastPage = false;
    /**
     * Zero-based page number put into the request URL; it is incremented before a scroll fetch and
     * reset to 0 on refresh and on reconnect.
     */
    public int currentPage = 0;
    /**
     * Backing list of the current adapter; getOfflineDatas replaces both this list and the adapter
     * with new objects, so later appends go into the replacement.
     */
    ArrayList<NewsArticleModel>  news_list      = new ArrayList<>();
    private NetworkStateReceiver networkStateReceiver;
    SwipeRefreshLayout mSwipeRefreshLayout;
    NewsManagementDatabase newsManagementDatabase;
    /**
     * Set only by the network callbacks; the swipe and refresh handlers check it before reloading.
     */
    Boolean isonline = true;
    ConnectionDetector connectionDetector;
    /**
     * Stops the "back online" snackbar on the first networkAvailable callback.
     */
    Boolean firstTime = true;
    /**
     * While visible and clickable, this overlay absorbs taps to the views beneath it.
     */
    LinearLayout loaderlayout;
    TextView newscattv;
    ImageView backic,refreshic,favic;
    Typeface typeface;
    LinearLayout line1;

    /**
     * rel1 is the title bar and rel2 the search bar; exactly one is visible, and
     * isSearchBoxShowing tracks which one.
     */
    RelativeLayout rel1,rel2;
    ImageView searchbutton,mBackButton,mSearchVideo,deleteSearch;
    AutoCompleteTextView mSearchBoxView;
    boolean isSearchBoxShowing = false;
    /**
     * Asks the input method to show the keyboard for whichever view currently has focus.
     */
    private static void showKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager methodManager = (InputMethodManager)
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        methodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * Falls back to a new View when nothing has focus, so getWindowToken is never called on null.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) view = new View(activity);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Searches all descendants of ele, not just its children, and returns the text of the first
     * match, or "" when the tag is absent.
     */
    private static String getValue(Element ele, String nodeName) {
        NodeList nodes = ele.getElementsByTagName(nodeName);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
    }


    /**
     * Loads this category's stored articles and sets a fresh adapter, so the list reflects the
     * database rather than the last fetched pages.
     */
    private void getOfflineDatas(String categoryid) {
        news_list           = newsManagementDatabase.getAllNewsCatwise(categoryid);
        adapter             = new NewsArticleAdapter(this, news_list);
        recyclerView.setAdapter(adapter);
    }
    /**
     * Called from the network callback, from onPreExecute and again after each page finishes.
     */
    public void showLoader(){
        loaderlayout.setVisibility(View.VISIBLE);
        loaderlayout.setClickable(true);
    }
    public void hideLoader(){
        loaderlayout.setVisibility(View.GONE);
        loaderlayout.setClickable(false);
    }
    HistorySharedPreference historySharedPreference;

    /**
     * Rebuilds the search suggestions each time the screen returns, so history saved on other
     * screens appears here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LocaleHelper.setLocale(this, "ar");
        historySharedPreference = new HistorySharedPreference(this);
        // Shows at most the first ten history entries: with 14 saved, entries 0 through 9 are
        // used; with 10 or fewer, the whole list is used.
        if(historySharedPreference.getFavorites().size()>10){
            ArrayList array_sort= new ArrayList<String>();
            for(int i=0; i<10; i++){
                array_sort.add(historySharedPreference.getFavorites().get(i));
            }
            SearchStringAdapter typeAdapter = new SearchStringAdapter(this, R.layout.customspinner_area, array_sort);
            // A threshold of 1 makes suggestions appear after the first typed character.
            mSearchBoxView.setThreshold(1);
            mSearchBoxView.setAdapter(typeAdapter);
        }else{
            SearchStringAdapter typeAdapter = new SearchStringAdapter(this, R.layout.customspinner_area, historySharedPreference.getFavorites());
            mSearchBoxView.setThreshold(1);
            mSearchBoxView.setAdapter(typeAdapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2_new);
        LocaleHelper.setLocale(this, "ar");
        typeface = Typeface.createFromAsset(getAssets(), "aljaxeerabold.ttf");
        line1 = (LinearLayout) findViewById(R.id.line1);

        // No page is requested in onCreate; the first load starts when the receiver reports the
        // network as available.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Registered here and unregistered in onDestroy, so callbacks arrive only while the
        // activity exists.
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        rel1 = (RelativeLayout) findViewById(R.id.rel1);
        rel2 = (RelativeLayout) findViewById(R.id.rel2);
        searchbutton = (ImageView) findViewById(R.id.searchbutton);
        mBackButton = (ImageView) findViewById(R.id.mBackButton);
        mSearchVideo = (ImageView) findViewById(R.id.mSearchVideo);
        mSearchBoxView = (AutoCompleteTextView) findViewById(R.id.mSearchBoxView);

        // The screen starts in title mode with the search bar hidden.
        rel1.setVisibility(View.VISIBLE);
        rel2.setVisibility(View.GONE);

        deleteSearch = (ImageView) findViewById(R.id.deleteSearch);
        // Asks for confirmation before the search history is erased.
        deleteSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(NewCatWisePaginationActivity.this);
                dialog.setContentView(R.layout.delete_dialog);
                dialog.setTitle(R.string.app_name);

                TextView canceltv = (TextView) dialog.findViewById(R.id.canceltv);
                canceltv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                TextView yestv = (TextView) dialog.findViewById(R.id.yestv);
                // Saves an empty history, then re-creates the preference helper so it reads the
                // cleared state, and shows an empty suggestion list.
                yestv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<String> emptyList = new ArrayList<>();

                        historySharedPreference.saveFavorites(NewCatWisePaginationActivity.this, emptyList);
                        historySharedPreference = new HistorySharedPreference(NewCatWisePaginationActivity.this);
                        SearchStringAdapter typeAdapter = new SearchStringAdapter(NewCatWisePaginationActivity.this, R.layout.customspinner_area, historySharedPreference.getFavorites());
                        mSearchBoxView.setThreshold(1);
                        mSearchBoxView.setAdapter(typeAdapter);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // Switches to the search bar only if it is not already showing; repeated taps just refocus
        // the box.
        searchbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(NewCatWisePaginationActivity.this);
                mSearchBoxView.requestFocus();
                if(isSearchBoxShowing==false){
                    rel1.setVisibility(View.GONE);
                    rel2.setVisibility(View.VISIBLE);
                    isSearchBoxShowing = true;
                }

            }
        });

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(NewCatWisePaginationActivity.this);
                rel1.setVisibility(View.VISIBLE);
                rel2.setVisibility(View.GONE);
                isSearchBoxShowing = false;
            }
        });

        favic = (ImageView) findViewById(R.id.favic);
        favic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewCatWisePaginationActivity.this,FavoritesActivity.class);
                startActivity(intent);
            }
        });
        // Only the keyboard's search action triggers a search; other editor actions fall through.
        mSearchBoxView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(NewCatWisePaginationActivity.this);
                    String searchstring = mSearchBoxView.getText().toString();
                    // Only a text equal to a single space is held back; any other text, including
                    // an empty one, is passed on as the "searchstring" extra.
                    if(searchstring != null && searchstring.equalsIgnoreCase(" ") == false) {
                        isSearchBoxShowing = false;
                        hideKeyboard(NewCatWisePaginationActivity.this);
                        rel1.setVisibility(View.VISIBLE);
                        rel2.setVisibility(View.GONE);
                        Intent goToSearchActivity = new Intent(NewCatWisePaginationActivity.this, SearchActivity.class);
                        goToSearchActivity.putExtra("searchstring", searchstring);
                        startActivity(goToSearchActivity);
                    }
                }
                // Returning false leaves the editor event unconsumed, so the default IME handling
                // still runs.
                return false;
            }
        });

        // Same search path as the keyboard search action, started from the search icon.
        mSearchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(NewCatWisePaginationActivity.this);
                String searchstring = mSearchBoxView.getText().toString();
                if(searchstring != null && searchstring.equalsIgnoreCase(" ") == false) {
                    isSearchBoxShowing = false;
                    hideKeyboard(NewCatWisePaginationActivity.this);
                    rel1.setVisibility(View.VISIBLE);
                    rel2.setVisibility(View.GONE);
                    Intent goToSearchActivity = new Intent(NewCatWisePaginationActivity.this, SearchActivity.class);
                    goToSearchActivity.putExtra("searchstring", searchstring);
                    startActivity(goToSearchActivity);
                }
            }
        });

        mSearchBoxView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        loaderlayout = (LinearLayout) findViewById(R.id.loaderlayout);
        hideLoader();

        newscattv = (TextView) findViewById(R.id.newscattv);
        backic = (ImageView) findViewById(R.id.backic);
        backic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The database and connection detector must exist before any network callback, since both
        // are used by runTask and getOfflineDatas.
        newsManagementDatabase = new NewsManagementDatabase(this);
        connectionDetector = new ConnectionDetector(NewCatWisePaginationActivity.this);

        Intent get = getIntent();
        catName = get.getStringExtra("catName");
        catId = get.getStringExtra("catId");

        newscattv.setText(catName);

        recyclerView        = (RecyclerView) findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        news_list           = new ArrayList<>();
        adapter             = new NewsArticleAdapter(this, news_list);
        recyclerView.setAdapter(adapter);

        // The scroll listener decides when the end of the list is reached and calls loadMoreItems;
        // it reads paging state through the overrides below.
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // The page number is advanced before the task runs, and runTask reads currentPage
                // when it builds the URL; the task starts only if ConnectionDetector reports a
                // connection.
                isLoading = true;
                currentPage ++;
                if (connectionDetector.isConnectingToInternet()) {
                    new runTask().execute();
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
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // isonline reflects the last receiver callback, while connectionDetector checks
                // the connection again when the delayed reload runs.
                if(isonline == true) {
                    mSwipeRefreshLayout.setRefreshing(true);
                    Handler handler = new Handler();
                    // After 500 ms the list is emptied, paging restarts at page 0 and a fresh
                    // fetch begins; the spinner stops right away and the loader overlay covers the
                    // fetch instead.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (news_list.isEmpty() == false) {
                                news_list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (connectionDetector.isConnectingToInternet()) {
                                news_list.clear();
                                currentPage = 0;
                                new runTask().execute();
                                mSwipeRefreshLayout.setRefreshing(false);
                            } else {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                        }
                    }, 500);
                }else{
                    mSwipeRefreshLayout.setRefreshing(false);
                    showSnackBar(getResources().getString(R.string.pleasecheckInternet), false);
                }
            }
        });

        refreshic = (ImageView) findViewById(R.id.refreshic);
        refreshic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls to the top and drops cached item views before the list is cleared, so no
                // recycled row keeps stale content.
                if(isonline == true) {
                    recyclerView.smoothScrollToPosition(0);
                    recyclerView.getRecycledViewPool().clear();
                    adapter.notifyDataSetChanged();
                    if (news_list.isEmpty() == false) {
                        news_list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    mSwipeRefreshLayout.setRefreshing(true);
                    Handler handler = new Handler();
                    // Same delayed reload as the swipe gesture: page 0 is fetched again after 500
                    // ms if a connection is present.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (connectionDetector.isConnectingToInternet()) {
                                news_list.clear();
                                currentPage = 0;
                                new runTask().execute();
                                mSwipeRefreshLayout.setRefreshing(false);
                            } else {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                        }
                    }, 500);
                }else{
                    mSwipeRefreshLayout.setRefreshing(false);
                    showSnackBar(getResources().getString(R.string.pleasecheckInternet), false);
                }
            }
        });
    }



    /**
     * Reads every stored article and scans for a matching id, so each parsed article costs one
     * full table read plus a linear scan.
     */
    public Boolean checkArticleExists(NewsArticleModel newsArticleModel){
        List<NewsArticleModel> allArticles = newsManagementDatabase.getAllNews();
        Boolean articleExists = false;
        // A null result from the database counts as no match.
        if(allArticles != null){
            for(NewsArticleModel data : allArticles){
                if(checkArticleModel(data,newsArticleModel)){
                    articleExists = checkArticleModel(data,newsArticleModel);
                    break;
                }

            }
        }
        return articleExists;
    }

    /**
     * Compares ids ignoring case; the stored row's id must be non-null, or equalsIgnoreCase
     * throws.
     */
    public Boolean checkArticleModel(NewsArticleModel data,NewsArticleModel newsArticleModel ){
        Boolean modelExist = false;
        if( (data.getArticleId()).equalsIgnoreCase(newsArticleModel.getArticleId()) ){
            modelExist = true;
        }
        return modelExist;
    }


    /**
     * Each reconnect discards the shown list and reloads from page 0.
     */
    @Override
    public void networkAvailable() {
        isonline = true;

        showLoader();
        currentPage = 0;
        if (!news_list.isEmpty()) {
            news_list.clear();
            adapter.notifyDataSetChanged();
        }
        new runTask().execute();
        if(firstTime == true) {
            firstTime = false;
        }else{
            showSnackBar(getResources().getString(R.string.backOnline), isonline);
        }
    }
    /**
     * Offline, the list switches to stored articles of this category, and the snackbar uses the
     * default background because isonline is false.
     */
    @Override
    public void networkUnavailable() {
        isonline = false;
        hideLoader();
        getOfflineDatas(catId);
        showSnackBar(getResources().getString(R.string.noInternet), isonline);
    }
    @Override
    protected void onDestroy() {
        unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }
    /**
     * The page is fetched on a worker thread, and onPostExecute appends it to news_list on the
     * main thread.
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
                // With catId "5" and currentPage 2, the request is Constant.baseurl followed by
                // "getlastcontentcategory5.xml/pages/2".
                URL url = new URL(Constant.baseurl + "getlastcontentcategory"+catId+".xml/pages/" + currentPage );
                Log.e("urlurlCategory",""+url);
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // Coalescing turns CDATA sections into text nodes joined with the text next to
                // them.
                dbf.setCoalescing(true);
                // Keep external entities out of the parsed feed where the parser supports it
                try {
                    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                }
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(new InputSource(url.openStream()));
                // normalize merges adjacent text nodes so getTextContent reads each field whole.
                doc.getDocumentElement().normalize();
                // Every article element, at any depth in the feed, becomes one list entry in
                // document order.
                NodeList nodeList = doc.getElementsByTagName("article");

                for (int i = 0; i < nodeList.getLength(); i++) {
                    Element e = (Element) nodeList.item(i);
                    // The article id is read through XMLParser, while every other field uses the
                    // local getValue.
                    String articleid = "" + parser.getValue(e, "articleid");
                    String title  = "" + getValue(e, "title");
                    String subtitle  = "" + getValue(e, "subtitle");
                    String photo = "" + getValue(e, "photo");
                    String link  = "" + getValue(e, "link");
                    String pubDate = "" + getValue(e, "pubDate");
                    String categoryid  = "" + getValue(e, "categoryid");
                    String category  = "" + getValue(e, "category");
                    String articletype = "" + getValue(e, "articletype");
                    String content  = "" + getValue(e, "content");

                    // This model is used only for the id lookup in checkArticleExists.
                    NewsArticleModel newsArticleModel = new NewsArticleModel(1,"Home",articleid,title,subtitle,photo,link,pubDate,categoryid,category,articletype,content,"false");
                    // For a known article, the stored id and favorite flag are kept while every
                    // other field is refreshed in both the shown entry and the database row.
                    if(checkArticleExists(newsArticleModel)){
                        NewsArticleModel newsArticleModelold = newsManagementDatabase.getSingleNewsArticle(articleid);
                        page_list.add(new NewsArticleModel(newsArticleModelold.getId(),"Home",articleid,title,subtitle,photo,link,pubDate,categoryid,category,articletype,content,newsArticleModelold.getFavorite()));

                        NewsArticleModel upDatenewsArticleModel = new NewsArticleModel(newsArticleModelold.getId(),"Home",articleid,title,subtitle,photo,link,pubDate,categoryid,category,articletype,content,newsArticleModelold.getFavorite());
                        newsManagementDatabase.updateArticle(upDatenewsArticleModel);
                    }else {
                        // A new article is shown and inserted with id 1 and favorite "false".
                        page_list.add(new NewsArticleModel(1,"Home",articleid,title,subtitle,photo,link,pubDate,categoryid,category,articletype,content,"false"));
                        newsManagementDatabase.addNewArticle(new NewsArticleModel(1,"Home",articleid,title,subtitle,photo,link,pubDate,categoryid,category,articletype,content,"false"));

                    }
                }


            } catch (Exception e) {
                return null;
            }
            // A non-null result marks success, even when the page held no articles.
            return "";
        }
        @Override
        protected void onPostExecute(String result) {
            try {
                if (result == null) {
                    // the page failed: the next scroll reads it again
                    if (currentPage > 0) currentPage--;
                    showSnackBar(getResources().getString(R.string.pleasecheckInternet), false);
                } else {
                    news_list.addAll(page_list);
                }
                // isLoading is cleared on failure too, so scrolling can trigger the next request.
                adapter.notifyDataSetChanged();
                isLoading = false;
                // The toast appears after every page, whether it succeeded or failed.
                Toast.makeText(NewCatWisePaginationActivity.this, getResources().getString(R.string.refreshing), Toast.LENGTH_LONG).show();

                // The overlay stays up another 500 ms before it hides.
                showLoader();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();
                    }
                }, 500);
            } catch (Exception e) {
                hideLoader();
                e.printStackTrace();
            }
        }
    }
    /**
     * color true gives a green background, which the online messages use; false keeps the default
     * background.
     */
    public void showSnackBar(String message,Boolean color){
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(NewCatWisePaginationActivity.this, R.color.white));
        textView.setTypeface(typeface);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        if(color == true) {
            layout.setBackgroundColor(Color.parseColor("#2ca641"));
        }
        // textAlignment is used on API 23 and above; older versions center the text with gravity
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        snackbar.show();
    }
}
