/*
 * Runs a favourite through the database from start to end. Two favourites are added and one is
 * looked up by its link. The test then reads the list in the order the favourites were added, and
 * checks the deletion by its returned row count and by a failed lookup afterwards.
 */
package com.moro.live.wallpapers3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.FavoriteItem;
import app.util.FavoriteDatabase;

@RunWith(RobolectricTestRunner.class)
public class FavoriteDatabaseTest {
    @Test
    public void addsFindsListsAndDeletesAFavourite() {
        FavoriteDatabase db = new FavoriteDatabase(RuntimeEnvironment.getApplication());
        db.addFavorite(new FavoriteItem("http://h/4KPhoto/4k/1.jpg", "thumb"));
        db.addFavorite(new FavoriteItem("http://h/GifX/Love/a.gif", "thumb"));

        // queryFavorite returns a cursor, and moveToFirst is true only when a row matches the
        // link.
        assertTrue(db.queryFavorite("http://h/4KPhoto/4k/1.jpg").moveToFirst());
        assertEquals(2, db.getFavorites().size());
        // Index 1 holds the second favourite added, so here the list follows insertion order.
        assertEquals("http://h/GifX/Love/a.gif", db.getFavorites().get(1).getLink());

        // deleteFavorite returns the number of rows removed, 1 for the single matching link.
        assertEquals(1, db.deleteFavorite("http://h/4KPhoto/4k/1.jpg"));
        assertFalse(db.queryFavorite("http://h/4KPhoto/4k/1.jpg").moveToFirst());
        assertEquals(1, db.getFavorites().size());
    }
}
