/*
 * SQLite helper for a one-table store of favorite image ids, with one text column per row.
 * addFavorite stores an item's link as the id and getFavorites rebuilds items from every row.
 * queryFavorite looks up one id and deleteFavorite removes it. The table has no key or uniqueness
 * constraint, so the same id can be stored more than once.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.FavoriteItem;

import java.util.ArrayList;

public class FavoriteDatabase extends SQLiteOpenHelper {
    // version
    private final static int DATABASE_VERSION = 1;
    // database name
    private final static String DATABASE_NAME = "FavoriteData.db";


    // Constructor
    public FavoriteDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created.
        db.execSQL("CREATE TABLE favorite (id_image TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS favorite");
    }

    public long addFavorite(FavoriteItem item) {

        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id_image", item.getLink());

        // Returns the new row id, or -1 if SQLite rejects the insert.
        return database.insert("favorite", null, values);
    }

    public int deleteFavorite(String idImage) {
        SQLiteDatabase database = this.getWritableDatabase();
        // Removes every row with that id, so duplicates all go together, and the return value
        // counts them.
        int deleted = database.delete("favorite",
                "id_image" + "=?", new String[]{idImage});

        database.close();

        return deleted;
    }

    public ArrayList<FavoriteItem> getFavorites() {
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM favorite", null);
        ArrayList<FavoriteItem> list = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int linkIndex = cursor.getColumnIndex("id_image");
            String idImage = cursor.getString(linkIndex);
            // Only the link is stored, so every thumbnail comes back empty.
            list.add(new FavoriteItem(idImage, ""));
            cursor.moveToNext();

        }
        cursor.close();

        database.close();


        return list;
    }

    /**
     * Returns an open cursor already moved to the first row. The caller owns it and must close it;
     * an empty result shows as a getCount() of 0.
     */
    public Cursor queryFavorite(String idImage) {
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database
                .rawQuery("SELECT * FROM favorite WHERE id_image=?", new String[]{String.valueOf(idImage)});

        cursor.moveToFirst();
        return cursor;

    }


}
