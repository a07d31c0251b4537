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
    private static final String DATABASE_ORDER = "NewsArticleDBB";

    // Table name
    private static final String TABLE_ORDER = "NewsArticleTablee";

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
    private static final String FAVORITE = "FAVORITE";

    public NewsManagementDatabase(Context context) {
        super(context, DATABASE_ORDER, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {

        String CREATE_ACCESSORY_TABLE = "CREATE TABLE " + TABLE_ORDER + "(" +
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


        db.execSQL(CREATE_ACCESSORY_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ORDER);
        onCreate(db);
    }


    public void addNewArticle(NewsArticleModel contact) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(TYPE, contact.getType());
        values.put(ARTICLEID, contact.getArticleId());
        values.put(TITLE, contact.getTitle());
        values.put(SUBTITLE, contact.getSubtitle());
        values.put(PHOTO, contact.getPhoto());
        values.put(LINK, contact.getLink());
        values.put(PUBDATE, contact.getPubDate());
        values.put(CATGEORYID, contact.getCategoryid());
        values.put(CATGEORY, contact.getCategory());
        values.put(ARTICLETYPE, contact.getArticletype());
        values.put(CONTENT, contact.getContent());
        values.put(FAVORITE, contact.getFavorite());


        db.insert(TABLE_ORDER, null, values);


        db.close(); // Closing database connection
    }

    public void clearDatabase() {
        SQLiteDatabase db = this.getWritableDatabase();
        String clearDBQuery = "DELETE FROM " + TABLE_ORDER;
        db.execSQL(clearDBQuery);
    }

    public ArrayList<NewsArticleModel> getAllNews() {

        ArrayList<NewsArticleModel> novelnames = new ArrayList<>();


        String selectQuery = "SELECT  * FROM " + TABLE_ORDER + " ORDER BY " + PUBDATE + " DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                NewsArticleModel contact = new NewsArticleModel();

                contact.setId(Integer.parseInt(cursor.getString(0)));

                contact.setType(cursor.getString(1));
                contact.setArticleId(cursor.getString(2));
                contact.setTitle(cursor.getString(3));
                contact.setSubtitle(cursor.getString(4));
                contact.setPhoto(cursor.getString(5));
                contact.setLink(cursor.getString(6));
                contact.setPubDate(cursor.getString(7));

                contact.setCategoryid(cursor.getString(8));
                contact.setCategory(cursor.getString(9));
                contact.setArticletype(cursor.getString(10));

                contact.setContent(cursor.getString(11));
                contact.setFavorite(cursor.getString(12));


                novelnames.add(contact);
            } while (cursor.moveToNext());
        }

        return novelnames;

    }

    public ArrayList<NewsArticleModel> getAllNewsHome() {

        ArrayList<NewsArticleModel> novelnames = new ArrayList<>();


        String selectQuery = "SELECT  * FROM " + TABLE_ORDER + " ORDER BY " + PUBDATE + " DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                NewsArticleModel contact = new NewsArticleModel();

                contact.setId(Integer.parseInt(cursor.getString(0)));

                contact.setType(cursor.getString(1));
                contact.setArticleId(cursor.getString(2));
                contact.setTitle(cursor.getString(3));
                contact.setSubtitle(cursor.getString(4));
                contact.setPhoto(cursor.getString(5));
                contact.setLink(cursor.getString(6));
                contact.setPubDate(cursor.getString(7));

                contact.setCategoryid(cursor.getString(8));
                contact.setCategory(cursor.getString(9));
                contact.setArticletype(cursor.getString(10));

                contact.setContent(cursor.getString(11));
                contact.setFavorite(cursor.getString(12));

                if (cursor.getString(1).equalsIgnoreCase("Home")) {
                    novelnames.add(contact);
                }
            } while (cursor.moveToNext());
        }

        return novelnames;

    }


    public ArrayList<NewsArticleModel> getAllNewsCatwise(String catname) {

        ArrayList<NewsArticleModel> novelnames = new ArrayList<>();


        String selectQuery = "SELECT  * FROM " + TABLE_ORDER + " ORDER BY " + PUBDATE + " DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                NewsArticleModel contact = new NewsArticleModel();

                contact.setId(Integer.parseInt(cursor.getString(0)));

                contact.setType(cursor.getString(1));
                contact.setArticleId(cursor.getString(2));
                contact.setTitle(cursor.getString(3));
                contact.setSubtitle(cursor.getString(4));
                contact.setPhoto(cursor.getString(5));
                contact.setLink(cursor.getString(6));
                contact.setPubDate(cursor.getString(7));

                contact.setCategoryid(cursor.getString(8));
                contact.setCategory(cursor.getString(9));
                contact.setArticletype(cursor.getString(10));

                contact.setContent(cursor.getString(11));
                contact.setFavorite(cursor.getString(12));

                if (cursor.getString(8).equalsIgnoreCase(catname)) {
                    novelnames.add(contact);
                }
            } while (cursor.moveToNext());
        }

        return novelnames;

    }

    public ArrayList<NewsArticleModel> getAllNewsCatwiseSearch(String search) {

        ArrayList<NewsArticleModel> novelnames = new ArrayList<>();


        String selectQuery = "SELECT  * FROM " + TABLE_ORDER + " ORDER BY " + PUBDATE + " DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                NewsArticleModel contact = new NewsArticleModel();

                contact.setId(Integer.parseInt(cursor.getString(0)));

                contact.setType(cursor.getString(1));
                contact.setArticleId(cursor.getString(2));
                contact.setTitle(cursor.getString(3));
                contact.setSubtitle(cursor.getString(4));
                contact.setPhoto(cursor.getString(5));
                contact.setLink(cursor.getString(6));
                contact.setPubDate(cursor.getString(7));

                contact.setCategoryid(cursor.getString(8));
                contact.setCategory(cursor.getString(9));
                contact.setArticletype(cursor.getString(10));

                contact.setContent(cursor.getString(11));
                contact.setFavorite(cursor.getString(12));

                if (cursor.getString(11).contains(search) || cursor.getString(3).contains(search)) {
                    novelnames.add(contact);
                }
            } while (cursor.moveToNext());
        }

        return novelnames;

    }

    // Updating single article
    public int updateQuizData(NewsArticleModel quizDataAtom) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(TYPE, quizDataAtom.getType());
        values.put(ARTICLEID, quizDataAtom.getArticleId());
        values.put(TITLE, quizDataAtom.getTitle());
        values.put(SUBTITLE, quizDataAtom.getSubtitle());
        values.put(PHOTO, quizDataAtom.getPhoto());
        values.put(LINK, quizDataAtom.getLink());
        values.put(PUBDATE, quizDataAtom.getPubDate());

        values.put(CATGEORYID, quizDataAtom.getCategoryid());
        values.put(CATGEORY, quizDataAtom.getCategory());
        values.put(ARTICLETYPE, quizDataAtom.getArticletype());

        values.put(CONTENT, quizDataAtom.getContent());

        values.put(FAVORITE, quizDataAtom.getFavorite());
        Log.e("Updateee", quizDataAtom.getArticleId());


        return db.update(TABLE_ORDER, values, ARTICLEID + " = ?",
                new String[]{String.valueOf(quizDataAtom.getArticleId())});
    }

    public NewsArticleModel getSingleNewsArticle(String lp_linenumber) {
        NewsArticleModel contact = new NewsArticleModel();
        // A null id matches no row
        if (lp_linenumber == null) {
            return contact;
        }
        String selectQuery = "SELECT  * FROM " + TABLE_ORDER + " WHERE " + ARTICLEID + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{lp_linenumber});

        if (cursor.moveToFirst()) {
            do {
                contact = new NewsArticleModel();

                contact.setId(Integer.parseInt(cursor.getString(0)));

                contact.setType(cursor.getString(1));
                contact.setArticleId(cursor.getString(2));
                contact.setTitle(cursor.getString(3));
                contact.setSubtitle(cursor.getString(4));
                contact.setPhoto(cursor.getString(5));
                contact.setLink(cursor.getString(6));
                contact.setPubDate(cursor.getString(7));

                contact.setCategoryid(cursor.getString(8));
                contact.setCategory(cursor.getString(9));
                contact.setArticletype(cursor.getString(10));

                contact.setContent(cursor.getString(11));
                contact.setFavorite(cursor.getString(12));
            } while (cursor.moveToNext());
        }

        return contact;
    }

    public ArrayList<NewsArticleModel> getAllNewsHomeFav() {

        ArrayList<NewsArticleModel> novelnames = new ArrayList<>();


        String selectQuery = "SELECT  * FROM " + TABLE_ORDER + " ORDER BY " + PUBDATE + " ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                NewsArticleModel contact = new NewsArticleModel();

                contact.setId(Integer.parseInt(cursor.getString(0)));

                contact.setType(cursor.getString(1));
                contact.setArticleId(cursor.getString(2));
                contact.setTitle(cursor.getString(3));
                contact.setSubtitle(cursor.getString(4));
                contact.setPhoto(cursor.getString(5));
                contact.setLink(cursor.getString(6));
                contact.setPubDate(cursor.getString(7));

                contact.setCategoryid(cursor.getString(8));
                contact.setCategory(cursor.getString(9));
                contact.setArticletype(cursor.getString(10));

                contact.setContent(cursor.getString(11));
                contact.setFavorite(cursor.getString(12));


                if (cursor.getString(12).equalsIgnoreCase("true")) {
                    novelnames.add(contact);
                }
            } while (cursor.moveToNext());
        }

        return novelnames;

    }

}
