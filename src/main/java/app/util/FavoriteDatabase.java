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
    private final static int _VERSION = 1;
    // ten database
    private final static String _DBNAME = "FavoriteData.db";


    // Constructor
    public FavoriteDatabase(Context context) {
        super(context, _DBNAME, null, _VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favorite (id_image TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS favorite");
    }

    public long addFavorite(FavoriteItem imImage) {

        SQLiteDatabase databse = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id_image", imImage.getLink());

        long check_add = databse.insert("favorite", null, values);

        return check_add;
    }

    public int deleteFavorite(String idImageString) {
        SQLiteDatabase database = this.getWritableDatabase();
        int check_delete = database.delete("favorite",
                "id_image" + "=?", new String[]{idImageString});

        database.close();

        return check_delete;
    }

    public ArrayList<FavoriteItem> getFavorites() {
        SQLiteDatabase st = this.getReadableDatabase();
        Cursor cr = st
                .rawQuery("SELECT * FROM favorite", null);

        Cursor cursor = st.rawQuery("SELECT * FROM favorite", null);
        ArrayList<FavoriteItem> list;
        list = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int linkIndex = cursor.getColumnIndex("id_image");
            int idIndex = cursor.getColumnIndex("id_image");
            String idImage = cursor.getString(linkIndex);
            FavoriteItem imageItem = new FavoriteItem(idImage, "");
            list.add(imageItem);
            cursor.moveToNext();

        }
        cr.close();
        cursor.close();

        st.close();


        return (ArrayList<FavoriteItem>) list;
    }

    public Cursor queryFavorite(String idImage) {
        SQLiteDatabase st = this.getReadableDatabase();
        Cursor cr = st
                .rawQuery("SELECT * FROM favorite WHERE id_image=?", new String[]{String.valueOf(idImage)});

        if (cr.moveToFirst()) {
            int linkIndex = cr.getColumnIndex("id_image");

            return cr;
        } else
            return cr;

    }


}
