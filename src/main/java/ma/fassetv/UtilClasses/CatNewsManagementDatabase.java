/*
 * Keeps a local SQLite table of categories, each with a category id, a name and an icon, and
 * returns them as CategoryModel objects. addNewCategory inserts one row and clearDatabase deletes
 * all of them. getAllCats reads every row back behind a fixed first entry.
 */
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
    private static final String DATABASE_NAME = "NewsCategoryDB";

    // Table name
    private static final String TABLE_NAME = "NewsCategoryTable";

    // Table column names
    private static final String KEY_ID = "serialnumber";

    private static final String CATID = "CATID";

    private static final String NAME = "NAME";

    private static final String ICON = "ICON";


    public CatNewsManagementDatabase(Context context) {
        // Version 1; when this number is raised, onUpgrade drops the table and recreates it, so
        // stored categories are lost.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {

        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                KEY_ID + " INTEGER PRIMARY KEY," +
                CATID + " TEXT," +
                NAME + " TEXT," +
                ICON + " TEXT" +
                ")";


        db.execSQL(CREATE_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }


    public void addNewCategory(CategoryModel category) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(CATID, category.getId());
        values.put(NAME, category.getName());
        values.put(ICON, category.getIcon());
        // There is no check for an existing CATID, so adding the same category twice stores two
        // rows.
        db.insert(TABLE_NAME, null, values);


        db.close(); // Closing database connection
    }

    public void clearDatabase() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes all rows but keeps the table, unlike onUpgrade, which drops and recreates it.
        String clearDBQuery = "DELETE FROM " + TABLE_NAME;
        db.execSQL(clearDBQuery);
    }

    public ArrayList<CategoryModel> getAllCats() {

        ArrayList<CategoryModel> categories = new ArrayList<>();

        // The fixed entry with serial 0 and id "0" is always first, so an empty table still yields
        // a list of one.
        categories.add(new CategoryModel(0, "0", "الصفحة الرئيسية", ""));

        String selectQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getWritableDatabase();
        // The query has no ORDER BY, so the rows after the fixed entry come in whatever order
        // SQLite returns them.
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                CategoryModel category = new CategoryModel();

                // Indexes 0 to 3 follow the column order in onCreate, so changing that order means
                // changing these reads too.
                category.setSerialid(Integer.parseInt(cursor.getString(0)));
                category.setId(cursor.getString(1));
                category.setName(cursor.getString(2));
                category.setIcon(cursor.getString(3));


                categories.add(category);
            } while (cursor.moveToNext());
        }

        return categories;

    }
}
