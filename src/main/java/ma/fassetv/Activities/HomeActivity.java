/*
 * Shows a paged news feed and a category drawer, downloading XML pages from the server on
 * background tasks and copying each article and category into local databases so the same lists
 * can be shown offline. A NetworkStateReceiver registered in onCreate drives loading:
 * networkAvailable resets paging and starts both download tasks, while networkUnavailable rebinds
 * the lists to the stored copies. The article list news_list, the page counter currentPage and the
 * isLoading flag are shared by the pull-to-refresh gesture, the refresh icon, the drawer's first
 * row and the pagination scroll listener. Each of these clears the list, sets the page and starts
 * a runTask whose result is appended on the main thread. The toolbar switches between a title bar
 * and a search box whose suggestions come from saved search history, and it also holds social
 * links, an about dialog and an exit dialog.
 */
package ma.fassetv.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;
import com.melnykov.fab.FloatingActionButton;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import ma.fassetv.Adapters.NewsArticleAdapter;
import ma.fassetv.AnalyticsApplication;
import ma.fassetv.Models.CategoryModel;
import ma.fassetv.Models.NewsArticleModel;
import ma.fassetv.NetworkStateReceiver;
import ma.fassetv.R;
import ma.fassetv.SearchStringAdapter;
import ma.fassetv.UtilClasses.CatNewsManagementDatabase;
import ma.fassetv.UtilClasses.ConnectionDetector;
import ma.fassetv.UtilClasses.Constant;
import ma.fassetv.UtilClasses.HistorySharedPreference;
import ma.fassetv.UtilClasses.NewsManagementDatabase;
import ma.fassetv.UtilClasses.PaginationScrollListener;
import ma.fassetv.UtilClasses.Utils;
import ma.fassetv.UtilClasses.XMLParser;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Implements the receiver's listener so that connectivity changes call networkAvailable and
 * networkUnavailable on this activity.
 */
public class HomeActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {
    String versionName;
    LinearLayout aboutll,playll,loaderlayout;
    private DrawerLayout mDrawerLayout;
    ConnectionDetector connectionDetector;
    ImageView youtubeiv,instagramiv,whatsappiv,twitteriv,facebookiv,deleteSearch;
    RelativeLayout rel1,rel2;
    ImageView searchbutton,favic,mBackButton,mSearchVideo,draweropenicon,refreshic;
    AutoCompleteTextView mSearchBoxView;
    Typeface typeface;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView recyclerView,recyclerViewCategories;
    Toolbar toolbar;
    FloatingActionButton floatingActionButton;
    ActionBarDrawerToggle mDrawerToggle;
    LinearLayout line1;
    /**
     * True while rel2 (the search box) is shown in place of rel1 (the title bar); the search, back
     * and submit handlers keep the two views and this flag in step.
     */
    boolean isSearchBoxShowing = false;
    /**
     * Read by the pagination scroll listener to skip new page requests while one is running; set
     * in loadMoreItems and cleared in runTask.onPostExecute.
     */
    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * Zero-based page index that runTask appends to the feed URL; it is reset to 0 before a fresh
     * load and incremented for each extra page.
     */
    public int currentPage = 0;
    NewsArticleAdapter adapter;
    CategoriesAdapter categoryadapter;
    HistorySharedPreference historySharedPreference;
    /**
     * Backing list of the category adapter; the Home row sits at index 0 when it is filled by
     * runTaskCategories.
     */
    ArrayList<CategoryModel> categoryModels = new ArrayList<>();
    /**
     * Backing list of the article adapter; runTask appends into this same object so
     * notifyDataSetChanged shows new rows, while getOfflineDatas replaces it.
     */
    ArrayList< NewsArticleModel> news_list = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    NewsManagementDatabase newsManagementDatabase;
    CatNewsManagementDatabase catsManagementDatabase;
    private NetworkStateReceiver networkStateReceiver;
    /**
     * isonline reflects the last receiver callback; firstTime keeps the first networkAvailable
     * call from showing the back-online snackbar.
     */
    Boolean isonline = true,firstTime = true;
    /**
     * The parent of the cache directory is the app's data directory; every entry there except lib,
     * databases and shared_prefs is removed, so stored articles, categories and preferences
     * survive.
     */
    public void clearApplicationData() {
        File cache = getCacheDir();
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib") && !s.equals("databases") && !s.equals("shared_prefs")) {
                    File f = new File(appDir, s);
                    deleteFile(f);
                }
            }
        }
    }
    /**
     * Removes files depth-first and reports whether every removal worked; a directory's own entry
     * is not deleted, only its contents, and a null argument counts as success.
     */
    public static boolean deleteFile(File dir) {
        if(dir != null) {
            if(dir.isDirectory()) {
                String[] children = dir.list();
                boolean success = true;
                // Once any child fails, success stays false for the rest of the loop; for example,
                // results true, false, true give false.
                for(int i = 0; i < children.length; i++) {
                    boolean del = deleteFile(new File(dir, children[i]));
                    if (del && success) {
                        success = true;
                    } else {
                        success = false;
                    }
                }
                return success;
            } else {
                return dir.delete();
            }
        } else {
            return true;
        }
    }
    /**
     * Asks for the soft keyboard for whatever view currently has focus.
     */
    private static void showKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * When nothing has focus, a throwaway view is created so a window token lookup still has a
     * view to call on.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Returns the first text or CDATA child whose text is not blank after trimming, or "" when
     * there is none; for example, children "\n  " then CDATA "Hi" give "Hi".
     */
    public static String getCharacterDataFromElement(Element e) {
        NodeList child = e.getChildNodes();
        for(int i = 0; i < child.getLength(); i++) {
            if(child.item(i) instanceof CharacterData) {
                CharacterData cd = (CharacterData) child.item(i);
                String result = cd.getData();
                if(result != null && result.trim().length() > 0){

                        return cd.getData();

                }
            }
        }
        return "";
    }
    /**
     * Parses text like "{a=1, b=2}": it strips the outer braces, splits on commas, trims each
     * pair, splits it on "=" and returns the value of the first key equal to atr, or null if no
     * key matches; "{a=1, b=2}" with "b" gives "2".
     */
    public static String getMethodName(String extractedMethodName, String atr) {
        return Arrays.asList(
                (extractedMethodName.startsWith("{") && extractedMethodName.endsWith("}")
                        ? extractedMethodName.substring(1, extractedMethodName.length() - 1)
                        : extractedMethodName)
                        .split(","))
                .stream()
                .map(kv -> kv.trim().split("="))
                .filter(kv -> atr.equals(kv[0]))
                .map((kv) -> kv[1])
                .findFirst()
                .orElseGet(() -> null);
    }
    /**
     * Uses the first element with this tag found at any depth below item and returns its full text
     * content, or "" when the tag is absent.
     */
    private static String getValue(Element item, String str) {
        NodeList n = item.getElementsByTagName(str);
        return n.getLength() == 0 ? "" : n.item(0).getTextContent();
    }
    /**
     * Making the overlay clickable lets it absorb taps so the list underneath cannot be used while
     * loading.
     */
    public void showLoader(){
        loaderlayout.setVisibility(View.VISIBLE);
        loaderlayout.setClickable(true);
    }
    /**
     * The overlay is made unclickable again so it no longer absorbs taps once hidden.
     */
    public void hideLoader(){
        loaderlayout.setVisibility(View.GONE);
        loaderlayout.setClickable(false);
    }
    /**
     * Requests write access only when it has not already been granted.
     */
    public void check(){
        if ( ContextCompat.checkSelfPermission( getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED ) {
            requestStoragePermission();
        }
    }
    /**
     * Both branches make the same request with code 0; when the system says a rationale should be
     * shown, a toast explaining the request is also displayed.
     */
    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(HomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            Toast.makeText(HomeActivity.this, " لاستعمال التطبيق بشكل جيد، يرجى الموافقة على تسجيل الصور للوصول إليها بشكل دائم", Toast.LENGTH_SHORT).show();
        } else {
            ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 0 is the one used by requestStoragePermission; any other code goes to the
        // superclass.
        if (requestCode == 0) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(HomeActivity.this, "هنيئا لكم، لقد تم ضبط إعدادات التطبيق  ", Toast.LENGTH_SHORT).show();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(HomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestStoragePermission();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * The suggestions are rebuilt on every resume so that history saved on other screens appears
     * here; the locale is also set to Arabic again each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LocaleHelper.setLocale(HomeActivity.this, "ar");
        historySharedPreference = new HistorySharedPreference(HomeActivity.this);
        // Only the first 10 history entries are offered; with 14 saved entries, entries 0 to 9 are
        // shown, and with 10 or fewer all are shown.
        if (historySharedPreference.getFavorites().size() > 10){
            ArrayList<String> Favo = new ArrayList<String>();
            for (int i=0; i<10; i++){
                Favo.add(historySharedPreference.getFavorites().get(i));
            }
            SearchStringAdapter searchStringAdapter = new SearchStringAdapter(HomeActivity.this,R.layout.customspinner_area,Favo);
            // A threshold of 1 shows suggestions as soon as one character is typed.
            mSearchBoxView.setThreshold(1);
            mSearchBoxView.setAdapter(searchStringAdapter);
        }else {
            SearchStringAdapter searchStringAdapter = new SearchStringAdapter(HomeActivity.this,R.layout.customspinner_area,historySharedPreference.getFavorites());
            mSearchBoxView.setThreshold(1);
            mSearchBoxView.setAdapter(searchStringAdapter);
        }
    }

    private static long getFirstInstallTime(Context context )
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(),0).firstInstallTime;
    }
    /**
     * Builds the whole screen, wires every control and registers the connectivity receiver, which
     * then triggers the first data load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clear cached files when the last update is more than a week old and the network is available
        try {
            long days;
            long currentMillis;
            currentMillis = System.currentTimeMillis();
            long lastUpdatedTime = this.getApplicationContext().getPackageManager().getPackageInfo(this.getPackageName(), 0).lastUpdateTime;
            // Whole days since the last app update are found by integer division; 8.5 days gives 8
            // and clears the cache, while 7.9 days gives 7 and does not, because the test is
            // strictly greater than 7.
            days = (currentMillis - lastUpdatedTime)/(24*60*60*1000);
            connectionDetector = new ConnectionDetector(HomeActivity.this);
            if (days>7) {
                // Files are cleared only while a connection is available, so content can be
                // fetched again right away.
                if (connectionDetector.isConnectingToInternet()){
                    clearApplicationData();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // This font is reused for snackbar text in showSnackBar.
        typeface = Typeface.createFromAsset(getAssets(), "aljaxeerabold.ttf");
        line1 = (LinearLayout) findViewById(R.id.line1);
        aboutll = (LinearLayout) findViewById(R.id.aboutll);
        playll = (LinearLayout) findViewById(R.id.playll);

        PackageManager manager = getPackageManager();
        try {
            // The version name is shown in the about dialog; if the lookup fails it stays null.
            PackageInfo info = manager.getPackageInfo(
                    getPackageName(), PackageManager.GET_ACTIVITIES);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Builds a fresh about dialog on each tap, with handlers for the website, author, phone,
        // email, rating and sharing entries.
        aboutll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocaleHelper.setLocale(HomeActivity.this, "ar");
                final Dialog dialog = new Dialog(HomeActivity.this);
                dialog.setContentView(R.layout.about_us);
                dialog.setTitle(R.string.app_name);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout authorll = (LinearLayout) dialog.findViewById(R.id.authorll);
                LinearLayout contactusll = (LinearLayout) dialog.findViewById(R.id.contactusll);
                LinearLayout websitell = (LinearLayout) dialog.findViewById(R.id.websitell);
                LinearLayout phonenumbercall = (LinearLayout) dialog.findViewById(R.id.phonenumbercall);
                websitell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The site address comes from a string resource, with a scheme and a
                        // trailing slash added here.
                        Intent websitetintent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"+getString(R.string.appwebsitelink)+"/"));
                        startActivity(websitetintent);
                    }
                });
                authorll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent websitetintent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.developer.example/"));
                        startActivity(websitetintent);
                    }
                });
                phonenumbercall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent phonecallintent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + getString(R.string.callusphonenumber)));
                        startActivity(phonecallintent);
                    }
                });
                contactusll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If no app can handle the mailto link, the tap does nothing.
                        try {
                            Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + getString(R.string.appemailvalue)));
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                            startActivity(emailIntent);
                        } catch (ActivityNotFoundException ignored) {
                        }

                    }
                });
                TextView versionnametv = (TextView) dialog.findViewById(R.id.versionnametv);
                versionnametv.setText(versionName);
                TextView textView = (TextView) dialog.findViewById(R.id.rateustv);
                textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // A chooser lets the user pick the app that opens the store page; the
                        // new-task flag starts it in its own task.
                        Intent rateintent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())), getResources().getString(R.string.rate_us));
                        rateintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(rateintent);
                    }
                });
                TextView shareapp = (TextView) dialog.findViewById(R.id.shareapp);
                shareapp.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        try {
                            // The shared text is the download message, a blank line and the store
                            // link for this package.
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.setType("text/html");
                            i.putExtra(Intent.EXTRA_SUBJECT, R.string.app_name);
                            String sAux = getString(R.string.downloadappar) + "\n\n";
                            sAux = sAux + "  https://play.google.com/store/apps/details?id="+getPackageName()+" ";
                            i.putExtra(Intent.EXTRA_TEXT, sAux);
                            HomeActivity.this.startActivity(Intent.createChooser(i, getResources().getString(R.string.shareapp)));
                        } catch (Exception ignore) {

                        }
                    }
                });
                dialog.show();
            }
        });
        // Opens this app's store page through a chooser, the same way as the about dialog's rating
        // entry.
        playll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent rateintent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" +getPackageName())), "Share via");
                rateintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(rateintent);
            }
        });

        // Loading starts from the receiver callbacks rather than directly in onCreate; the
        // receiver is unregistered in onDestroy.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        LocaleHelper.setLocale(HomeActivity.this, "ar");
        historySharedPreference = new HistorySharedPreference(this);
        // Sends one screen-view hit to the application's analytics tracker for each creation of
        // this activity.
        Tracker mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        facebookiv = (ImageView) findViewById(R.id.facebookiv);
        twitteriv = (ImageView) findViewById(R.id.twitteriv);
        youtubeiv = (ImageView) findViewById(R.id.youtubeiv);
        whatsappiv = (ImageView) findViewById(R.id.whatsappiv);
        instagramiv = (ImageView) findViewById(R.id.instagramiv);
        deleteSearch = (ImageView) findViewById(R.id.deleteSearch);
        rel1 = (RelativeLayout) findViewById(R.id.rel1);
        rel2 = (RelativeLayout) findViewById(R.id.rel2);
        searchbutton = (ImageView) findViewById(R.id.searchbutton);
        mBackButton = (ImageView) findViewById(R.id.mBackButton);
        mSearchVideo = (ImageView) findViewById(R.id.mSearchVideo);
        mSearchBoxView = (AutoCompleteTextView) findViewById(R.id.mSearchBoxView);
        favic = (ImageView) findViewById(R.id.favic);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        draweropenicon = (ImageView) findViewById(R.id.draweropenicon);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerViewCategories = (RecyclerView) findViewById(R.id.recyclerViewCategories);
        refreshic = (ImageView) findViewById(R.id.refreshic);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.fab);
        loaderlayout = (LinearLayout) findViewById(R.id.loaderlayout);

        // Asks for confirmation before clearing the saved search history.
        deleteSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(HomeActivity.this);
                dialog.setContentView(R.layout.delete_dialog);
                dialog.setTitle(R.string.app_name);
                TextView canceltv = (TextView) dialog.findViewById(R.id.canceltv);
                canceltv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
                TextView yestv = (TextView) dialog.findViewById(R.id.yestv);
                yestv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // An empty list is saved and the adapter is rebuilt from a fresh
                        // preference reader, so the cleared history disappears from suggestions at
                        // once.
                        historySharedPreference.saveFavorites(HomeActivity.this, new ArrayList<>());
                        historySharedPreference = new HistorySharedPreference(HomeActivity.this);
                        SearchStringAdapter searchStringAdapter = new SearchStringAdapter(HomeActivity.this,R.layout.customspinner_area,historySharedPreference.getFavorites());
                        mSearchBoxView.setThreshold(1);
                        mSearchBoxView.setAdapter(searchStringAdapter);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // Tries the Facebook app's page URI first; if starting it throws because no app handles
        // it, the web page for the account is opened instead.
        facebookiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/"+getString(R.string.appfacebookuserid)));
                    startActivity(intent);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                        }
                    }, 2000);
                } catch (final Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/"+ getString(R.string.appfacebookuser))));
                    Log.e("HomeActivity", e.getMessage() == null ? "Message is empty" : e.getMessage());
                }
            }
        });
        twitteriv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPackageInfo throws when the Twitter app is not installed, which selects the
                // web profile instead of the app URI.
                Intent intent = null;
                try {
                    HomeActivity.this.getPackageManager().getPackageInfo("com.twitter.android", 0);
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id="+getString(R.string.apptwitteruser)));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } catch (Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/"+getString(R.string.apptwitteruser)));
                }
                startActivity(intent);
            }
        });
        youtubeiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no app can open the channel link, the tap does nothing.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/"+getString(R.string.appyoutubeuser)));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });
        whatsappiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An smsto URI restricted to the WhatsApp package opens a chat with the number
                // from resources.
                Uri uri = Uri.parse("smsto:"+getString(R.string.appwhatsappnumber));
                Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                i.setPackage("com.whatsapp");
                startActivity(Intent.createChooser(i, ""));
            }
        });
        instagramiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://instagram.com/_u/"+getString(R.string.appinstagramuser));
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                // Restricting the intent to the Instagram package makes startActivity throw when
                // the app is missing, so the catch falls back to an unrestricted web link.
                likeIng.setPackage("com.instagram.android");
                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/"+getString(R.string.appinstagramuser))));
                }
            }
        });
        // Starts in title-bar mode, matching isSearchBoxShowing being false.
        rel1.setVisibility(View.VISIBLE);
        rel2.setVisibility(View.GONE);
        // Focuses the search box and swaps in the search bar; a second tap while it is already
        // shown only focuses the box again.
        searchbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(HomeActivity.this);
                mSearchBoxView.requestFocus();
                if (!isSearchBoxShowing) {
                    rel1.setVisibility(View.GONE);
                    rel2.setVisibility(View.VISIBLE);
                    isSearchBoxShowing = true;
                }
            }
        });
        // Leaves search mode without searching and hides the keyboard.
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(HomeActivity.this);
                rel1.setVisibility(View.VISIBLE);
                rel2.setVisibility(View.GONE);
                isSearchBoxShowing = false;
            }
        });
        mSearchBoxView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action submits; returning false lets the default
                // handling of the action go on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(HomeActivity.this);
                    String searchstring = mSearchBoxView.getText().toString();
                    // Only text that is exactly one space is refused; any other text, including
                    // empty text, opens SearchActivity with it as the "searchstring" extra.
                    if (searchstring != null && !searchstring.equalsIgnoreCase(" ")) {
                        isSearchBoxShowing = false;
                        hideKeyboard(HomeActivity.this);
                        rel1.setVisibility(View.VISIBLE);
                        rel2.setVisibility(View.GONE);
                        Intent intent = new Intent(HomeActivity.this, SearchActivity.class);
                        intent.putExtra("searchstring", searchstring);
                        startActivity(intent);
                    }
                }
                return false;
            }
        });
        // The search icon runs the same submit steps as the keyboard's search action.
        mSearchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(HomeActivity.this);
                String searchstring = mSearchBoxView.getText().toString();
                if (searchstring != null && !searchstring.equalsIgnoreCase(" ")) {
                    isSearchBoxShowing = false;
                    hideKeyboard(HomeActivity.this);
                    rel1.setVisibility(View.VISIBLE);
                    rel2.setVisibility(View.GONE);
                    Intent intent = new Intent(HomeActivity.this, SearchActivity.class);
                    intent.putExtra("searchstring", searchstring);
                    startActivity(intent);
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

        // Receiver callbacks run on the main thread, so they arrive after onCreate returns and
        // these helpers are already set up.
        connectionDetector = new ConnectionDetector(HomeActivity.this);
        newsManagementDatabase = new NewsManagementDatabase(HomeActivity.this);
        catsManagementDatabase = new CatNewsManagementDatabase(HomeActivity.this);
        favic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent favsintent = new Intent(HomeActivity.this, FavoritesActivity.class);
                startActivity(favsintent);
            }
        });
        // The drawer toggle is built by setupDrawerToggle and is rebuilt each time the drawer icon
        // is tapped.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        setupDrawerToggle();
        draweropenicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDrawerLayout.setDrawerListener(mDrawerToggle);
                setupDrawerToggle();
                // The drawer opens from the right edge, where it is attached in this layout.
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
        setSupportActionBar(toolbar);
        recyclerViewCategories.setLayoutManager(new LinearLayoutManager(HomeActivity.this));
        // Starts with an empty category list that runTaskCategories or getOfflineDatas fills.
        categoryModels = new ArrayList<>();
        categoryadapter = new CategoriesAdapter(HomeActivity.this, categoryModels);
        recyclerViewCategories.setAdapter(categoryadapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // The online flag comes from the last receiver callback; when offline, the spinner
                // is stopped and a message is shown.
                if (isonline){
                    mSwipeRefreshLayout.setRefreshing(true);
                    new Handler().postDelayed(new Runnable() {

                        // After a 500 ms delay, the old rows are cleared first so they vanish
                        // before the reload; the spinner then stops at once, while the loader
                        // overlay from runTask shows progress.
                        @Override
                        public void run() {
                            if (!news_list.isEmpty()) {
                                news_list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (connectionDetector.isConnectingToInternet())
                            {
                                news_list.clear();
                                // Restarting at page 0 makes the next pagination step ask for page
                                // 1.
                                currentPage = 0;
                                new runTask().execute();
                                mSwipeRefreshLayout.setRefreshing(false);
                            } else {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    }, 500);
                }else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    showSnackBar(getResources().getString(R.string.pleasecheckInternet),false);
                }
            }
        });
        // Works like pull-to-refresh, but it also scrolls to the top and drops recycled row views
        // before clearing the list.
        refreshic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isonline){
                    recyclerView.smoothScrollToPosition(0);
                    recyclerView.getRecycledViewPool().clear();
                    adapter.notifyDataSetChanged();
                    if (!news_list.isEmpty()) {
                        news_list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    mSwipeRefreshLayout.setRefreshing(true);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (connectionDetector.isConnectingToInternet())
                            {
                                news_list.clear();
                                currentPage = 0;
                                new runTask().execute();
                                mSwipeRefreshLayout.setRefreshing(false);
                            } else {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    }, 500);
                }else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    showSnackBar(getResources().getString(R.string.pleasecheckInternet),false);
                }
            }
        });

        // The adapter holds news_list itself, which is why runTask appends into this list rather
        // than replacing it.
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        news_list = new ArrayList<NewsArticleModel>();
        adapter = new NewsArticleAdapter(this, news_list);
        recyclerView.setAdapter(adapter);
        // The listener calls loadMoreItems near the end of the list unless isLoading or isLastPage
        // says not to.
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {

                // isLoading is set before the page is advanced so further scroll events do not
                // start a second request; when offline nothing happens and the page stays the
                // same.
                if (connectionDetector.isConnectingToInternet()) {
                    isLoading = true;
                    currentPage++;
                    new runTask().execute();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button is hidden when row 0 is fully visible and shown when row 10 is first
                // fully visible; at other positions it keeps its previous state.
                final int currentFirstVisible = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (currentFirstVisible == 0) {
                    floatingActionButton.hide();
                }
                if (currentFirstVisible == 10) {
                    floatingActionButton.show();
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
                // A fixed total of 1000 pages is reported to the pagination listener.
                return 1000;
            }

        });
        // Links the button to the list's scrolling, and a tap scrolls back to the top and hides
        // it.
        floatingActionButton.attachToRecyclerView(recyclerView);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                floatingActionButton.hide();
                recyclerView.smoothScrollToPosition(0);
            }
        });
        // The storage permission check runs once, after the screen is fully set up.
        check();
    }
    /**
     * Rebinds both lists to new adapters over the stored articles and categories, replacing the
     * list objects that the previous adapters held.
     */
    private  void getOfflineDatas(){
        news_list = newsManagementDatabase.getAllNewsHome();
        adapter = new NewsArticleAdapter(HomeActivity.this, news_list);
        recyclerView.setAdapter(adapter);
        categoryModels.clear();
        categoryModels = catsManagementDatabase.getAllCats();
        categoryadapter = new CategoriesAdapter(HomeActivity.this, categoryModels);
        recyclerViewCategories.setAdapter(categoryadapter);
    }
    /**
     * Creates a new toggle that uses the app name for both accessibility labels and syncs its
     * indicator with the drawer state.
     */
    void setupDrawerToggle(){
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name,
                R.string.app_name);
        mDrawerToggle.syncState();
    }
    /**
     * Back shows an exit dialog instead of leaving: "not now" finishes every activity in the task,
     * while "sure" opens the store page.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(HomeActivity.this);
        dialog.setContentView(R.layout.custom);
        dialog.setTitle(R.string.app_name);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_not_now = (TextView) dialog.findViewById(R.id.tv_dialog_not_now);
        tv_not_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
                dialog.dismiss();
            }
        });
        TextView tv_sure = (TextView) dialog.findViewById(R.id.tv_dialog_yes_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent rateintent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())), "Share via");
                rateintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(rateintent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Loads every stored article and scans for one with the same id, ignoring case; a null list
     * gives false. Because runTask calls this for each article, the cost grows with stored rows
     * times page size.
     */
    public Boolean checkArticleExists(NewsArticleModel articleModel){
        Boolean found = false;
        List<NewsArticleModel> datas = newsManagementDatabase.getAllNews();
        if (datas != null) {
            for (NewsArticleModel dat : datas) {
                found = checkArticleModel(dat, articleModel);
                if (found) {
                    break;
                }
            }
        }
        return found;
    }
    /**
     * Two articles match when their ids are equal ignoring case; other fields are not compared.
     */
    public Boolean checkArticleModel(NewsArticleModel newsArticleModelDB, NewsArticleModel newsArticleModel){
        Boolean found = false;
        if (newsArticleModelDB.getArticleId().equalsIgnoreCase(newsArticleModel.getArticleId()))
            found = true;
        return found;
    }

    /**
     * Loads every stored category and scans for one with the same name, ignoring case; a null list
     * gives false.
     */
    public Boolean checkCategory(CategoryModel categoryModel){
        Boolean found = false;
        List<CategoryModel> datas = catsManagementDatabase.getAllCats();
        if (datas != null) {
            for (CategoryModel dat : datas) {
                found = checkCat(dat, categoryModel);
                if (found) {
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Two categories match on name alone, ignoring case; ids are not compared.
     */
    public Boolean checkCat(CategoryModel categoryModelDB, CategoryModel categoryModel){
        Boolean found = false;
        if (categoryModelDB.getName().equalsIgnoreCase(categoryModel.getName())
        )
            found = true;
        return found;
    }
    /**
     * Resets paging, clears the shown rows, then starts the category and page-0 article downloads;
     * the back-online snackbar is shown on every call except the first.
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
        new runTaskCategories().execute();
        new runTask().execute();
        if (firstTime)
        {
            firstTime = false;
        }else{
            showSnackBar(getResources().getString(R.string.backOnline),true);
        }
    }
    /**
     * Switches the screen to the stored data and tells the user the connection is gone.
     */
    @Override
    public void networkUnavailable() {
        isonline = false;
        hideLoader();
        getOfflineDatas();
        showSnackBar(getResources().getString(R.string.noInternet),false);
    }
    /**
     * Unregisters the receiver registered in onCreate so it no longer calls back into this
     * activity after destruction.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }
    /**
     * Shows a long snackbar in the app font, with text centred using textAlignment on API 23 and
     * above or gravity on older versions.
     */
    public void showSnackBar(String message, Boolean isSuccess){
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        View snackbar_view = snackbar.getView();
        TextView txtv = (TextView) snackbar_view.findViewById(R.id.snackbar_text);
        txtv.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.white));
        txtv.setTypeface(typeface);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        // Success messages get a fixed background colour; others keep the default snackbar
        // background.
        if (isSuccess){
            layout.setBackgroundColor(Color.parseColor("#2ca641"));
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            txtv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            txtv.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        snackbar.show();
    }
    /**
     * Downloads one page of home articles, upserts each one into the article database and appends
     * the page to news_list when done.
     */
    private class runTask extends AsyncTask<String, String, String> {
        // the page read on the worker thread; the list the adapter shows is changed on the main thread only
        ArrayList<NewsArticleModel> page_list = new ArrayList<>();
        /**
         * Shows the loader overlay on the main thread before the background download starts.
         */
        @Override
        protected void onPreExecute()
        {
            showLoader();
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... strings)
        {
            try
            {
                XMLParser parser = new XMLParser();
                // The page index is the last path segment; for example, currentPage 2 requests
                // ".../getlastcontenthomepage.xml/pages/2".
                String pageUrl = Constant.baseurl + "getlastcontenthomepage.xml/pages/"+currentPage;
                URL url = new URL(pageUrl);
                Log.e("urlurlHome",""+url);
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // Coalescing merges CDATA sections into neighbouring text, so each field reads as
                // one text node.
                dbf.setCoalescing(true);
                // Refuse external entities in the downloaded XML
                try {
                    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (Exception ignored) {
                }
                DocumentBuilder documentBuilder = dbf.newDocumentBuilder();
                InputSource is = new InputSource(url.openStream());
                Document doc = documentBuilder.parse(is);
                doc.getDocumentElement().normalize();
                NodeList nList = doc.getElementsByTagName("article");
                for (int i = 0; i < nList.getLength(); i++) {
                    Element e = (Element) nList.item(i);
                    String articleid = "" + parser.getValue(e, "articleid");
                    String title = "" + HomeActivity.getValue(e, "title");
                    String subtitle = "" + HomeActivity.getValue(e, "subtitle");
                    String photo = "" + HomeActivity.getValue(e, "photo");
                    String link = "" + HomeActivity.getValue(e, "link");
                    String pubDate = "" + HomeActivity.getValue(e, "pubDate");
                    String categoryid = "" + HomeActivity.getValue(e, "categoryid");
                    String category = "" + HomeActivity.getValue(e, "category");
                    String articletype = "" + HomeActivity.getValue(e, "articletype");
                    String content = "" + HomeActivity.getValue(e, "content");
                    // This model is used only for the existence check; the stored and shown copies
                    // are built separately below.
                    NewsArticleModel  articleModel = new NewsArticleModel(1,"Home",articleid,
                        title,subtitle,photo, link,
                            pubDate,categoryid,category,
                            articletype,content,"false");
                    // A new article is shown and stored with id 1 and favourite flag "false".
                    if (!checkArticleExists(articleModel)){
                        page_list.add(
                                new NewsArticleModel(1,"Home",articleid,
                                        title,subtitle,photo, link,
                                        pubDate,categoryid,category,
                                        articletype,content,"false")
                        );
                        newsManagementDatabase.addNewArticle(
                                new NewsArticleModel(1,"Home",articleid,
                                        title,subtitle,photo, link,
                                        pubDate,categoryid,category,
                                        articletype,content,"false")
                        );
                    }else{
                        // For a known article, the stored id and favourite flag are kept, so a
                        // refresh does not clear a favourite mark, while every other field is
                        // overwritten with the server's values.
                        NewsArticleModel item = newsManagementDatabase.getSingleNewsArticle(articleid);
                        page_list.add(
                                new NewsArticleModel(item.getId(),"Home",articleid,
                                        title,subtitle,photo, link,
                                        pubDate,categoryid,category,
                                        articletype,content,item.getFavorite())
                        );

                        newsManagementDatabase.updateArticle(
                                new NewsArticleModel(item.getId(),"Home",articleid,
                                        title,subtitle,photo, link,
                                        pubDate,categoryid,category,
                                        articletype,content,item.getFavorite()));
                    }
                }
            } catch (Exception e) {
                // Any failure returns null so onPostExecute can roll back the page; articles
                // already written to the database before the failure stay there, but this page's
                // list is not shown.
                return null;
            }
            return "";
        }
        /**
         * Runs on the main thread, so it is where news_list and isLoading are changed.
         */
        @Override
        protected void onPostExecute(String result)
        {
            try {
                if (result == null) {
                    // the page failed: the next scroll reads it again
                    if (currentPage > 0) currentPage--;
                    showSnackBar(getResources().getString(R.string.pleasecheckInternet), false);
                } else {
                    news_list.addAll(page_list);
                }
                adapter.notifyDataSetChanged();
                // Cleared after both success and failure so the scroll listener can request pages
                // again.
                isLoading = false;
                Toast.makeText(HomeActivity.this, getResources().getString(R.string.refreshing), Toast.LENGTH_LONG).show();
                // The loader is shown again and hidden after 500 ms, which gives a short overlay
                // after each page.
                showLoader();
                new Handler().postDelayed(new Runnable() {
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
     * Downloads the category list, stores names that are not yet saved and appends them after a
     * fixed Home row.
     */
    private class runTaskCategories extends AsyncTask<String, String, String>
    {
        ArrayList<CategoryModel> cat_list = new ArrayList<>();
        @Override
        protected void onPreExecute()
        { showLoader();
            // The list is cleared and the Home row is put at index 0 before downloading; the
            // adapter treats position 0 as this row.
            categoryModels.clear();
            categoryModels.add(new CategoryModel(0,"0",getResources().getString(R.string.hometext),""));
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... strings)
        {
            try
            {
                XMLParser parser = new XMLParser();
                Calendar cal = Calendar.getInstance();
                // The day of the year is added as a query value, so the request URL changes once
                // per day; for example, day 45 gives "getallcategories.xml?=45".
                int dayofyear = cal.get(Calendar.DAY_OF_YEAR);
                URL url = new URL(Constant.baseurl + "getallcategories.xml?="+dayofyear);
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // Refuse external entities in the downloaded XML
                try {
                    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (Exception ignored) {
                }
                DocumentBuilder documentBuilder = dbf.newDocumentBuilder();
                InputSource is = new InputSource(url.openStream());
                Document doc = documentBuilder.parse(is);
                doc.getDocumentElement().normalize();
                NodeList nList = doc.getElementsByTagName("category");
                for (int i = 0; i < nList.getLength(); i++) {
                    Element e = (Element) nList.item(i);
                    String id = parser.getValue(e,"id");
                    String name = parser.getValue(e, "name");
                    String icon = parser.getValue(e, "icon");
                    // Every parsed category is shown, but one is stored only when no saved
                    // category has the same name; names already saved are not updated.
                    cat_list.add(new CategoryModel(1,id,name,icon));
                    if(!checkCategory(new CategoryModel(1,id,name,icon))){
                        catsManagementDatabase.addNewCategory(new CategoryModel(1,id,name,icon));
                    }
                }
            }
            catch(Exception e){
                System.out.println("XML Pasing Excpetion = " + e);
            }
            return "";
        }
        @Override
        protected void onPostExecute(String result)
        {
            try {
                // Appended after the Home row added in onPreExecute.
                categoryModels.addAll(cat_list);
                categoryadapter.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Inner adapter for the drawer list that uses the activity's fields to reload the home feed
     * from its first row.
     */
    public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder>{
        public ArrayList<CategoryModel> arrayList;
        Context context ;
        public CategoriesAdapter(Context context, ArrayList<CategoryModel> listdata) {
            try{
                this.context = context;
                this.arrayList = listdata;
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        @Override
        public CategoriesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View listItem= LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_category, parent, false);
            CategoriesAdapter.ViewHolder viewHolder = new CategoriesAdapter.ViewHolder(listItem);
            return viewHolder;
        }
        /**
         * Binds the name, a click handler and an icon; position is captured so the handler knows
         * which row was tapped.
         */
        @Override
        public void onBindViewHolder(CategoriesAdapter.ViewHolder holder, final int position)
        {
            try{
                holder.categorytv.setText(arrayList.get(position).getName());
                holder.cardview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.showInterstitialIfNeed(context);
                        // Row 0 is the Home entry: it closes the drawer, scrolls to the top and
                        // reloads page 0 after 500 ms, following the same steps as the refresh
                        // icon.
                        if (position==0){
                            mDrawerLayout.closeDrawer(Gravity.RIGHT);
                            recyclerView.smoothScrollToPosition(0);
                            recyclerView.getRecycledViewPool().clear();
                            adapter.notifyDataSetChanged();
                            // The shown rows are cleared right away only when online, so offline
                            // users keep the current list.
                            if (connectionDetector.isConnectingToInternet()){
                                if (!news_list.isEmpty()) {
                                    news_list.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            mSwipeRefreshLayout.setRefreshing(true);
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    if (connectionDetector.isConnectingToInternet())
                                    {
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
                            mDrawerLayout.closeDrawer(Gravity.RIGHT);
                            Intent cats = new Intent(context, NewCatWisePaginationActivity.class);
                            cats.putExtra("catName",arrayList.get(position).getName());
                            cats.putExtra("catId",arrayList.get(position).getId());
                            context.startActivity(cats);
                        }
                    }
                });
                // Row 0 uses a bundled home icon, while other rows load the model's icon address;
                // the app icon is shown while loading.
                if (position==0){
                    Glide.with(context).load(R.drawable.homeic).placeholder(R.drawable.appicon).into(holder.categoryiv);
                }else{
                    Glide.with(context).load(arrayList.get(position).getIcon()).placeholder(R.drawable.appicon).into(holder.categoryiv);
                }
            }catch (Exception e){

            }
        }
        @Override
        public int getItemCount()
        {
            // The count follows the live list, so appends made by runTaskCategories or
            // getOfflineDatas show after a notify.
            return arrayList.size();
        }
        /**
         * Holds the icon, label and clickable container views found in each inflated category row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView categoryiv;
            public TextView categorytv;
            public LinearLayout cardview;
            public ViewHolder(View itemView)
            {
                super(itemView);
                this.categoryiv = (ImageView) itemView.findViewById(R.id.categoryiv);
                this.categorytv = (TextView) itemView.findViewById(R.id.categorytv);
                this.cardview = (LinearLayout) itemView.findViewById(R.id.cardview);
            }
        }
    }
}
