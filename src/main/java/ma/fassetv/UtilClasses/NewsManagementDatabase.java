/*
 * Caches news articles in a local SQLite table and reads them back as NewsArticleModel lists.
 * addNewArticle inserts a row, updateArticle rewrites rows by article id and clearDatabase empties
 * the table. The list readers run SELECT * and copy all thirteen columns by index into a model.
 * They filter in Java rather than in SQL: by type "Home", by category id, by text in the title or
 * content, or by the favorite flag. getSingleNewsArticle looks up one article id with a bound
 * parameter.
 */
package ma.fassetv.UtilClasses;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import ma.fassetv.Models.NewsArticleModel;

public class NewsManagementDatabase extends SQLiteOpenHelper {


    // Database Version
    private static final int DATABASE_VERSION = 2;

    // Database Name
    private static final String DATABASE_NAME = "NewsArticleDBB";

    // Table name
    private static final String TABLE_NAME = "NewsArticleTablee";

    // Table column names
    private static final String KEY_ID = "serialnumber";

    private static final String TYPE = "TYPE";

    private static final String ARTICLEID = "ARTICLEID";

    private static final String TITLE = "TITLE";

    private static final String SUBTITLE = "SUBTITLE";

    private static final String PHOTO = "PHOTO";

    private static final String LINK = "LINK";


    private static final String PUBDATE = "PUBDATE";

    private static final String CATGEORYID = "CATGEORYID";
    private static final String CATGEORY = "CATGEORY";
    private static final String ARTICLETYPE = "ARTICLETYPE";
    private static final String CONTENT = "CONTENT";
    /**
     * FAVORITE is a TEXT column, and getAllNewsHomeFav counts a row as a favorite only when it
     * holds "true" in any letter case.
     */
    private static final String FAVORITE = "FAVORITE";

    public NewsManagementDatabase(Context context) {
        // Version 2; when an existing database has a lower version, onUpgrade drops the table and
        // recreates it empty, so all cached articles are discarded.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {

        // This column order fixes the cursor indexes used by every read: 0 serialnumber, 1 TYPE, 2
        // ARTICLEID, 3 TITLE, 4 SUBTITLE, 5 PHOTO, 6 LINK, 7 PUBDATE, 8 CATGEORYID, 9 CATGEORY, 10
        // ARTICLETYPE, 11 CONTENT, 12 FAVORITE.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                KEY_ID + " INTEGER PRIMARY KEY," +
                TYPE + " TEXT," +
                ARTICLEID + " TEXT," +
                TITLE + " TEXT," +
                SUBTITLE + " TEXT," +
                PHOTO + " TEXT," +
                LINK + " TEXT," +
                PUBDATE + " TEXT," +
                CATGEORYID + " TEXT," +
                CATGEORY + " TEXT," +
                ARTICLETYPE + " TEXT," +
                CONTENT + " TEXT," +

                FAVORITE + " TEXT" +

                ")";


        db.execSQL(CREATE_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // DROP TABLE IF EXISTS does nothing when the table is absent, and onCreate then rebuilds
        // the current schema.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }


    public void addNewArticle(NewsArticleModel article) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(TYPE, article.getType());
        values.put(ARTICLEID, article.getArticleId());
        values.put(TITLE, article.getTitle());
        values.put(SUBTITLE, article.getSubtitle());
        values.put(PHOTO, article.getPhoto());
        values.put(LINK, article.getLink());
        values.put(PUBDATE, article.getPubDate());
        values.put(CATGEORYID, article.getCategoryid());
        values.put(CATGEORY, article.getCategory());
        values.put(ARTICLETYPE, article.getArticletype());
        values.put(CONTENT, article.getContent());
        values.put(FAVORITE, article.getFavorite());


        // ARTICLEID is not unique, so inserting the same article twice stores two rows, and
        // updateArticle would then rewrite both.
        db.insert(TABLE_NAME, null, values);


        // The helper's database is closed after each insert, and the next getWritableDatabase call
        // opens it again.
        db.close(); // Closing database connection
    }

    public void clearDatabase() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row but keeps the table and its schema.
        String clearDBQuery = "DELETE FROM " + TABLE_NAME;
        db.execSQL(clearDBQuery);
    }

    public ArrayList<NewsArticleModel> getAllNews() {

        ArrayList<NewsArticleModel> articles = new ArrayList<>();


        // PUBDATE is TEXT, so this sorts by string comparison: in descending order "9" comes
        // before "10", and only a fixed-width date format sorts by time.
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " ORDER BY " + PUBDATE + " DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        // An empty table makes moveToFirst return false, so the loop is skipped and an empty list
        // is returned.
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                NewsArticleModel article = new NewsArticleModel();

                article.setId(Integer.parseInt(cursor.getString(0)));

                article.setType(cursor.getString(1));
                article.setArticleId(cursor.getString(2));
                article.setTitle(cursor.getString(3));
                article.setSubtitle(cursor.getString(4));
                article.setPhoto(cursor.getString(5));
                article.setLink(cursor.getString(6));
                article.setPubDate(cursor.getString(7));

                article.setCategoryid(cursor.getString(8));
                article.setCategory(cursor.getString(9));
                article.setArticletype(cursor.getString(10));

                article.setContent(cursor.getString(11));
                article.setFavorite(cursor.getString(12));


                articles.add(article);
            } while (cursor.moveToNext());
        }

        return articles;

    }

    /**
     * Same read as getAllNews, newest PUBDATE first, but keeps only rows whose TYPE equals "Home"
     * ignoring case, so "home" or "HOME" also match.
     */
    public ArrayList<NewsArticleModel> getAllNewsHome() {

        ArrayList<NewsArticleModel> articles = new ArrayList<>();


        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " ORDER BY " + PUBDATE + " DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                NewsArticleModel article = new NewsArticleModel();

                article.setId(Integer.parseInt(cursor.getString(0)));

                article.setType(cursor.getString(1));
                article.setArticleId(cursor.getString(2));
                article.setTitle(cursor.getString(3));
                article.setSubtitle(cursor.getString(4));
                article.setPhoto(cursor.getString(5));
                article.setLink(cursor.getString(6));
                article.setPubDate(cursor.getString(7));

                article.setCategoryid(cursor.getString(8));
                article.setCategory(cursor.getString(9));
                article.setArticletype(cursor.getString(10));

                article.setContent(cursor.getString(11));
                article.setFavorite(cursor.getString(12));

                // A model is built for every row and dropped when the type does not match, because
                // the filter runs after loading, not in the query.
                if (cursor.getString(1).equalsIgnoreCase("Home")) {
                    articles.add(article);
                }
            } while (cursor.moveToNext());
        }

        return articles;

    }


    /**
     * catname is compared with column 8, CATGEORYID, ignoring case; column 9, CATGEORY, is not
     * checked, and rows keep descending PUBDATE order.
     */
    public ArrayList<NewsArticleModel> getAllNewsCatwise(String catname) {

        ArrayList<NewsArticleModel> articles = new ArrayList<>();


        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " ORDER BY " + PUBDATE + " DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                NewsArticleModel article = new NewsArticleModel();

                article.setId(Integer.parseInt(cursor.getString(0)));

                article.setType(cursor.getString(1));
                article.setArticleId(cursor.getString(2));
                article.setTitle(cursor.getString(3));
                article.setSubtitle(cursor.getString(4));
                article.setPhoto(cursor.getString(5));
                article.setLink(cursor.getString(6));
                article.setPubDate(cursor.getString(7));

                article.setCategoryid(cursor.getString(8));
                article.setCategory(cursor.getString(9));
                article.setArticletype(cursor.getString(10));

                article.setContent(cursor.getString(11));
                article.setFavorite(cursor.getString(12));

                // With catname "sports", a row whose CATGEORYID is "Sports" is kept and one
                // holding "sport" is not, since equalsIgnoreCase needs the whole string to match.
                if (cursor.getString(8).equalsIgnoreCase(catname)) {
                    articles.add(article);
                }
            } while (cursor.moveToNext());
        }

        return articles;

    }

    /**
     * Keeps rows whose CONTENT or TITLE contains search as a substring; String.contains is
     * case-sensitive, so "News" does not match "news", and an empty search matches every row.
     */
    public ArrayList<NewsArticleModel> getAllNewsCatwiseSearch(String search) {

        ArrayList<NewsArticleModel> articles = new ArrayList<>();


        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " ORDER BY " + PUBDATE + " DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                NewsArticleModel article = new NewsArticleModel();

                article.setId(Integer.parseInt(cursor.getString(0)));

                article.setType(cursor.getString(1));
                article.setArticleId(cursor.getString(2));
                article.setTitle(cursor.getString(3));
                article.setSubtitle(cursor.getString(4));
                article.setPhoto(cursor.getString(5));
                article.setLink(cursor.getString(6));
                article.setPubDate(cursor.getString(7));

                article.setCategoryid(cursor.getString(8));
                article.setCategory(cursor.getString(9));
                article.setArticletype(cursor.getString(10));

                article.setContent(cursor.getString(11));
                article.setFavorite(cursor.getString(12));

                // CONTENT (11) is tested first, and TITLE (3) is checked only when the content has
                // no match.
                if (cursor.getString(11).contains(search) || cursor.getString(3).contains(search)) {
                    articles.add(article);
                }
            } while (cursor.moveToNext());
        }

        return articles;

    }

    // Updating single article
    public int updateArticle(NewsArticleModel article) {
        // Rewrites every column except serialnumber on all rows whose ARTICLEID equals the model's
        // article id, and returns how many rows changed, 0 when none match.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(TYPE, article.getType());
        values.put(ARTICLEID, article.getArticleId());
        values.put(TITLE, article.getTitle());
        values.put(SUBTITLE, article.getSubtitle());
        values.put(PHOTO, article.getPhoto());
        values.put(LINK, article.getLink());
        values.put(PUBDATE, article.getPubDate());

        values.put(CATGEORYID, article.getCategoryid());
        values.put(CATGEORY, article.getCategory());
        values.put(ARTICLETYPE, article.getArticletype());

        values.put(CONTENT, article.getContent());

        values.put(FAVORITE, article.getFavorite());
        Log.e("Updateee", article.getArticleId());


        return db.update(TABLE_NAME, values, ARTICLEID + " = ?",
                new String[]{String.valueOf(article.getArticleId())});
    }

    /**
     * Returns the model for the last row whose ARTICLEID equals articleId; with no match or a null
     * id it returns a new empty NewsArticleModel, never null.
     */
    public NewsArticleModel getSingleNewsArticle(String articleId) {
        NewsArticleModel article = new NewsArticleModel();
        // A null id matches no row
        if (articleId == null) {
            return article;
        }
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE " + ARTICLEID + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        // The id is passed as a bound argument for the ? placeholder, so it needs no quoting.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{articleId});

        if (cursor.moveToFirst()) {
            do {
                // Each matching row replaces article, so when ARTICLEID holds duplicates the last
                // row read wins.
                article = new NewsArticleModel();

                article.setId(Integer.parseInt(cursor.getString(0)));

                article.setType(cursor.getString(1));
                article.setArticleId(cursor.getString(2));
                article.setTitle(cursor.getString(3));
                article.setSubtitle(cursor.getString(4));
                article.setPhoto(cursor.getString(5));
                article.setLink(cursor.getString(6));
                article.setPubDate(cursor.getString(7));

                article.setCategoryid(cursor.getString(8));
                article.setCategory(cursor.getString(9));
                article.setArticletype(cursor.getString(10));

                article.setContent(cursor.getString(11));
                article.setFavorite(cursor.getString(12));
            } while (cursor.moveToNext());
        }

        return article;
    }

    /**
     * Returns rows whose FAVORITE is "true" ignoring case, oldest PUBDATE first because this query
     * sorts ASC; TYPE is not checked, so favorites of any type are included.
     */
    public ArrayList<NewsArticleModel> getAllNewsHomeFav() {

        ArrayList<NewsArticleModel> articles = new ArrayList<>();


        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " ORDER BY " + PUBDATE + " ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                NewsArticleModel article = new NewsArticleModel();

                article.setId(Integer.parseInt(cursor.getString(0)));

                article.setType(cursor.getString(1));
                article.setArticleId(cursor.getString(2));
                article.setTitle(cursor.getString(3));
                article.setSubtitle(cursor.getString(4));
                article.setPhoto(cursor.getString(5));
                article.setLink(cursor.getString(6));
                article.setPubDate(cursor.getString(7));

                article.setCategoryid(cursor.getString(8));
                article.setCategory(cursor.getString(9));
                article.setArticletype(cursor.getString(10));

                article.setContent(cursor.getString(11));
                article.setFavorite(cursor.getString(12));


                // "True" and "TRUE" count as favorites, while "1" or "yes" do not.
                if (cursor.getString(12).equalsIgnoreCase("true")) {
                    articles.add(article);
                }
            } while (cursor.moveToNext());
        }

        return articles;

    }

}
