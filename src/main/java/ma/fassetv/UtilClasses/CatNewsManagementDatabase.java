package ma.fassetv.UtilClasses;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import ma.fassetv.Models.CategoryModel;

public class CatNewsManagementDatabase extends SQLiteOpenHelper {


    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_ORDER = "NewsCategoryDB";

    // Table name
    private static final String TABLE_ORDER = "NewsCategoryTable";

    // Table column names
    private static final String KEY_ID = "serialnumber";

    private static final String CATID = "CATID";

    private static final String NAME = "NAME";

    private static final String ICON = "ICON";


    public CatNewsManagementDatabase(Context context) {
        super(context, DATABASE_ORDER, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {

        String CREATE_ACCESSORY_TABLE = "CREATE TABLE " + TABLE_ORDER + "(" +
                KEY_ID + " INTEGER PRIMARY KEY," +
                CATID + " TEXT," +
                NAME + " TEXT," +
                ICON + " TEXT" +
                ")";


        db.execSQL(CREATE_ACCESSORY_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ORDER);
        onCreate(db);
    }


    public void addNewCategory(CategoryModel contact) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(CATID, contact.getId());
        values.put(NAME, contact.getName());
        values.put(ICON, contact.getIcon());
        db.insert(TABLE_ORDER, null, values);


        db.close(); // Closing database connection
    }

    public void clearDatabase() {
        SQLiteDatabase db = this.getWritableDatabase();
        String clearDBQuery = "DELETE FROM " + TABLE_ORDER;
        db.execSQL(clearDBQuery);
    }

    public ArrayList<CategoryModel> getAllCats() {

        ArrayList<CategoryModel> novelnames = new ArrayList<>();

        novelnames.add(new CategoryModel(0, "0", "الصفحة الرئيسية", ""));

        String selectQuery = "SELECT  * FROM " + TABLE_ORDER;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                CategoryModel contact = new CategoryModel();

                contact.setSerialid(Integer.parseInt(cursor.getString(0)));
                contact.setId(cursor.getString(1));
                contact.setName(cursor.getString(2));
                contact.setIcon(cursor.getString(3));


                novelnames.add(contact);
            } while (cursor.moveToNext());
        }

        return novelnames;

    }
}
